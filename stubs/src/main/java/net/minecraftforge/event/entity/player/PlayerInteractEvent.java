// Stand-in for Forge's PlayerInteractEvent: a player uses a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/**
 * Forge's version also carries hand and face.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    public PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, BlockPos pos) {
            super(player, pos);
        }
    }
}
