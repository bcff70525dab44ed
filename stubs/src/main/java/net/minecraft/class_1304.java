// Stand-in for Minecraft's equipment slot, armor slots only, in the order the armor layer draws them.
package net.minecraft;

public enum class_1304 {
    field_6174, // CHEST
    field_6172, // LEGS
    field_6166, // FEET
    field_6169 // HEAD
}
