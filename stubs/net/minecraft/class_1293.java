// Stand-in for the game's status effect instance: type, duration in ticks, particles shown or not.
package net.minecraft;

public record class_1293(class_6880<class_1291> method_5579, int method_5584, boolean method_5592) {
}
