// Stand-in for the game's buffer builder: collects vertices, transformed by the matrix, and their colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    final List<Vector3f> vertices = new ArrayList<>();
    final List<Integer> colors = new ArrayList<>();

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices.add(matrix.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        colors.add(Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255));
        return this;
    }

    /** The built buffer: this one, as it stands. */
    public class_287 method_60800() { return this; }
}
