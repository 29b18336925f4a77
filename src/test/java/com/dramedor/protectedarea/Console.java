package com.dramedor.protectedarea;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

// Arranca la consola (el juego con el mod) en un proceso nuevo, en la carpeta dada, y devuelve lo que imprime
final class Console {
    static String run(Path dir, String... lines) throws Exception {
        // Same JVM and classpath; UTF-8 keeps accented replies intact, and merged stderr puts
        // errors in the returned text.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the stream gives the game end of input after the last line.
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }
}
