// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public Player(String name, int permission, MinecraftServer server, ServerLevel level) {
        super(name, permission, server, level);
    }
}
