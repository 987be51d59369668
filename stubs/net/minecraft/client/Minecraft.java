// Stand-in for Minecraft's client: a view of the server's level and player, its renderers, tick and sound manager.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Unlike the real client, this is built over a running server, with a level sharing the
 * overworld's entities, and fires renderer registration itself.
 */
public class Minecraft {
    private static Minecraft instance;
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    private final SoundManager soundManager = new SoundManager();
    private final MinecraftServer server;

    public Minecraft(MinecraftServer server, UUID playerId) {
        instance = this;
        this.server = server;
        f_91073_ = new ClientLevel(server.overworld());
        f_91074_ = new LocalPlayer(f_91073_, playerId);
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        event.providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
    }

    public static Minecraft m_91087_() { return instance; }
    public SoundManager m_91106_() { return soundManager; }

    public void leave() {
        f_91073_ = null;
        f_91074_ = null;
    }

    public void tick() {
        // Here the local player just copies the server player's position and rotation each tick.
        ServerPlayer player = f_91074_ == null ? null : server.m_6846_().m_11259_(f_91074_.m_20148_());
        if (player != null) {
            f_91074_.m_7678_(player.m_20185_(), player.m_20182_().f_82480_, player.m_20189_(), player.m_146908_(), player.m_146909_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        soundManager.tick();
    }
}
