// Stand-in for the game's entity: position, height, flags, the world it is in and its tick.
package net.minecraft;

public class class_1297 {
    public class_243 pos = new class_243(0, 0, 0);
    public float height = 1.8f;
    public boolean invisible;
    public boolean removed;
    public class_638 world;

    public class_243 method_19538() { return pos; }
    public float method_17682() { return height; }
    public boolean method_5767() { return invisible; }
    public boolean method_31481() { return removed; }
    public class_638 method_37908() { return world; }
    /**
     * Empty here, unlike the game's entity tick.
     */
    public void method_5773() { }

    /** Squared distance to a point. */
    public double method_5707(class_243 p) {
        double dx = pos.field_1352 - p.field_1352, dy = pos.field_1351 - p.field_1351, dz = pos.field_1350 - p.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
}
