// Stand-in for Minecraft's armor trim.
package net.minecraft;

import java.util.Optional;

public class class_8053 {
    private final String name;

    public class_8053(String name) {
        this.name = name;
    }

    /**
     * Ignores registries; Minecraft decodes the trim from NBT.
     */
    public static Optional<class_8053> method_48428(class_5455 registryAccess, class_1799 stack) {
        return Optional.ofNullable(stack.trim);
    }

    @Override
    public String toString() {
        return name;
    }
}
