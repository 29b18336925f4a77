/*
 * Enforces area rules on the server by cancelling break, place, right-click and player-attack
 * events according to the highest-priority area at the position. On each server tick's END phase
 * it compares every online player's current areas with those stored in areasPrevias. It then
 * queues enter and exit commands and link teleports in pendientes with an absolute due tick, and
 * runs whatever is due. All delays are counted in server ticks since this handler was created.
 */
package com.dramedor.protectedarea.area;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// Hace cumplir las reglas de las áreas en el servidor y ejecuta sus comandos y vínculos
public class AreaEventHandler {
    // Áreas en las que estaba cada jugador en el tick anterior
    private final Map<UUID, List<Area>> areasPrevias = new HashMap<>();
    // Acciones pendientes con el tick en que se ejecutan
    private final List<Pendiente> pendientes = new ArrayList<>();
    /**
     * Counts only END phases of server ticks; every Pendiente.tick is an absolute value on this
     * counter.
     */
    private long tick;

    private record Pendiente(long tick, Runnable accion) { }

    // Áreas de la dimensión cuya caja (esquinas incluidas) contiene la posición
    private static List<Area> areasEn(String dimension, BlockPos pos) {
        return AreaManager.getInstance().getAreasForDimension(dimension).stream()
                .filter(area -> {
                    // Example: corners (10, 64, 5) and (0, 70, -5) contain x 0 to 10, y 64 to 70
                    // and z -5 to 5, ends included, whichever corner comes first.
                    int[] c = area.getCoordinates();
                    return dentro(pos.m_123341_(), c[0], c[3])
                            && dentro(pos.m_123342_(), c[1], c[4])
                            && dentro(pos.m_123343_(), c[2], c[5]);
                })
                .collect(Collectors.toList());
    }

    private static boolean dentro(int v, int a, int b) {
        return v >= Math.min(a, b) && v <= Math.max(a, b);
    }

    private static String dimension(Entity entity) {
        return entity.m_9236_().m_46472_().m_135782_().toString();
    }

    // Cancela el evento si el área de mayor prioridad en la posición tiene la regla activa y la entidad no está exenta
    private static void aplicarRegla(Event event, Entity entity, BlockPos pos, RuleType regla) {
        // With no entity, such as a place event that has none, no rule is checked and the event
        // goes through.
        if (entity == null) return;
        // Only the single top-priority area decides, so if it has the rule off, a lower area with
        // it on cannot cancel; on equal priority, max keeps the earlier area in the list.
        areasEn(dimension(entity), pos).stream()
                .max(Comparator.comparingInt(Area::getPrioridad))
                .filter(area -> area.getRegla(regla.getName()) && !area.isExempt(entity.m_20148_(), regla.getName()))
                .ifPresent(area -> event.setCanceled(true));
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        aplicarRegla(event, event.getPlayer(), event.getPos(), RuleType.BREAK);
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent event) {
        aplicarRegla(event, event.getEntity(), event.getPos(), RuleType.PLACE);
    }

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent.RightClickBlock event) {
        aplicarRegla(event, event.getEntity(), event.getPos(), RuleType.INTERACT);
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        // Only attacks on players are checked, and the victim's position picks the area, not the
        // attacker's.
        if (event.getTarget() instanceof Player target) {
            aplicarRegla(event, event.getEntity(), target.m_20183_(), RuleType.PVP);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge posts both START and END each tick; handling END alone keeps tick at one step per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        tick++;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            List<Area> actuales = areasEn(dimension(player), player.m_20183_());
            List<Area> previas = areasPrevias.getOrDefault(player.m_20148_(), List.of());
            for (Area area : actuales) {
                if (previas.contains(area)) continue;
                programarComandos(server, player, area.getOnEnterCommands());
                if (area.hasLink()) {
                    String destino = area.getLinkedAreaId();
                    // The destination is kept as an id and looked up only when the action runs;
                    // entering at tick 100 with delay 40 teleports at the end of tick 140.
                    pendientes.add(new Pendiente(tick + area.getLinkDelayTicks(), () -> teletransportar(server, player, destino)));
                }
            }
            for (Area area : previas) {
                if (!actuales.contains(area)) programarComandos(server, player, area.getOnExitCommands());
            }
            areasPrevias.put(player.m_20148_(), actuales);
        }
        // Due actions are removed before any of them runs, so the list is never changed while
        // being streamed; an action with delay 0 queued above runs in this same tick.
        List<Pendiente> listas = pendientes.stream().filter(p -> p.tick() <= tick).collect(Collectors.toList());
        pendientes.removeAll(listas);
        listas.forEach(p -> p.accion().run());
    }

    // Cada comando se ejecuta como el jugador con nivel de permiso 2, tras su propio delay
    private void programarComandos(MinecraftServer server, ServerPlayer player, List<Area.CommandEntry> comandos) {
        for (Area.CommandEntry entry : comandos) {
            // Each command's delay counts from the entry or exit tick on its own, so delays 0 and
            // 20 run now and 20 ticks later.
            pendientes.add(new Pendiente(tick + entry.getDelay(),
                    () -> server.m_129892_().m_230957_(player.m_20203_().m_81325_(2), entry.getCmd())));
        }
    }

    // Lleva al jugador al centro del suelo del área vinculada, si aún existe
    private static void teletransportar(MinecraftServer server, ServerPlayer player, String destinoId) {
        AreaManager.getInstance().getAreaById(destinoId).ifPresent(destino -> {
            int[] c = destino.getCoordinates();
            for (ServerLevel level : server.m_129785_()) {
                if (level.m_46472_().m_135782_().toString().equals(destino.getDimension())) {
                    // x and z are the middle of the block span: corners 0 and 9 give (0 + 9 + 1) /
                    // 2 = 5.0, halfway across ten blocks. y is the lowest corner, and the player's
                    // own m_146908_ and m_146909_ pass through unchanged.
                    player.m_8999_(level, (Math.min(c[0], c[3]) + Math.max(c[0], c[3]) + 1) / 2.0, Math.min(c[1], c[4]),
                            (Math.min(c[2], c[5]) + Math.max(c[2], c[5]) + 1) / 2.0, player.m_146908_(), player.m_146909_());
                }
            }
        });
    }
}
