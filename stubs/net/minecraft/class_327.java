// Stand-in for the game's text renderer: a fixed advance per character; prints each text it draws.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public enum class_6415 { field_33993 }

    public int method_1727(String text) { return text.length() * 6; }

    /**
     * Ignores shadow, background and light, unlike the game.
     */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            Object vertexConsumers, class_6415 layer, int backgroundColor, int light) {
        System.out.printf("text \"%s\" #%08X at %s%n", text, color,
                class_286.point(matrix.transformPosition(x, y, 0, new Vector3f())));
        return (int) x + method_1727(text);
    }
}
