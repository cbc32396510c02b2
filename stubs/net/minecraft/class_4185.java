// Stand-in for the game's button: a click calls its action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    private class_4185(class_2561 message, class_4241 action) {
        this.message = message;
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(new class_4185(message, action));
    }

    @Override
    public void click() { action.onPress(this); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public record class_7840(class_4185 button) {
        /**
         * Ignores position and size, unlike the game's builder, which applies them to the button.
         */
        public class_7840 method_46434(int x, int y, int width, int height) { return this; }
        public class_4185 method_46431() { return button; }
    }
}
