// Stand-in for the game's cycling button, in its on/off form: "<text>: ON|OFF", a click flips it.
package net.minecraft;

public class class_5676 extends class_339 {
    private final class_2561 text;
    private final class_5679 callback;
    private boolean value;

    private class_5676(class_2561 text, boolean value, class_5679 callback) {
        this.text = text;
        this.callback = callback;
        set(value);
    }

    public static class_5677 method_32613(boolean initial) { return new class_5677(initial); }

    private void set(boolean value) {
        this.value = value;
        message = class_2561.method_43470(text.getString() + ": " + (value ? "ON" : "OFF"));
    }

    @Override
    public void click() {
        set(!value);
        callback.onValueChange(this, value);
    }

    public record class_5677(boolean initial) {
        /**
         * Ignores position and size, unlike the game's builder, which gives them to the button.
         */
        public class_5676 method_32617(int x, int y, int width, int height, class_2561 text, class_5679 callback) {
            return new class_5676(text, initial, callback);
        }
    }

    public interface class_5679 {
        void onValueChange(class_5676 button, boolean value);
    }
}
