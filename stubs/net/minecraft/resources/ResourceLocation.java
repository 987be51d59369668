// Stand-in for Minecraft's ResourceLocation: a namespaced id, shown as namespace:path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() { return namespace + ":" + path; }
}
