// Stand-in for Minecraft's FluidState: the stand-in world has no fluids, so every state is empty.
package net.minecraft.world.level.material;

public record FluidState(boolean empty) {
    public boolean m_76178_() { return empty; }
}
