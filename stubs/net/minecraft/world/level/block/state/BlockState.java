// Stand-in for Minecraft's BlockState: a block, solid or air.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(boolean solid) {
    /**
     * Answers by solidity alone, ignoring position and face.
     */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return solid; }
    public VoxelShape m_60812_(Level level, BlockPos pos) { return new VoxelShape(!solid); }
}
