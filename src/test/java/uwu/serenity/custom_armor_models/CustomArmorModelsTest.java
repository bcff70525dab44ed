/*
 * Checks the registry builder's rules, the model cache, the default texture path, and what the
 * armor layer draws for custom, dyed, trimmed, enchanted, misplaced and unregistered armor.
 * Rendered cases go through Example.render, which records each draw as a text line in slot order:
 * chest, legs, feet, head. JUnit builds a new instance for each test, so each test registers its
 * own fresh items.
 */
package uwu.serenity.custom_armor_models;

import static net.minecraft.class_1304.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_572;
import net.minecraft.class_8053;

import org.junit.jupiter.api.Test;

import architectury_inject_custom_armor_models_common_93da04637a554931b6a3b674bece6a15_fc4bdec137704c16194fd6e58d767bf72ad1bf326060e234008417fba52634b0CustomArmorModelscommon12d1201devjar.PlatformMethods;
import uwu.serenity.custom_armor_models.api.ArmorModelCache;
import uwu.serenity.custom_armor_models.api.CustomArmorRegistry;
import uwu.serenity.custom_armor_models.api.providers.ArmorModelProvider;
import uwu.serenity.custom_armor_models.api.providers.ArmorTextureProvider;

class CustomArmorModelsTest {
    final class_1309 entity = new class_1309();
    final class_1738 a = armor(field_6174), b = armor(field_6174), c = armor(field_6174), d = armor(field_6174);

    static class_1738 armor(class_1304 slot) {
        return new class_1738(() -> "iron", slot);
    }

    /**
     * The slot may differ from the item's own slot, and then the layer skips the piece; the stack
     * is returned so the caller can set a trim on it.
     */
    class_1799 wear(class_1304 slot, class_1738 item, Consumer<CustomArmorRegistry.Builder> registration) {
        CustomArmorRegistry.register(builder -> registration.accept(builder.item(item)));
        class_1799 stack = new class_1799(item);
        entity.setItemSlot(slot, stack);
        return stack;
    }

    @Test
    void everyListedItemMapsToOneEntryWithTheDefaults() {
        CustomArmorRegistry.register(builder -> builder.item(a).items(b).item(() -> c).items(() -> d));
        CustomArmorRegistry.Entry entry = CustomArmorRegistry.get(a);
        assertEquals(List.of(entry, entry, entry), List.of(CustomArmorRegistry.get(b), CustomArmorRegistry.get(c), CustomArmorRegistry.get(d)));
        // The render type is copied from the entry itself, so only the other three components are
        // checked.
        assertEquals(new CustomArmorRegistry.Entry(ArmorModelProvider.VANILLA, ArmorTextureProvider.DEFAULT, Optional.empty(), entry.renderType()), entry);
    }

    @Test
    void nullOrRepeatedItemThrowsAndItemsPutBeforeStay() {
        // a is added before the null is reached, and the next line shows that it stayed
        // registered.
        assertThrows(NullPointerException.class, () -> CustomArmorRegistry.register(builder -> builder.item(a).item((class_1935) null)));
        assertThrows(IllegalStateException.class, () -> CustomArmorRegistry.register(builder -> builder.item(a)));
        Exception listedTwice = assertThrows(IllegalStateException.class, () -> CustomArmorRegistry.register(builder -> builder.items(b, c, b)));
        assertEquals("This item already has a registered model", listedTwice.getMessage());
        assertTrue(CustomArmorRegistry.get(a) != null && CustomArmorRegistry.get(b) != null && CustomArmorRegistry.get(c) != null);
    }

    @Test
    void cacheRunsTheSupplierOncePerKeyAndAgainAfterNull() {
        ArmorModelCache cache = new ArmorModelCache();
        AtomicInteger runs = new AtomicInteger();
        class_572<?> model = new class_572<>("model");
        // Run 1 gives null because 1 > 1 is false, and later runs give the model. compute must not
        // keep the null, so it runs the supplier again; after that the cache answers, which leaves
        // 2 runs.
        Supplier<class_572<?>> supplier = () -> runs.incrementAndGet() > 1 ? model : null;
        assertNull(cache.compute("key", supplier));
        assertSame(model, cache.compute("key", supplier));
        assertSame(model, cache.compute("key", supplier));
        assertSame(model, cache.get("key"));
        assertEquals(2, runs.get());
    }

    /**
     * Asks for the legs slot with chest item a. The layer number follows the given slot, not the
     * item's, so the path is iron + _layer_2 + _overlay, with no namespace.
     */
    @Test
    void defaultTextureTakesTheGamesLayerForTheSlot() {
        // The chest's layer 1 shows in the dyed armor's draws.
        assertEquals("textures/models/armor/iron_layer_2_overlay.png", ArmorTextureProvider.DEFAULT.getTexture(new class_1799(a), null, field_6172, "overlay"));
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void exampleDrawsCustomDyedTrimmedEnchantedAndUnregisteredArmor() {
        // 0xFF8000 splits into 255, 128 and 0, and 128/255 = 0.5019608. Crouching is copied from
        // the parent model, and the feet slot is empty, so it draws nothing.
        assertEquals(List.of("outer[body, arms, crouching] armor_cutout_no_cull(example:textures/armor/tunic.png) rgb 1.0 0.5019608 0.0",
                "outer[body, arms, crouching] armor_cutout_no_cull(example:textures/armor/tunic_overlay.png) rgb 1.0 1.0 1.0",
                "inner[body, legs, crouching] armor_cutout_no_cull(minecraft:textures/models/armor/iron_layer_2.png) rgb 1.0 1.0 1.0",
                "crown[all, crouching] entity_translucent(example:textures/armor/crown.png) rgb 1.0 1.0 1.0",
                "trim coast on crown[all, crouching]",
                "glint on crown[all, crouching]"), Example.draws());
    }

    @Test
    void trimIsDrawnOnTheTrimProvidersModelOrTheOriginalAndMisplacedArmorIsNotDrawn() {
        // The helmet's trim model wraps the outer model's name, and its own [all] shows that it
        // got no crouching or part visibility copied. The custom models get crouching but keep all
        // parts visible.
        ArmorModelProvider custom = (entity, stack, slot, original, cache) -> cache.compute("key", () -> new class_572<>("custom"));
        // Only the vanilla location lookup, which the mixin skips, would ask for this material's name.
        wear(field_6169, new class_1738(() -> fail("the vanilla location was looked up"), field_6169), builder -> builder.model(custom).texture("mod:helmet.png")
                .trimModel((entity, stack, slot, original, cache) -> new class_572<>("trim_of_" + original))).trim = new class_8053("coast");
        // Feet use the outer model, hence iron layer 1; the vanilla trim model is that outer model
        // showing legs.
        wear(field_6166, armor(field_6166), builder -> builder.model(custom).vanillaTrimModel()).trim = new class_8053("eye");
        // A chest item in the legs slot fails the layer's slot check and draws nothing.
        wear(field_6172, armor(field_6174), builder -> {});
        assertEquals(List.of("custom[all, crouching] armor_cutout_no_cull(minecraft:textures/models/armor/iron_layer_1.png) rgb 1.0 1.0 1.0",
                "trim eye on outer[legs, crouching]",
                "custom[all, crouching] armor_cutout_no_cull(mod:helmet.png) rgb 1.0 1.0 1.0",
                "trim coast on trim_of_outer[head, crouching][all]"), Example.render(entity));
    }
}
