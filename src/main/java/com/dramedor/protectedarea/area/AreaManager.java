/*
 * Keeps the shared list of protected areas and stores it as indented JSON in protectedareas.json
 * inside the Forge config directory. Each method that changes an area or the list first finds
 * areas by ID through getAreaById. After a successful change it calls saveToConfig, which rewrites
 * the whole file from memory. loadFromConfig replaces the list with the file's contents. It has to
 * run before any change, because the first save would otherwise overwrite the stored file with
 * only the areas added in memory.
 */
package com.dramedor.protectedarea.area;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraftforge.fml.loading.FMLPaths;

public class AreaManager {
    /**
     * Created once when the class loads; every caller of getInstance works on this same object and
     * list.
     */
    private static final AreaManager INSTANCE = new AreaManager();
    /**
     * One Gson instance serves both loading and saving, so both use the same JSON layout.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Areas stay in insertion order. Only addArea checks for duplicate IDs; loadFromConfig takes
     * the file as it is, and getAreaById then returns the earliest match.
     */
    private final List<Area> areas = new ArrayList<>();

    public static AreaManager getInstance() {
        return INSTANCE;
    }

    // ────────────────────────────────────────────────────────────────────────────
    // 1) Operaciones básicas sobre la lista de áreas
    // ────────────────────────────────────────────────────────────────────────────

    public boolean addArea(Area area) {
        // A duplicate ID returns false without changing the list or writing the file.
        if (getAreaById(area.getId()).isPresent()) return false;
        areas.add(area);
        saveToConfig();
        return true;
    }

    public boolean removeArea(String id) {
        Optional<Area> opt = getAreaById(id);
        if (opt.isPresent()) {
            areas.remove(opt.get());
            saveToConfig();
            return true;
        }
        return false;
    }

    public Optional<Area> getAreaById(String id) {
        // A linear scan that returns the first area in list order whose ID equals the argument
        // exactly.
        return areas.stream().filter(a -> a.getId().equals(id)).findFirst();
    }

    public List<Area> getAllAreas() {
        // Returns an unmodifiable snapshot of the list, though the Area objects in it are shared.
        // Changing one directly alters the manager's data without saving it.
        return List.copyOf(areas);
    }

    /**
     * Builds a new list on each call. Dimensions must match as exact strings.
     */
    public List<Area> getAreasForDimension(String dimension) {
        return areas.stream()
                .filter(a -> a.getDimension().equals(dimension))
                .collect(Collectors.toList());
    }

    // ────────────────────────────────────────────────────────────────────────────
    // 2) Manejo de vínculo entre áreas
    // ────────────────────────────────────────────────────────────────────────────
    /**
     * Asigna en `fromId` un vínculo a `toId` con `delayTicks` ticks de retraso.
     * @return true si ambos IDs existen y se vincularon; false en caso contrario.
     */
    public boolean linkArea(String fromId, String toId, int delayTicks) {
        Optional<Area> fromOpt = getAreaById(fromId);
        Optional<Area> toOpt   = getAreaById(toId);
        // Both IDs must exist. The target is passed on only as its ID string, not as a reference
        // to the Area.
        if (fromOpt.isPresent() && toOpt.isPresent()) {
            fromOpt.get().linkTo(toId, delayTicks);
            saveToConfig();
            return true;
        }
        return false;
    }

    /**
     * Elimina el vínculo previo de `fromId`. Retorna true si se eliminó exitosamente.
     */
    public boolean unlinkArea(String fromId) {
        Optional<Area> fromOpt = getAreaById(fromId);
        // An area without a link returns false, and nothing is written.
        if (fromOpt.isPresent() && fromOpt.get().hasLink()) {
            fromOpt.get().unlink();
            saveToConfig();
            return true;
        }
        return false;
    }

    // ────────────────────────────────────────────────────────────────────────────
    // 3) Métodos para asignar reglas, excepciones y prioridades
    // ────────────────────────────────────────────────────────────────────────────

    public boolean setRule(String id, String ruleName, boolean state) {
        Optional<Area> opt = getAreaById(id);
        if (opt.isPresent()) {
            Area area = opt.get();
            area.setRegla(ruleName, state);
            saveToConfig();
            return true;
        }
        return false;
    }

    /**
     * Unlike setRule, this gives no result; an unknown ID is ignored without saving.
     */
    public void addException(String id, String ruleName, UUID entityId) {
        getAreaById(id).ifPresent(area -> {
            area.addExcepcion(ruleName, entityId);
            saveToConfig();
        });
    }

    public void removeException(String id, String ruleName, UUID entityId) {
        getAreaById(id).ifPresent(area -> {
            area.removeExcepcion(ruleName, entityId);
            saveToConfig();
        });
    }

    public boolean setPriority(String id, int prioridad) {
        Optional<Area> opt = getAreaById(id);
        if (opt.isPresent()) {
            Area area = opt.get();
            area.setPrioridad(prioridad);
            saveToConfig();
            return true;
        }
        return false;
    }

    // ────────────────────────────────────────────────────────────────────────────
    // 4) Carga/Guarda a JSON
    // ────────────────────────────────────────────────────────────────────────────

    private File getSaveFile() {
        File configDir = FMLPaths.CONFIGDIR.get().toFile();
        // Creates the config directory if it is missing, so the later FileWriter has a folder to
        // write into.
        if (!configDir.exists()) configDir.mkdirs();
        return new File(configDir, "protectedareas.json");
    }

    public void loadFromConfig() {
        File file = getSaveFile();
        // When no file exists, the list in memory is left as it is rather than cleared.
        if (!file.exists()) return;

        try (Reader reader = new FileReader(file)) {
            // The anonymous TypeToken subclass captures the generic type List<Area>, so Gson
            // builds Area objects instead of generic maps.
            Type type = new TypeToken<List<Area>>(){}.getType();
            List<Area> loaded = GSON.fromJson(reader, type);
            // The clear runs only after parsing has finished. A read or parse failure thrown by
            // fromJson leaves the previous list in place. An empty file gives null and leaves the
            // list empty.
            areas.clear();
            if (loaded != null) {
                areas.addAll(loaded);
            }
        } catch (IOException e) {
            // I/O errors are only printed, and the caller is not told that loading failed.
            e.printStackTrace();
        }
    }

    public void saveToConfig() {
        File file = getSaveFile();
        // FileWriter truncates the file when it opens, so every save replaces the file's whole
        // contents with the current list.
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(areas, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
