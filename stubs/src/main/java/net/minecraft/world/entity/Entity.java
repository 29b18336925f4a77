// Stand-in for Minecraft's Entity: a console player's name, permission, level, position and aim.
package net.minecraft.world.entity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Entity {
    public final String name;
    private final int permission;
    private final MinecraftServer server;
    public ServerLevel level;
    public double x, y, z;
    public float yRot, xRot;
    public BlockPos lookingAt;

    public Entity(String name, int permission, MinecraftServer server, ServerLevel level) {
        this.name = name;
        this.permission = permission;
        this.server = server;
        this.level = level;
    }

    public UUID m_20148_() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }

    /**
     * Ignores distance, partialTicks and fluids and just reports lookingAt as a block hit or a
     * miss; Minecraft's Entity traces a ray instead.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        return lookingAt == null ? new HitResult(HitResult.Type.MISS) : new BlockHitResult(lookingAt);
    }

    public Level m_9236_() { return level; }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, permission); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }

    public MinecraftServer m_20194_() { return server; }
}
