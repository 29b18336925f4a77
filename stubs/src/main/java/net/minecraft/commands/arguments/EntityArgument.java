// Stand-in for Minecraft's EntityArgument: a player name, @s, @a or @e.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

import java.util.Collection;
import java.util.List;

public class EntityArgument {
    public static ArgumentType<String> m_91460_() {
        return StringReader::readUnquotedString;
    }

    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Here @e matches only the player list, unlike Minecraft, where @e selects every entity,
        // not just players.
        List<? extends Entity> found = selector.equals("@s") ? List.of(source.m_81374_())
                : source.m_81377_().m_6846_().m_11314_().stream()
                    .filter(p -> selector.equals("@a") || selector.equals("@e") || p.name.equals(selector)).toList();
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }
}
