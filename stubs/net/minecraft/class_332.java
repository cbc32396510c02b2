// Stand-in for the game's GUI draw context: prints the centred text it draws.
package net.minecraft;

public class class_332 {
    /**
     * No half-width offset or shadow here, unlike the game.
     */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        System.out.printf("text \"%s\" #%08X centred at (%d, %d)%n", text.getString(), color, centerX, y);
    }
}
