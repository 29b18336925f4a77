// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission; prints what it is sent.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final int permission;

    /**
     * Minecraft's constructor also takes source, position, rotation, level, name, display name,
     * server and entity; here only entity and permission.
     */
    public CommandSourceStack(Entity entity, int permission) {
        this.entity = entity;
        this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public void m_81352_(Component message) { m_288197_(() -> message, false); }

    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        System.out.println("[" + entity.name + "] " + message.get());
    }

    public MinecraftServer m_81377_() { return entity.m_20194_(); }

    public ServerLevel m_81372_() { return entity.level; }

    public Entity m_81374_() throws CommandSyntaxException {
        if (entity == null) throw new CommandSyntaxException("An entity is required to run this command here");
        return entity;
    }

    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(entity, level); }
}
