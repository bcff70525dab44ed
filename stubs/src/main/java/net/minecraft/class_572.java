// Stand-in for Minecraft's humanoid model: a name, one copied property and the visible parts.
package net.minecraft;

public class class_572<T extends class_1309> {
    private final String name;
    public boolean crouching;
    public String visibleParts = "all";

    public class_572(String name) {
        this.name = name;
    }

    public void method_2818(class_572<T> model) {
        model.crouching = crouching;
    }

    @Override
    public String toString() {
        return name + "[" + visibleParts + (crouching ? ", crouching" : "") + "]";
    }
}
