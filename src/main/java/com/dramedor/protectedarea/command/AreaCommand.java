/*
 * Defines the server-side /area command tree and the handlers behind it, which create, remove,
 * list and configure protected areas kept by the shared AreaManager instance. register builds one
 * Brigadier tree. Its literal branches (agregar, listar, eliminar, regla, listar_reglas,
 * exception, command, prioridad, vincular) each end in an executes handler, and suggests providers
 * fill in area IDs, rule names and the coordinates of the block the source is facing. Each handler
 * reads its arguments from the CommandContext, looks up or changes areas through AreaManager, and
 * answers the source with a Component message. The add, remove, link and unlink handlers also
 * build a SyncAreasPacket from every area and send it to each player; most other edits persist
 * through saveToConfig without sending a packet.
 */
package com.dramedor.protectedarea.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.dramedor.protectedarea.area.Area;
import com.dramedor.protectedarea.area.AreaManager;
import com.dramedor.protectedarea.area.RuleType;
import com.dramedor.protectedarea.network.NetworkHandler;
import com.dramedor.protectedarea.network.SyncAreasPacket;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Keeps no state of its own beyond the AreaManager reference, and every member is static, so
 * handlers are plain functions that register wires in by method reference.
 */
public class AreaCommand {

    /**
     * Captured once when the class initializes; every handler and suggestion provider reads and
     * changes areas through this instance, though executeAgregar and executeEliminar call
     * AreaManager.getInstance() again when building their sync packet.
     */
    private static final AreaManager areaManager = AreaManager.getInstance();

    /**
     * Must be given the dispatcher when commands are registered; it adds a single "area" root.
     * Brigadier checks the root's requires predicate before descending, so a source for which
     * m_6761_(2) is false can reach none of the subcommands. Every id argument uses
     * StringArgumentType.string(), so an ID containing spaces must be quoted, as in /area eliminar
     * "zona norte".
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Under command entrar and command salir, Brigadier takes the literal remove whenever the
        // first word after the id is exactly remove, so that word never reaches commandText.
        // Otherwise both argument siblings are tried. For "20 say hi", both parses consume the
        // whole input and the earlier-registered delay branch is kept, giving delay 20 and text
        // "say hi". For "-5 say hi", integer(0) rejects -5, so the bare commandText branch
        // receives "-5 say hi" with delay 0.
        dispatcher.register(
            Commands.m_82127_("area")
                .requires(source -> source.m_6761_(2))
                // /area agregar <id> <x1> <y1> <z1> <x2> <y2> <z2>
                .then(Commands.m_82127_("agregar")
                    .then(Commands.m_82129_("id", StringArgumentType.string())
                        .then(Commands.m_82129_("x1", IntegerArgumentType.integer())
                            .suggests(AreaCommand::suggestLookingAtX)
                            .then(Commands.m_82129_("y1", IntegerArgumentType.integer())
                                .suggests(AreaCommand::suggestLookingAtY)
                                .then(Commands.m_82129_("z1", IntegerArgumentType.integer())
                                    .suggests(AreaCommand::suggestLookingAtZ)
                                    .then(Commands.m_82129_("x2", IntegerArgumentType.integer())
                                        .suggests(AreaCommand::suggestLookingAtX)
                                        .then(Commands.m_82129_("y2", IntegerArgumentType.integer())
                                            .suggests(AreaCommand::suggestLookingAtY)
                                            .then(Commands.m_82129_("z2", IntegerArgumentType.integer())
                                                .suggests(AreaCommand::suggestLookingAtZ)
                                                .executes(AreaCommand::executeAgregar)
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
                // /area listar
                .then(Commands.m_82127_("listar")
                    .executes(AreaCommand::listarAreas)
                )
                // /area eliminar <id>
                .then(Commands.m_82127_("eliminar")
                    .then(Commands.m_82129_("id", StringArgumentType.string())
                        .suggests(AreaCommand::suggestAreaIds)
                        .executes(AreaCommand::executeEliminar)
                    )
                )
                // /area regla <id> <regla> <true|false>
                .then(Commands.m_82127_("regla")
                    .then(Commands.m_82129_("id", StringArgumentType.string())
                        .suggests(AreaCommand::suggestAreaIds)
                        .then(Commands.m_82129_("regla", StringArgumentType.string())
                            .suggests((ctx, builder) -> {
                                // Rule names offered here come from RuleType.names(), but they are
                                // only hints; executeRegla still parses whatever word is typed and
                                // rejects unknown names itself.
                                for (String r : RuleType.names()) {
                                    builder.suggest(r);
                                }
                                // The builder holds only the names added above, so buildFuture
                                // returns an already completed future.
                                return builder.buildFuture();
                            })
                            .then(Commands.m_82129_("estado", BoolArgumentType.bool())
                                .executes(AreaCommand::executeRegla)
                            )
                        )
                    )
                )
                // /area listar_reglas <id>
                .then(Commands.m_82127_("listar_reglas")
                    .then(Commands.m_82129_("id", StringArgumentType.string())
                        .suggests(AreaCommand::suggestAreaIds)
                        .executes(AreaCommand::executeListarReglas)
                    )
                )
                // /area exception <add|remove> ...
                .then(Commands.m_82127_("exception")
                    .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                            .suggests(AreaCommand::suggestAreaIds)
                            .then(Commands.m_82129_("target", EntityArgument.m_91460_())
                                .then(Commands.m_82129_("rule", StringArgumentType.string())
                                    .suggests(AreaCommand::suggestExceptionRule)
                                    .executes(AreaCommand::executeAddException)
                                )
                            )
                        )
                    )
                    .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                            .suggests(AreaCommand::suggestAreaIds)
                            .then(Commands.m_82129_("target", EntityArgument.m_91460_())
                                .then(Commands.m_82129_("rule", StringArgumentType.string())
                                    .suggests(AreaCommand::suggestExceptionRule)
                                    .executes(AreaCommand::executeRemoveException)
                                )
                            )
                        )
                    )
                )
                // /area command <entrar|salir> <id> remove | /area command <entrar|salir> <id> [delay] <commandText...>
                .then(Commands.m_82127_("command")

                    // ——— entrar ———
                    .then(Commands.m_82127_("entrar")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                            .suggests(AreaCommand::suggestAreaIds)

                            // remove enter commands
                            .then(Commands.m_82127_("remove")
                                .executes(AreaCommand::executeRemoveEnterCommands)
                            )

                            // delay primero, luego commandText
                            .then(Commands.m_82129_("delay", IntegerArgumentType.integer(0))
                                .then(Commands.m_82129_("commandText", StringArgumentType.greedyString())
                                    .executes(AreaCommand::executeAddEnterCommandWithDelay)
                                )
                            )

                            // sin delay explícito, commandText solamente
                            .then(Commands.m_82129_("commandText", StringArgumentType.greedyString())
                                .executes(AreaCommand::executeAddEnterCommandNoDelay)
                            )
                        )
                    )

                    // ——— salir ———
                    .then(Commands.m_82127_("salir")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                            .suggests(AreaCommand::suggestAreaIds)

                            // remove exit commands
                            .then(Commands.m_82127_("remove")
                                .executes(AreaCommand::executeRemoveExitCommands)
                            )

                            // delay primero, luego commandText
                            .then(Commands.m_82129_("delay", IntegerArgumentType.integer(0))
                                .then(Commands.m_82129_("commandText", StringArgumentType.greedyString())
                                    .executes(AreaCommand::executeAddExitCommandWithDelay)
                                )
                            )

                            // sin delay explícito, commandText solamente
                            .then(Commands.m_82129_("commandText", StringArgumentType.greedyString())
                                .executes(AreaCommand::executeAddExitCommandNoDelay)
                            )
                        )
                    )
                )
								
								// /area prioridad <id> <valor>
								.then(Commands.m_82127_("prioridad")
                    .then(Commands.m_82129_("id", StringArgumentType.string())
                        .suggests(AreaCommand::suggestAreaIds)
                        .then(Commands.m_82129_("valor", IntegerArgumentType.integer(0))
                            .executes(AreaCommand::executeSetPriority)
                        )
                    )
                )
				
				// /area vincular add <delay> <fromId> <toId>
        .then(Commands.m_82127_("vincular")
            .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("delay", IntegerArgumentType.integer(0))
                    .then(Commands.m_82129_("fromId", StringArgumentType.string())
                        .suggests(AreaCommand::suggestAreaIds)
                        .then(Commands.m_82129_("toId", StringArgumentType.string())
                            .suggests(AreaCommand::suggestAreaIds)
                            .executes(AreaCommand::executeLink)
                        )
                    )
                )
            )
            // /area vincular remove <fromId>
            .then(Commands.m_82127_("remove")
                .then(Commands.m_82129_("fromId", StringArgumentType.string())
                    .suggests(AreaCommand::suggestAreaIds)
                    .executes(AreaCommand::executeUnlink)
                )
            )
        )
				
        );
    }
		
		/** Ejecuta el comando /area vincular add <delay> <fromId> <toId> */
private static int executeLink(CommandContext<CommandSourceStack> ctx) {
    // Handles /area vincular add. delay is parsed with a minimum of 0, so negative values fail
    // before this runs. A false result from linkArea is reported as a bad ID, and in that case
    // nothing is saved or sent. The method returns 1 on both paths.
    int delay     = IntegerArgumentType.getInteger(ctx, "delay");
    String fromId = StringArgumentType.getString(ctx, "fromId");
    String toId   = StringArgumentType.getString(ctx, "toId");

    boolean success = areaManager.linkArea(fromId, toId, delay);
    if (success) {
        // Saves before broadcasting, and builds the packet after linkArea, so both the config and
        // the clients see the new link. One packet is built and reused for every player.
        areaManager.saveToConfig();
        // Sincronizar con clientes…
        SyncAreasPacket pkt = new SyncAreasPacket(areaManager.getAllAreas());
        MinecraftServer srv = ctx.getSource().m_81377_();
        // Sends the same pkt through NetworkHandler.sendToClient to each player in the collection
        // from srv.m_6846_().m_11314_().
        srv.m_6846_().m_11314_().forEach(p -> NetworkHandler.sendToClient(pkt, p));

        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Área " + fromId + " vinculada a " + toId + " con delay " + delay + " ticks."),
            false
        );
    } else {
        ctx.getSource().m_81352_(
            Component.m_237113_("Error al vincular áreas. Verifica los IDs.")
        );
    }
    return 1;
}

/** Ejecuta el comando /area vincular remove <fromId> */
private static int executeUnlink(CommandContext<CommandSourceStack> ctx) {
    // Mirrors executeLink for /area vincular remove. Only fromId is needed. A false result from
    // unlinkArea is reported as "no link exists for this area", and only the success path saves
    // and resynchronizes clients.
    String fromId = StringArgumentType.getString(ctx, "fromId");

    boolean success = areaManager.unlinkArea(fromId);
    if (success) {
        areaManager.saveToConfig();
        // Sincronizar con clientes…
        SyncAreasPacket pkt = new SyncAreasPacket(areaManager.getAllAreas());
        MinecraftServer srv = ctx.getSource().m_81377_();
        srv.m_6846_().m_11314_().forEach(p -> NetworkHandler.sendToClient(pkt, p));

        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Vínculo de área " + fromId + " eliminado."),
            false
        );
    } else {
        ctx.getSource().m_81352_(
            Component.m_237113_("No existe un vínculo para el área " + fromId + ".")
        );
    }
    return 1;
}

    // --- Métodos auxiliares y ejecuciones ---

    private static int executeAgregar(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Reads the id and the six corner values in argument order (x1, y1, z1 for the first
        // corner, then x2, y2, z2). For example, /area agregar spawn 0 60 0 15 80 15 builds
        // Area("spawn", dimension, 0, 60, 0, 15, 80, 15). On success the full area list is pushed
        // to every player; on failure it returns 1 after the error message.
        CommandSourceStack source = context.getSource();
        String id = StringArgumentType.getString(context, "id");
        int x1 = IntegerArgumentType.getInteger(context, "x1");
        int y1 = IntegerArgumentType.getInteger(context, "y1");
        int z1 = IntegerArgumentType.getInteger(context, "z1");
        int x2 = IntegerArgumentType.getInteger(context, "x2");
        int y2 = IntegerArgumentType.getInteger(context, "y2");
        int z2 = IntegerArgumentType.getInteger(context, "z2");

        // The area is tagged with the Level key taken from the command source, so the same command
        // run from a different level yields an area keyed to that level.
        ResourceKey<Level> dimension = source.m_81372_().m_46472_();
        Area nueva = new Area(id, dimension, x1, y1, z1, x2, y2, z2);
        // addArea returning false is reported as a duplicate ID; the new Area object is then
        // discarded.
        boolean success = areaManager.addArea(nueva);
        if (success) {
            // Sincronizamos con todos los clientes:
            SyncAreasPacket pkt = new SyncAreasPacket(AreaManager.getInstance().getAllAreas());
            MinecraftServer server = source.m_81377_();
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                NetworkHandler.sendToClient(pkt, player);
            }
            // The coordinates echoed are those returned by nueva.getCoordinates(), so the message
            // shows the corner order Area stores rather than the typed order.
            source.m_288197_(() -> Component.m_237113_("Área " + id + " agregada en "
                    + dimension.m_135782_() + ": " + formatCoords(nueva.getCoordinates())), false);
        } else {
            source.m_81352_(Component.m_237113_("Ya existe un área con el ID " + id + "."));
        }
        return 1;
    }

    /**
     * Removes the area by ID. On success it saves first and then sends a fresh snapshot of all
     * remaining areas to every player, so clients drop it too. An unknown ID gets an error
     * message, yet the method still returns 1.
     */
    private static int executeEliminar(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "id");
        boolean eliminado = areaManager.removeArea(id);
        if (eliminado) {
            areaManager.saveToConfig();
            SyncAreasPacket pkt = new SyncAreasPacket(AreaManager.getInstance().getAllAreas());
            MinecraftServer server = context.getSource().m_81377_();
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                NetworkHandler.sendToClient(pkt, player);
            }
            context.getSource().m_288197_(() -> Component.m_237113_("Área " + id + " eliminada."), false);
        } else {
            context.getSource().m_81352_(Component.m_237113_("Área con ID " + id + " no encontrada."));
        }
        return 1;
    }

    /**
     * Validates the rule name before looking up the area; either failure sends an error and
     * returns 0 without changing anything. The unknown-rule message lists every name from
     * RuleType.names().
     */
    private static int executeRegla(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "id");
        String reglaArg = StringArgumentType.getString(context, "regla");
        boolean estado = BoolArgumentType.getBool(context, "estado");

        RuleType tipo = RuleType.fromString(reglaArg);
        if (tipo == null) {
            context.getSource().m_81352_(Component.m_237113_(
                "Regla '" + reglaArg + "' no válida.\nReglas: " + String.join(", ", RuleType.names())
            ));
            return 0;
        }

        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            context.getSource().m_81352_(Component.m_237113_("Área con ID " + id + " no encontrada."));
            return 0;
        }

        // The value is stored under tipo.getName(), the name RuleType returns, not under the raw
        // argument. It is then saved, and no packet is sent to clients.
        area.setRegla(tipo.getName(), estado);
        areaManager.saveToConfig();
        context.getSource().m_288197_(
            () -> Component.m_237113_("Regla '" + tipo.getName() + "' en el área " + id + " = " + estado),
            false
        );
        return 1;
    }

    /**
     * Read-only. It prints a header, then one " - name: value" line per entry of getReglas() in
     * that map's iteration order. An empty map gets a single "no rules" line instead, and an
     * unknown ID returns 0.
     */
    private static int executeListarReglas(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "id");
        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            context.getSource().m_81352_(Component.m_237113_("Área con ID " + id + " no encontrada."));
            return 0;
        }

        Map<String, Boolean> reglas = area.getReglas();
        if (reglas.isEmpty()) {
            context.getSource().m_288197_(() -> Component.m_237113_("El área " + id + " no tiene reglas."), false);
        } else {
            context.getSource().m_288197_(() -> Component.m_237113_("Reglas en área " + id + ":"), false);
            reglas.forEach((r, e) ->
                context.getSource().m_288197_(() -> Component.m_237113_(" - " + r + ": " + e), false)
            );
        }
        return 1;
    }

    /** Ejecuta /area exception add <id> <target> <rule> */
    private static int executeAddException(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Looks up the area before resolving the target selector, so an unknown ID returns 0
        // without evaluating it. A selector that fails to resolve throws CommandSyntaxException
        // out to Brigadier.
        String areaId = StringArgumentType.getString(context, "id");
        Area area = areaManager.getAreaById(areaId).orElse(null);
        if (area == null) {
            context.getSource().m_81352_(Component.m_237113_("Área no encontrada: " + areaId));
            return 0;
        }

        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "target");
        // The rule is lowercased but not checked against RuleType here. Any word, including the
        // suggested "all", is passed to addExcepcion as typed, apart from case.
        String regla = StringArgumentType.getString(context, "rule").toLowerCase();

        // Adds one exception per UUID of each resolved entity. The count in the reply is
        // targets.size(), whatever Area does with UUIDs it already holds.
        for (Entity ent : targets) {
            UUID uuid = ent.m_20148_();
            area.addExcepcion(regla, uuid);
        }
        areaManager.saveToConfig();

        context.getSource().m_288197_(
            () -> Component.m_237113_("Excepción añadida en área '" + areaId
                + "' para regla '" + regla + "' a " + targets.size() + " entidad(es)."),
            false
        );
        return 1;
    }

    /** Ejecuta /area exception remove <id> <target> <rule> */
    private static int executeRemoveException(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Same sequence as executeAddException: area lookup, selector resolution, lowercasing of
        // the rule, then removeExcepcion for each target UUID and a save. The reported count is
        // the number of resolved entities, not the number of exceptions actually removed.
        String areaId = StringArgumentType.getString(context, "id");
        Area area = areaManager.getAreaById(areaId).orElse(null);
        if (area == null) {
            context.getSource().m_81352_(Component.m_237113_("Área no encontrada: " + areaId));
            return 0;
        }

        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "target");
        String regla = StringArgumentType.getString(context, "rule").toLowerCase();

        for (Entity ent : targets) {
            UUID uuid = ent.m_20148_();
            area.removeExcepcion(regla, uuid);
        }
        areaManager.saveToConfig();

        context.getSource().m_288197_(
            () -> Component.m_237113_("Excepción eliminada en área '" + areaId
                + "' para regla '" + regla + "' de " + targets.size() + " entidad(es)."),
            false
        );
        return 1;
    }

    /**
     * Reached only through the literal remove under command entrar. It clears every enter command
     * of the area at once (there is no per-command removal) and saves; an unknown ID returns 0.
     */
    private static int executeRemoveEnterCommands(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "id");
        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            context.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
            return 0;
        }
        area.clearOnEnterCommands();
        areaManager.saveToConfig();
        context.getSource().m_288197_(
            () -> Component.m_237113_("Comandos de entrada eliminados del área '" + id + "'."),
            false
        );
        return 1;
    }

    /**
     * Exit-command counterpart of executeRemoveEnterCommands: it clears all exit commands via
     * clearOnExitCommands and then saves.
     */
    private static int executeRemoveExitCommands(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "id");
        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            context.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
            return 0;
        }
        area.clearOnExitCommands();
        areaManager.saveToConfig();
        context.getSource().m_288197_(
            () -> Component.m_237113_("Comandos de salida eliminados del área '" + id + "'."),
            false
        );
        return 1;
    }
		
		/**
		 * valor is parsed with a minimum of 0. setPriority returning false is reported as an
		 * unknown ID. This handler neither calls saveToConfig nor sends a packet itself, and it
		 * returns 1 on both paths.
		 */
		private static int executeSetPriority(CommandContext<CommandSourceStack> ctx) {
    String id = StringArgumentType.getString(ctx, "id");
    int valor = IntegerArgumentType.getInteger(ctx, "valor");

    if (areaManager.setPriority(id, valor)) {
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Prioridad del área '" + id + "' establecida en " + valor),
            false
        );
    } else {
        ctx.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
    }
    return 1;
}
    /**
     * Offers "all" first, followed by every RuleType name, for the rule argument of exception add
     * and exception remove.
     */
    private static CompletableFuture<Suggestions> suggestExceptionRule(
            CommandContext<CommandSourceStack> ctx,
            SuggestionsBuilder builder
    ) {
        Stream.concat(Stream.of("all"), Stream.of(RuleType.names()))
            .forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * Attached to both x1 and x2; the mapper reads one component of the hit block position through
     * m_123341_.
     */
    private static CompletableFuture<Suggestions> suggestLookingAtX(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return suggestLookingAt(context, builder, hit -> hit.m_82425_().m_123341_());
    }

    /**
     * Attached to both y1 and y2; the mapper reads the component given by m_123342_.
     */
    private static CompletableFuture<Suggestions> suggestLookingAtY(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return suggestLookingAt(context, builder, hit -> hit.m_82425_().m_123342_());
    }

    /**
     * Attached to both z1 and z2; the mapper reads the component given by m_123343_.
     */
    private static CompletableFuture<Suggestions> suggestLookingAtZ(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return suggestLookingAt(context, builder, hit -> hit.m_82425_().m_123343_());
    }

    /**
     * Calls m_19907_(20.0, 0.0f, false) on the object from source.m_81374_() and suggests at most
     * one integer. For example, if the returned BlockHitResult's position is (12, 64, -3), then x1
     * suggests "12", y1 "64" and z1 "-3". Any exception in that lookup is swallowed, and the
     * builder is returned with no suggestion, so tab completion never fails here.
     */
    private static CompletableFuture<Suggestions> suggestLookingAt(
        CommandContext<CommandSourceStack> context,
        SuggestionsBuilder builder,
        Function<BlockHitResult, Integer> mapper
    ) {
        try {
            CommandSourceStack source = context.getSource();
            HitResult hr = source.m_81374_().m_19907_(20.0, 0.0f, false);
            // The type check keeps non-block hits out, and the pattern binding gives mapper a
            // BlockHitResult without a separate cast.
            if (hr.m_6662_() == HitResult.Type.BLOCK && hr instanceof BlockHitResult bhr) {
                builder.suggest(Integer.toString(mapper.apply(bhr)));
            }
        } catch (Exception ignored) { }
        return builder.buildFuture();
    }

    /**
     * Read-only. It prints a header and then one line per area with its ID and formatted
     * coordinates, in the order getAllAreas returns them. An empty collection gets a single "no
     * areas" line instead.
     */
    private static int listarAreas(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        if (areaManager.getAllAreas().isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("No hay áreas registradas."), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("Áreas registradas:"), false);
            for (Area area : areaManager.getAllAreas()) {
                source.m_288197_(() -> Component.m_237113_(
                    "ID: " + area.getId() + ", " + formatCoords(area.getCoordinates())
                ), false);
            }
        }
        return 1;
    }

    /**
     * Expects at least six ints, with the first corner in c[0..2] and the second in c[3..5]. For
     * example, {1, 64, 2, 10, 70, 20} becomes "(1,64,2) -> (10,70,20)"; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String formatCoords(int[] c) {
        return String.format("(%d,%d,%d) -> (%d,%d,%d)", c[0], c[1], c[2], c[3], c[4], c[5]);
    }

    /**
     * Rebuilt from getAllAreas on every request, so IDs added or removed are reflected on the next
     * tab completion.
     */
    private static CompletableFuture<Suggestions> suggestAreaIds(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        for (Area a : areaManager.getAllAreas()) {
            builder.suggest(a.getId());
        }
        return builder.buildFuture();
    }

    /**
     * Reached when the word after the id is neither the literal remove nor parsed as the delay.
     * For example, /area command entrar spawn say hola stores "say hola" with delay 0 and saves.
     * An unknown ID returns 0.
     */
    private static int executeAddEnterCommandNoDelay(CommandContext<CommandSourceStack> ctx) {
        String id = StringArgumentType.getString(ctx, "id");
        String cmdText = StringArgumentType.getString(ctx, "commandText");

        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
            return 0;
        }

        // Siempre que se omite delay, usamos 0
        area.addOnEnterCommand(cmdText, 0);
        areaManager.saveToConfig();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Comando de entrada agregado a área '" + id + "': \"" + cmdText + "\" con delay 0"),
            false
        );
        return 1;
    }

    /**
     * The delay has already been parsed as a non-negative integer and the rest of the line is
     * taken whole as text. For example, /area command entrar spawn 40 say hola stores "say hola"
     * with delay 40.
     */
    private static int executeAddEnterCommandWithDelay(CommandContext<CommandSourceStack> ctx) {
        String id = StringArgumentType.getString(ctx, "id");
        String cmdText = StringArgumentType.getString(ctx, "commandText");
        int delay = IntegerArgumentType.getInteger(ctx, "delay");

        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
            return 0;
        }

        area.addOnEnterCommand(cmdText, delay);
        areaManager.saveToConfig();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Comando de entrada agregado a área '" + id + "': \"" + cmdText + "\" con delay " + delay),
            false
        );
        return 1;
    }

    /**
     * Exit-command version of executeAddEnterCommandNoDelay: it stores the whole text through
     * addOnExitCommand with delay 0 and saves.
     */
    private static int executeAddExitCommandNoDelay(CommandContext<CommandSourceStack> ctx) {
        String id = StringArgumentType.getString(ctx, "id");
        String cmdText = StringArgumentType.getString(ctx, "commandText");

        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
            return 0;
        }

        area.addOnExitCommand(cmdText, 0);
        areaManager.saveToConfig();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Comando de salida agregado a área '" + id + "': \"" + cmdText + "\" con delay 0"),
            false
        );
        return 1;
    }

    /**
     * Exit-command version of executeAddEnterCommandWithDelay. For example, /area command salir
     * spawn 10 say adios stores "say adios" with delay 10 through addOnExitCommand.
     */
    private static int executeAddExitCommandWithDelay(CommandContext<CommandSourceStack> ctx) {
        String id = StringArgumentType.getString(ctx, "id");
        String cmdText = StringArgumentType.getString(ctx, "commandText");
        int delay = IntegerArgumentType.getInteger(ctx, "delay");

        Area area = areaManager.getAreaById(id).orElse(null);
        if (area == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Área con ID '" + id + "' no encontrada."));
            return 0;
        }

        area.addOnExitCommand(cmdText, delay);
        areaManager.saveToConfig();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("Comando de salida agregado a área '" + id + "': \"" + cmdText + "\" con delay " + delay),
            false
        );
        return 1;
    }
}
