// Stand-in for the game's screen: keeps the widgets added to it and draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Prints each widget's message rather than drawing it, unlike the game's screen, which renders
     * its drawables.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < widgets.size(); i++) {
            System.out.println("widget " + i + " [" + widgets.get(i).getMessage().getString() + "]");
        }
    }

    public void method_25419() { field_22787.method_1507(null); }
}
