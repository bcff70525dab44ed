// Stand-in for Minecraft's render type: a name and a texture, nothing is rendered.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_25448(class_2960 location) {
        return new class_1921("armor_cutout_no_cull", location);
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
