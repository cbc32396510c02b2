// Stand-in for the game's buffer renderer: prints each quad of a built buffer.
package net.minecraft;

import java.util.Locale;

import org.joml.Vector3f;

public class class_286 {
    public static void method_43433(class_287 buffer) {
        for (int i = 0; i + 3 < buffer.vertices.size(); i += 4) {
            // Shows only each quad's first vertex colour.
            StringBuilder line = new StringBuilder(String.format("quad #%08X", buffer.colors.get(i)));
            for (int v = i; v < i + 4; v++) {
                line.append(' ').append(point(buffer.vertices.get(v)));
            }
            System.out.println(line);
        }
    }

    static String point(Vector3f p) {
        return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", p.x, p.y, p.z);
    }
}
