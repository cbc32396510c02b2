// Stand-in for the game's status effect type: a name.
package net.minecraft;

public record class_1291(String name) {
    public class_2561 method_5560() { return class_2561.method_43470(name); }
}
