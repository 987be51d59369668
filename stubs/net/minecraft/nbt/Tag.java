// Stand-in for Minecraft's Tag: an NBT value and the compound type id.
package net.minecraft.nbt;

public interface Tag {
    int f_178203_ = 10;
    Tag m_6426_();
}
