package com.dramedor.protectedarea.area;

import java.util.Arrays;

// Tipos de regla que se pueden activar en un área
public enum RuleType {
    BREAK("break"),
    PLACE("place"),
    INTERACT("interact"),
    PVP("pvp");

    private final String name;

    RuleType(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public static String[] names() {
        return Arrays.stream(values()).map(RuleType::getName).toArray(String[]::new);
    }

    // Devuelve la regla sin importar mayúsculas, o null si no existe
    public static RuleType fromString(String name) {
        for (RuleType tipo : values()) {
            if (tipo.name.equalsIgnoreCase(name)) return tipo;
        }
        return null;
    }
}
