// Stand-in for Forge's ForgeRegistry: the registered things of one kind, by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    /**
     * Overwrites a taken id; Forge's throws for a new value there.
     */
    public void register(ResourceLocation id, T value) { entries.put(id, value); }
    public T getValue(ResourceLocation id) { return entries.get(id); }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
