// Stand-in for Minecraft's item stack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792());

    private final class_1792 item;
    public int color = 10511680; // undyed leather
    public class_8053 trim;
    public boolean foil;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Reads the flag, not enchantments as Minecraft does.
     */
    public boolean method_7958() {
        return foil;
    }
}
