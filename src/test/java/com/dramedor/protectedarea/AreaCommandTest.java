/*
 * Drives the /area command end to end: each test feeds scripted lines to a fresh game process
 * through Console.run, then checks the replies, which are prefixed with the player's name, and the
 * JSON saved at config/protectedareas.json. Runs in one test share the temporary folder but
 * nothing else, so a later run must join its players again and sees earlier work only through that
 * saved file.
 */
package com.dramedor.protectedarea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AreaCommandTest {
    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        return Console.run(dir, lines);
    }

    /**
     * Read anew after each run, since every run may rewrite the file.
     */
    private String saved() throws Exception {
        return Files.readString(dir.resolve("config/protectedareas.json"));
    }

    @Test
    void agregarAddsInThePlayersDimensionRefusesDuplicatesAndListarListsIt() throws Exception {
        // The area takes the dimension Steve was moved to, not the overworld; the second agregar
        // reuses ID a1 with other corners and must be refused, so those corners never show up.
        String out = run("join Steve 2", "Steve tp 0 64 0 minecraft:the_nether",
                "Steve /area agregar a1 0 60 0 9 70 9", "Steve /area agregar a1 1 1 1 2 2 2", "Steve /area listar");
        assertTrue(out.contains("[Steve] Área a1 agregada en minecraft:the_nether: (0,60,0) -> (9,70,9)"), out);
        assertTrue(out.contains("[Steve] Ya existe un área con el ID a1."), out);
        assertTrue(out.contains("[Steve] ID: a1, (0,60,0) -> (9,70,9)"), out);
        assertFalse(out.contains("(1,1,1)"), out);
    }

    @Test
    void eliminarRemovesAnAreaAndRefusesAnUnknownId() throws Exception {
        String out = run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4", "Steve /area eliminar a1",
                "Steve /area eliminar a1", "Steve /area listar");
        assertTrue(out.contains("[Steve] Área a1 eliminada."), out);
        assertTrue(out.contains("[Steve] Área con ID a1 no encontrada."), out);
        assertTrue(out.contains("[Steve] No hay áreas registradas."), out);
    }

    @Test
    void reglaSetsAKnownRuleOnAKnownArea() throws Exception {
        // 'romper' matches no rule name, so the reply lists the accepted names; 'PVP' matches
        // regardless of case and is listed as pvp.
        String out = run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4", "Steve /area regla a1 romper true",
                "Steve /area regla zz break true", "Steve /area regla a1 PVP true", "Steve /area listar_reglas a1");
        assertTrue(out.contains("[Steve] Regla 'romper' no válida.\nReglas: break, place, interact, pvp"), out);
        assertTrue(out.contains("[Steve] Área con ID zz no encontrada."), out);
        assertTrue(out.contains("[Steve] Reglas en área a1:\n[Steve]  - pvp: true"), out);
    }

    @Test
    void exceptionAddsAndRemovesNamedEntitiesForARuleOrAll() throws Exception {
        // @a matches both joined players, hence 2 entidad(es); Bob never joined, so the entity
        // argument finds nobody and its error is sent to Steve.
        String out = run("join Steve 2", "join Alex 0", "Steve /area agregar a1 0 0 0 4 4 4",
                "Steve /area exception add a1 Alex break", "Steve /area exception add a1 @a all",
                "Steve /area exception add a1 Bob all");
        assertTrue(out.contains("para regla 'all' a 2 entidad(es)."), out);
        assertTrue(out.contains("[Steve] No entity was found"), out);
        assertTrue(saved().contains("\"break\": [") && saved().contains("\"all\": ["), saved());
        // This run starts from the saved file; removing both exceptions must leave an empty
        // excepciones object, with no empty rule lists kept.
        run("join Steve 2", "join Alex 0", "Steve /area exception remove a1 Alex break",
                "Steve /area exception remove a1 @a all");
        assertTrue(saved().contains("\"excepciones\": {}"), saved());
    }

    @Test
    void commandStoresEnterAndExitCommandsWithOrWithoutDelayAndRemoveClearsThem() throws Exception {
        // entrar is given delay 20 and salir none, which is stored as 0; the final remove clears
        // only the enter list, so the exit command stays saved.
        String out = run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4",
                "Steve /area command entrar a1 20 say hola", "Steve /area command salir a1 say adios",
                "Steve /area command entrar a1 remove");
        assertTrue(out.contains("\"say hola\" con delay 20"), out);
        assertTrue(out.contains("\"say adios\" con delay 0"), out);
        assertTrue(saved().contains("\"onEnterCommands\": []"), saved());
        assertTrue(saved().contains("\"cmd\": \"say adios\""), saved());
    }

    @Test
    void prioridadSetsThePriorityAndRefusesANegativeOne() throws Exception {
        // The integer argument's lower bound of 0 rejects -1 before the command runs, so priority
        // 5 is kept.
        String out = run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4", "Steve /area prioridad a1 5",
                "Steve /area prioridad a1 -1");
        assertTrue(out.contains("[Steve] Integer must not be less than 0, found -1"), out);
        assertTrue(saved().contains("\"prioridad\": 5"), saved());
    }

    @Test
    void vincularLinksKnownAreasAndUnlinks() throws Exception {
        // Linking to the unknown zz fails; linking to b1 with delay 5 succeeds.
        String out = run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4", "Steve /area agregar b1 9 9 9 12 12 12",
                "Steve /area vincular add 5 a1 zz", "Steve /area vincular add 5 a1 b1");
        assertTrue(out.contains("[Steve] Error al vincular áreas. Verifica los IDs."), out);
        assertTrue(saved().contains("\"linkedAreaId\": \"b1\",\n    \"linkDelayTicks\": 5"), saved());
        // The second remove finds no link left, and the saved file then has no linkedAreaId at
        // all.
        out = run("join Steve 2", "Steve /area vincular remove a1", "Steve /area vincular remove a1");
        assertTrue(out.contains("[Steve] Vínculo de área a1 eliminado.\n[Steve] No existe un vínculo para el área a1."), out);
        assertFalse(saved().contains("linkedAreaId"), saved());
    }

    @Test
    void areasAreSavedAndReadBackWhenTheModStarts() throws Exception {
        run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4");
        assertTrue(Files.exists(dir.resolve("config/protectedareas.json")));
        assertTrue(run("join Steve 2", "Steve /area listar").contains("[Steve] ID: a1, (0,0,0) -> (4,4,4)"));
    }

    @Test
    void suggestOffersAreaIdsRulesAndTheLookedAtBlock() throws Exception {
        // Suggestions keep only entries starting with the typed text: 'p' leaves place and pvp,
        // and the exception rule slot also offers all. Agregar corners get nothing before look;
        // after look 5 6 7 the y slot offers 6 and the z slot 7.
        String out = run("join Steve 2", "Steve /area agregar a1 0 0 0 4 4 4", "Steve /area agregar b1 0 0 0 4 4 4",
                "Steve suggest /area eliminar ", "Steve suggest /area regla a1 p", "Steve suggest /area exception add a1 Steve ",
                "Steve suggest /area agregar c1 ", "Steve look 5 6 7", "Steve suggest /area agregar c1 1 ",
                "Steve suggest /area agregar c1 1 2 ");
        assertEquals("suggestions: a1, b1\nsuggestions: place, pvp\nsuggestions: all, break, place, interact, pvp\n"
                + "suggestions: \nsuggestions: 6\nsuggestions: 7\n", out.substring(out.indexOf("suggestions:")));
    }

    @Test
    void aPlayerBelowPermissionLevelTwoCannotUseArea() throws Exception {
        // Alex, joined with level 0, gets the unknown-command error and no suggestion for /, while
        // Steve is offered area; Alex's agregar stores nothing.
        String out = run("join Steve 2", "join Alex 0", "Alex /area agregar a1 0 0 0 4 4 4", "Alex suggest /",
                "Steve suggest /", "Steve /area listar");
        assertTrue(out.contains("[Alex] Unknown or incomplete command\nsuggestions: \nsuggestions: area\n"
                + "[Steve] No hay áreas registradas."), out);
    }
}
