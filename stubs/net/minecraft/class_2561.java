// Stand-in for the game's text component: a literal string.
package net.minecraft;

public record class_2561(String getString) {
    public static class_2561 method_43470(String text) { return new class_2561(text); }
}
