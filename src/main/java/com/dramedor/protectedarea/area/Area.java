package com.dramedor.protectedarea.area;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Area {
    private String id;                   // Nombre único de la zona
    private String dimension;            // En formato String (ej. minecraft:overworld)
    private int x1, y1, z1;              // Primera esquina del cubo
    private int x2, y2, z2;              // Esquina opuesta del cubo

    // Prioridad del área
    private int prioridad = 1;

    // Reglas booleanas (true si la regla está activa)
    private Map<String, Boolean> reglas;

    // Excepciones a las reglas. Cada clave es el nombre de la regla o "all". Si se guarda un UUID en el set, se exime.
    private Map<String, Set<UUID>> excepciones = new HashMap<>();

    private List<CommandEntry> onEnterCommands = new ArrayList<>();
    // Lista de comandos que se ejecutan cuando se abandona esta área
    private List<CommandEntry> onExitCommands  = new ArrayList<>();

    // Si existe, el ID de la otra área vinculada. Puede ser null o “” si no hay vínculo.
    private String linkedAreaId;

    // Retraso en ticks asociado al vínculo.
    private int linkDelayTicks;

    public Area(String id, ResourceKey<Level> dimension, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id;
        this.dimension = dimension.m_135782_().toString();
        this.x1 = x1; this.y1 = y1; this.z1 = z1;
        this.x2 = x2; this.y2 = y2; this.z2 = z2;
        this.reglas = new HashMap<>();

        this.linkedAreaId = null;
        this.linkDelayTicks = 0;
    }

    public Area(String id, String dimension, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id;
        this.dimension = dimension;
        this.x1 = x1; this.y1 = y1; this.z1 = z1;
        this.x2 = x2; this.y2 = y2; this.z2 = z2;
        this.reglas = new HashMap<>();

        this.linkedAreaId = null;
        this.linkDelayTicks = 0;
    }

    public String getId() { return id; }
    public String getDimension() { return dimension; }
    public int getPrioridad() { return prioridad; }
    public void setPrioridad(int prioridad) { this.prioridad = prioridad; }

    public int[] getCoordinates() {
        return new int[]{x1, y1, z1, x2, y2, z2};
    }

    public Map<String, Boolean> getReglas() { return reglas; }
    public void setRegla(String regla, boolean estado) {
        reglas.put(regla, estado);
    }
    public boolean getRegla(String regla) {
        return reglas.getOrDefault(regla, false);
    }

    public void addExcepcion(String regla, UUID entityId) {
        excepciones.computeIfAbsent(regla, k -> new HashSet<>()).add(entityId);
    }
    public void removeExcepcion(String regla, UUID entityId) {
        Set<UUID> set = excepciones.get(regla);
        if (set != null) {
            set.remove(entityId);
            if (set.isEmpty()) excepciones.remove(regla);
        }
    }
    public boolean isExempt(UUID entityId, String regla) {
        Set<UUID> allSet = excepciones.getOrDefault("all", Collections.emptySet());
        Set<UUID> ruleSet = excepciones.getOrDefault(regla, Collections.emptySet());
        return allSet.contains(entityId) || ruleSet.contains(entityId);
    }
    public Map<String, Set<UUID>> getExcepciones() { return excepciones; }

    // ─────────────────────────────────────────────────────────────────────────
    // LISTAS DE COMANDOS DE ENTRADA
    public List<CommandEntry> getOnEnterCommands() {
        return onEnterCommands;
    }
    public void addOnEnterCommand(String cmd, int delay) {
        onEnterCommands.add(new CommandEntry(cmd, delay));
    }
    public void clearOnEnterCommands() {
        onEnterCommands.clear();
    }

    // LISTAS DE COMANDOS DE SALIDA
    public List<CommandEntry> getOnExitCommands() {
        return onExitCommands;
    }
    public void addOnExitCommand(String cmd, int delay) {
        onExitCommands.add(new CommandEntry(cmd, delay));
    }
    public void clearOnExitCommands() {
        onExitCommands.clear();
    }

    // MANEJO DE VINCULACIÓN
    public void linkTo(String targetAreaId, int delayTicks) {
        this.linkedAreaId = targetAreaId;
        this.linkDelayTicks = delayTicks;
    }
    public void unlink() {
        this.linkedAreaId = null;
        this.linkDelayTicks = 0;
    }
    public boolean hasLink() {
        return linkedAreaId != null && !linkedAreaId.isEmpty();
    }
    public String getLinkedAreaId() {
        return linkedAreaId;
    }
    public int getLinkDelayTicks() {
        return linkDelayTicks;
    }

    // Clase interna para almacenar comandos con su delay individual
    public static class CommandEntry {
        private String cmd;
        private int delay;

        public CommandEntry(String cmd, int delay) {
            this.cmd = cmd;
            this.delay = delay;
        }
        public String getCmd()  { return cmd;  }
        public int getDelay()   { return delay; }
    }
}
