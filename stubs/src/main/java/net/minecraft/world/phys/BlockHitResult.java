// Stand-in for Minecraft's BlockHitResult: the block the crosshair hits.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(BlockPos blockPos) {
        super(Type.BLOCK);
        this.blockPos = blockPos;
    }

    public BlockPos m_82425_() { return blockPos; }
}
