// Stand-in for Minecraft's LocalPlayer: the client's view of its server player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer {
    public final Player player;

    public LocalPlayer(Player player) {
        this.player = player;
    }
}
