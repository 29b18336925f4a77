/*
 * Checks how areas act on the game: each scripted break, place, use or attack prints whether it
 * was cancelled or allowed, and tick lines step the clock for delayed effects. Outcomes hang on
 * the dimension, the rules, the exceptions, the priority among overlapping areas, and the enter,
 * exit and link settings.
 */
package com.dramedor.protectedarea;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AreaEventHandlerTest {
    @TempDir
    Path dir;

    @Test
    void aRuleCancelsItsActionInsideTheAreaOnly() throws Exception {
        // Corners are inclusive, so 4 4 4 is inside and 5 4 4 is not; only break is on, so place
        // passes, and the same spot in the nether is outside.
        String out = Console.run(dir, "join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4", "Steve /area regla a1 break true",
                "Steve break 4 4 4", "Steve break 5 4 4", "Steve place 1 1 1", "Steve tp 1 1 1 minecraft:the_nether",
                "Steve break 1 1 1");
        assertTrue(out.contains("break 4 4 4: cancelled\nbreak 5 4 4: allowed\nplace 1 1 1: allowed\nbreak 1 1 1: allowed"), out);
    }

    @Test
    void placeUseAndPvpAreWiredAndTheTargetsPositionDecidesPvp() throws Exception {
        // Alex stands outside a1 at 9 0 9; his attack on Steve is cancelled but Steve's on Alex
        // passes.
        String out = Console.run(dir, "join Steve 2", "join Alex 0", "Steve /area agregar a1 0 0 0 4 4 4",
                "Steve /area regla a1 place true", "Steve /area regla a1 interact true", "Steve /area regla a1 pvp true",
                "Alex tp 9 0 9", "Alex place 1 1 1", "Alex use 1 1 1", "Alex attack Steve", "Steve attack Alex");
        assertTrue(out.contains("place 1 1 1: cancelled\nuse 1 1 1: cancelled\nattack Steve: cancelled\nattack Alex: allowed"), out);
    }

    @Test
    void exemptEntitiesAndAHigherPriorityAreaAreNotStopped() throws Exception {
        // At 2 2 2 all three areas overlap and y, priority 5 without rules, outranks z's break
        // rule, so the break passes; at 7 7 7 only x applies, stopping Steve but not Alex, exempt
        // from break, or Bob, exempt from all.
        String out = Console.run(dir, "join Steve 2", "join Alex 0", "join Bob 0",
                "Steve /area agregar x 0 0 0 9 9 9", "Steve /area regla x break true",
                "Steve /area agregar y 0 0 0 4 4 4", "Steve /area prioridad y 5",
                "Steve /area agregar z 0 0 0 4 4 4", "Steve /area prioridad z 2", "Steve /area regla z break true",
                "Steve /area exception add x Alex break", "Steve /area exception add x Bob all",
                "Steve break 2 2 2", "Steve break 7 7 7", "Alex break 7 7 7", "Bob break 7 7 7");
        assertTrue(out.contains("break 2 2 2: allowed\nbreak 7 7 7: cancelled\nbreak 7 7 7: allowed\nbreak 7 7 7: allowed"), out);
    }

    @Test
    void enterAndExitCommandsRunAsThePlayerAfterTheirDelays() throws Exception {
        // Commands run as Steve, level 0, and reply to him; with delay 3 nothing has run after
        // three ticks, as the where line shows, and it runs on the next tick, likewise the exit
        // command after 2 plus 1.
        String out = Console.run(dir, "join Steve 0", "join Op 2", "Op /area agregar a1 10 0 10 14 4 14",
                "Op /area command entrar a1 3 area listar_reglas a1", "Op /area command salir a1 2 area listar",
                "Steve tp 12 0 12", "tick 3", "Steve where", "tick 1", "Steve tp 50 0 50", "tick 2", "Steve where", "tick 1");
        assertTrue(out.endsWith("Steve at 12.0 0.0 12.0 in minecraft:overworld\n[Steve] El área a1 no tiene reglas.\n"
                + "Steve at 50.0 0.0 50.0 in minecraft:overworld\n[Steve] Áreas registradas:\n[Steve] ID: a1, (10,0,10) -> (14,4,14)\n"), out);
    }

    @Test
    void aLinkCarriesThePlayerToTheLinkedAreaAfterItsDelayUntilUnlinked() throws Exception {
        // Op makes b1 in the nether while standing there; Steve is still in a1 after five ticks
        // and in the nether at 105 64 105 after the sixth, and after unlinking ten ticks move him
        // nowhere.
        String out = Console.run(dir, "join Steve 0", "join Op 2", "Op /area agregar a1 10 0 10 14 4 14",
                "Op tp 100 64 100 minecraft:the_nether", "Op /area agregar b1 100 64 100 109 70 109",
                "Op /area vincular add 5 a1 b1", "Steve tp 12 0 12", "tick 5", "Steve where", "tick 1", "Steve where",
                "Op /area vincular remove a1", "Steve tp 12 0 12 minecraft:overworld", "tick 10", "Steve where");
        assertTrue(out.contains("Steve at 12.0 0.0 12.0 in minecraft:overworld\nSteve at 105.0 64.0 105.0 in minecraft:the_nether\n"), out);
        assertTrue(out.endsWith("eliminado.\nSteve at 12.0 0.0 12.0 in minecraft:overworld\n"), out);
    }
}
