// Stand-in for Minecraft's living entity.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Concrete, unlike Minecraft's abstract living entity.
 */
public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> slots = new EnumMap<>(class_1304.class);

    public class_1799 method_6118(class_1304 slot) {
        return slots.getOrDefault(slot, class_1799.EMPTY);
    }

    public void setItemSlot(class_1304 slot, class_1799 stack) {
        slots.put(slot, stack);
    }
}
