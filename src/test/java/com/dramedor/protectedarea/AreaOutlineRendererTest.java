/*
 * Checks the client outline through Console.run: each key line toggles drawing, and each render
 * line prints one box per area drawn.
 */
package com.dramedor.protectedarea;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AreaOutlineRendererTest {
    @TempDir
    Path dir;

    @Test
    void theKeyTogglesOutlinesOfThePlayersDimensionOnly() throws Exception {
        // Seen from 2 64 2, a1 spanning 0 60 0 to 4 70 4 becomes -2 -4 -2 to 3 7 3, with one added
        // to each maximum to cover the last block; n1 stays undrawn in the overworld.
        String out = Console.run(dir, "join Steve 2", "Steve /area agregar a1 0 60 0 4 70 4",
                "Steve tp 0 0 0 minecraft:the_nether", "Steve /area agregar n1 0 0 0 1 1 1",
                "Steve tp 2 64 2 minecraft:overworld", "render", "key", "render", "key", "render", "Steve where");
        assertTrue(out.endsWith("(0,0,0) -> (1,1,1)\nRenderizado de áreas: activado\nbox -2.0 -4.0 -2.0 3.0 7.0 3.0\n"
                + "Renderizado de áreas: desactivado\nSteve at 2.0 64.0 2.0 in minecraft:overworld\n"), out);
    }

    @Test
    void theClientGetsTheAreasOnJoinAndAfterAgregarAndEliminar() throws Exception {
        String out = Console.run(dir, "join Steve 2", "key", "Steve /area agregar a1 0 0 0 1 1 1", "render",
                "Steve /area eliminar a1", "render", "Steve /area agregar b1 0 0 0 2 2 2");
        assertTrue(out.contains("box 0.0 0.0 0.0 2.0 2.0 2.0\n[Steve] Área a1 eliminada.\n[Steve] Área b1"), out);
        assertTrue(Console.run(dir, "join Steve 2", "key", "render").endsWith("box 0.0 0.0 0.0 3.0 3.0 3.0\n"));
    }
}
