// Stand-in for the game's living entity: health, max health, status effects and its tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_1309 extends class_1297 {
    public float health = 20;
    public float maxHealth = 20;
    public final List<class_1293> effects = new ArrayList<>();

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public Collection<class_1293> method_6026() { return effects; }

    /**
     * Empty here, unlike the game's living entity tick.
     */
    @Override
    public void method_5773() { }
}
