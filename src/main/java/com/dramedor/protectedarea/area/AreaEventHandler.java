package com.dramedor.protectedarea.area;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// Hace cumplir las reglas de las áreas en el servidor
public class AreaEventHandler {

    // Áreas de la dimensión cuya caja (esquinas incluidas) contiene la posición
    private static List<Area> areasEn(String dimension, BlockPos pos) {
        return AreaManager.getInstance().getAreasForDimension(dimension).stream()
                .filter(area -> {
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
        if (entity == null) return;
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
        if (event.getTarget() instanceof Player target) {
            aplicarRegla(event, event.getEntity(), target.m_20183_(), RuleType.PVP);
        }
    }
}
