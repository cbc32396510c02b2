package com.dordanor.healthstatusindicator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * The client started as its own process, as the README starts it, in a folder of its own; its log goes to
 * "log" in that folder.
 */
final class Client {
    private final Process process;
    private final Writer in;
    private final BufferedReader out;
    private final StringBuilder seen = new StringBuilder();

    Client(Path dir) throws IOException {
        Path target = Path.of(System.getProperty("basedir"), "target");
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                target.resolve("classes") + File.pathSeparator + target.resolve("lib").resolve("*"),
                "net.fabricmc.loader.launch.Launcher")
                .directory(dir.toFile()).redirectError(dir.resolve("log").toFile()).start();
        in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    static String run(Path dir, String... actions) throws Exception {
        return new Client(dir).send(actions).finish();
    }

    Client send(String... actions) throws IOException {
        for (String action : actions) {
            in.write(action + "\n");
        }
        in.flush();
        return this;
    }

    /** Reads the output up to the first line that holds the text. */
    Client await(String text) throws IOException {
        for (String line; (line = out.readLine()) != null; ) {
            seen.append(line).append('\n');
            if (line.contains(text)) {
                return this;
            }
        }
        throw new AssertionError("no \"" + text + "\" in:\n" + seen);
    }

    /** Ends the input and returns all that was printed. */
    String finish() throws Exception {
        in.close();
        for (String line; (line = out.readLine()) != null; ) {
            seen.append(line).append('\n');
        }
        process.waitFor();
        return seen.toString();
    }
}
