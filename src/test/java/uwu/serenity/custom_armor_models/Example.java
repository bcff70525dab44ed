/*
 * Registers a crown with its own cached model, texture and translucent render type, and a dyeable
 * tunic with only a texture. It then equips both, plus unregistered iron leggings, on a new entity
 * and returns what one render drew. main prints the lines, and the test compares them with its
 * expected list.
 */
package uwu.serenity.custom_armor_models;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4057;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_8053;
import net.minecraft.class_970;

import uwu.serenity.custom_armor_models.api.CustomArmorRegistry;

/**
 * Does what a client mod and the game would do: registers armor, renders one frame of an entity
 * wearing it through the armor layer, and prints what the layer drew.
 */
public final class Example {
    static class DyeableArmor extends class_1738 implements class_4057 {
        DyeableArmor(class_1741 material, class_1304 slot) {
            super(material, slot);
        }
    }

    static List<String> render(class_1309 entity) {
        // Crouching on the parent is copied into each armor model, so every drawn model prints it.
        class_572<class_1309> parentModel = new class_572<>("player");
        parentModel.crouching = true;
        class_4597 source = new class_4597();
        // The inner model is used only for the legs slot; the other slots draw on the outer model.
        new class_970<>(parentModel, new class_572<>("inner"), new class_572<>("outer")).render(new class_4587(), source, 15728880, entity);
        return source.draws;
    }

    public static void main(String[] args) {
        draws().forEach(System.out::println);
    }

    static List<String> draws() {
        class_1738 crown = new class_1738(() -> "gold", class_1304.field_6169);
        class_1738 tunic = new DyeableArmor(() -> "leather", class_1304.field_6174);
        CustomArmorRegistry.register(builder -> builder.item(crown)
                .model((entity, stack, slot, original, cache) -> cache.compute("crown", () -> new class_572<>("crown")))
                .texture("example:textures/armor/crown.png")
                .renderType(texture -> new class_1921("entity_translucent", texture)));
        CustomArmorRegistry.register(builder -> builder.item(tunic).texture("example:textures/armor/tunic.png"));

        class_1309 entity = new class_1309();
        class_1799 crownStack = new class_1799(crown);
        crownStack.trim = new class_8053("coast");
        crownStack.foil = true;
        class_1799 tunicStack = new class_1799(tunic);
        // 0xFF8000 splits into red 1.0, green 128/255 = 0.5019608 and blue 0.0 in the tunic's
        // first draw.
        tunicStack.color = 0xFF8000;
        entity.setItemSlot(class_1304.field_6169, crownStack);
        entity.setItemSlot(class_1304.field_6174, tunicStack);
        // This item is not registered, so it takes the vanilla path: iron layer 2 on the inner
        // model.
        entity.setItemSlot(class_1304.field_6172, new class_1799(new class_1738(() -> "iron", class_1304.field_6172)));
        return render(entity);
    }
}
