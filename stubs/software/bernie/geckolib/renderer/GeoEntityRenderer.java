// Stand-in for GeckoLib's GeoEntityRenderer: loads an entity's files and picks its animation.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws nothing: render reads the model, texture, layer textures and animation file from the
 * classpath on every call, and returns the last controller's chosen animation name.
 */
public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public void addRenderLayer(GeoRenderLayer<T> layer) { layers.add(layer); }

    public String render(T entity) {
        ResourceLocation texture = model.getTextureResource(entity);
        read(model.getModelResource(entity));
        read(texture);
        layers.forEach(layer -> read(layer.getTextureResource(texture)));
        String json = new String(read(model.getAnimationResource(entity)), StandardCharsets.UTF_8);
        var animations = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("animations");
        var motion = entity.m_20184_();
        // Movement here is the hypot of two motion components above 0.001, not GeckoLib's
        // limb-swing test.
        boolean moving = Math.hypot(motion.f_82479_, motion.f_82481_) > 1.0E-3;
        String name = null;
        for (var controller : entity.getAnimatableInstanceCache().controllers()) {
            name = controller.process(moving).name();
            if (animations == null || !animations.has(name)) {
                throw new IllegalStateException("Unknown animation " + name);
            }
        }
        return name;
    }

    private static byte[] read(ResourceLocation location) {
        String path = "assets/" + location.namespace() + "/" + location.path();
        try (var in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + path);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
