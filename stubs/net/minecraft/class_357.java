// Stand-in for the game's slider widget: a value from 0 to 1.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        this.message = message;
        this.field_22753 = value;
    }

    /** Sets the value clamped to 0-1, applies it, then updates the message. */
    public void setValue(double value) {
        field_22753 = Math.max(0, Math.min(1, value));
        // Runs even when the value is unchanged, unlike the game.
        method_25344();
        method_25346();
    }

    protected abstract void method_25346();
    protected abstract void method_25344();
}
