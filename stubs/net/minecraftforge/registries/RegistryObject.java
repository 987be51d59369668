// Stand-in for Forge's RegistryObject: a registered thing, looked up by id once its registry is filled.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object value = registry.getValue(id);
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return (T) value;
    }
}
