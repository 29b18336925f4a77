/*
 * Client-side area list, replaced by setAreas and read live through getAllAreas.
 */
package com.dramedor.protectedarea.area;

import java.util.ArrayList;
import java.util.List;

public class ClientAreaManager {
    private static final ClientAreaManager INSTANCE = new ClientAreaManager();
    private final List<Area> areas = new ArrayList<>();

    public static ClientAreaManager getInstance() {
        return INSTANCE;
    }

    public List<Area> getAllAreas() {
        return areas;
    }

    public void setAreas(List<Area> newAreas) {
        // The contents are replaced in place, so earlier getAllAreas references see the new areas.
        areas.clear();
        areas.addAll(newAreas);
    }
}
