// Stand-in for Minecraft's ResourceKey: the key of a registered thing, such as a creative tab.
package net.minecraft.resources;

public record ResourceKey(ResourceLocation location) {
}
