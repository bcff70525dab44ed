// Stand-in for Minecraft's dyeable item; the colour lives on the stack.
package net.minecraft;

public interface class_4057 {
    default int method_7800(class_1799 stack) {
        return stack.color;
    }
}
