// Stand-in for the game's client world: lists its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    public final boolean field_9236 = true;
    public final List<class_1297> entities = new ArrayList<>();

    public Iterable<class_1297> method_18112() { return entities; }

    public void add(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }
}
