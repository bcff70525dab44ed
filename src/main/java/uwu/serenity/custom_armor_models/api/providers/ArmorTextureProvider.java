package uwu.serenity.custom_armor_models.api.providers;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1799;

@FunctionalInterface
public interface ArmorTextureProvider {
    /**
     * The cast assumes a class_1738 item. The legs slot gets layer_2 and every other slot layer_1, as
     * the game picks them, e.g. material "iron" on the chest with type "overlay" gives
     * textures/models/armor/iron_layer_1_overlay.png.
     */
    ArmorTextureProvider DEFAULT = (stack, entity, slot, type) -> {
        class_1738 item = (class_1738) stack.method_7909();
        String material = item.method_7686().method_7694();

        return "textures/models/armor/" + material + "_layer_" + (slot == class_1304.field_6172 ? 2 : 1) + (type == null ? "" : "_" + type) + ".png";
    };

    String getTexture(class_1799 stack, class_1297 entity, class_1304 slot, String type);
}
