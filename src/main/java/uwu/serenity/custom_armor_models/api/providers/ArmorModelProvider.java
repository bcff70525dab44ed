/*
 * Callback that picks the model for one armor piece. VANILLA hands back the original model
 * unchanged, and the layer's cache lets implementations reuse built models.
 */
package uwu.serenity.custom_armor_models.api.providers;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import uwu.serenity.custom_armor_models.api.ArmorModelCache;

@FunctionalInterface
public interface ArmorModelProvider {
    ArmorModelProvider VANILLA = (entity, stack, slot, original, cache) -> original;

    class_572<?> getArmorModel(class_1309 entity, class_1799 stack, class_1304 slot,
                               class_572<?> original, ArmorModelCache cache);
}
