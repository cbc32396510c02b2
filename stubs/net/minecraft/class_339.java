// Stand-in for the game's clickable widget: a message, and what a click does.
package net.minecraft;

public abstract class class_339 {
    protected class_2561 message;

    public class_2561 getMessage() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }
    public void click() {}
}
