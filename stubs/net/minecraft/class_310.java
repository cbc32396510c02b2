// Stand-in for the game client: world with the local player as entity 0 at 0 0 0, open screen, text renderer, tasks.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_638 field_1687 = new class_638();
    public final class_1657 field_1724 = new class_1657();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_4599 bufferBuilders = new class_4599();

    /**
     * The player exists at once here; the game's client has none outside a world.
     */
    private class_310() { field_1687.add(field_1724); }

    public static class_310 method_1551() { return INSTANCE; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    public void method_63588(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public class_4599 method_22940() { return bufferBuilders; }

    /** The buffer storage; its vertex consumers are never read by the stand-in text renderer. */
    public static class class_4599 {
        public class_4599 method_23000() { return this; }
    }
}
