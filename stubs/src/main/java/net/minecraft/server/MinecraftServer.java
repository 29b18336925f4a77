// Stand-in for Minecraft's server: its players, commands and the three vanilla levels.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import java.util.List;
import java.util.stream.Stream;

/**
 * Minecraft's MinecraftServer is abstract; this one is built directly with no arguments.
 */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final List<ServerLevel> levels = Stream.of("overworld", "the_nether", "the_end")
            .map(path -> new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", path)))).toList();

    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public Iterable<ServerLevel> m_129785_() { return levels; }
}
