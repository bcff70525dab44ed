/*
 * Maps items to armor render settings. `register` hands a fresh Builder to a callback, freezes the
 * Builder's settings into one Entry, and stores that same Entry under every item the callback
 * added. Builder fields start as the vanilla model, the default texture, no trim model and the
 * method_25448 render type, so callers set only what differs. `get` is the lookup side and returns
 * null for items with no entry.
 */
package uwu.serenity.custom_armor_models.api;

import com.google.common.base.Preconditions;
import com.google.common.collect.MapMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2960;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

import uwu.serenity.custom_armor_models.api.providers.ArmorModelProvider;
import uwu.serenity.custom_armor_models.api.providers.ArmorTextureProvider;

public final class CustomArmorRegistry {
    /**
     * Guava's MapMaker with no options gives a concurrent map that holds strong references to keys
     * and values.
     */
    private static final Map<class_1935, Entry> ARMOR_REGISTRY = new MapMaker().makeMap();

    private CustomArmorRegistry() {
    }

    public static void register(Consumer<Builder> builderCallback) {
        Builder builder = new Builder();
        builderCallback.accept(builder);

        // The Entry is built once, so all items listed in one registration share a single Entry
        // object.
        Entry result = builder.build();

        // Checks run item by item while putting. A null or already registered item throws partway
        // through, and earlier items in the list stay registered. For example, `items(a, a)`
        // stores `a` and then fails on the second `a`.
        for (class_1935 item : builder.items) {
            Preconditions.checkNotNull(item);
            Preconditions.checkState(!ARMOR_REGISTRY.containsKey(item), "This item already has a registered model");
            ARMOR_REGISTRY.put(item, result);
        }
    }

    @ApiStatus.Internal
    @Nullable
    public static Entry get(class_1935 item) {
        return ARMOR_REGISTRY.get(item);
    }

    public static final class Builder {
        ArmorModelProvider model = ArmorModelProvider.VANILLA;
        ArmorTextureProvider texture = ArmorTextureProvider.DEFAULT;
        ArmorModelProvider customTrimModel = null;
        Function<class_2960, class_1921> renderType = class_1921::method_25448;

        Predicate<class_1935> itemPredicate;
        List<class_1935> items = new ArrayList<>();

        private Builder() {
        }

        public Builder item(class_1935 item) {
            items.add(item);
            return this;
        }

        public Builder items(class_1935... items) {
            // List.of throws NullPointerException for a null element, so a null here fails at once
            // rather than at register's checkNotNull.
            this.items.addAll(List.of(items));
            return this;
        }

        public Builder item(Supplier<class_1935> item) {
            // The supplier is called right here inside the callback, not deferred to lookup or
            // render time.
            items.add(item.get());
            return this;
        }

        @SafeVarargs
        public final Builder items(Supplier<class_1935>... items) {
            // Stream.toList accepts null elements, so a supplier returning null is only caught
            // later by checkNotNull in register.
            this.items.addAll(Stream.of(items).map(Supplier::get).toList());
            return this;
        }

        public Builder model(ArmorModelProvider modelProvider) {
            this.model = modelProvider;
            return this;
        }

        public Builder texture(ArmorTextureProvider textureProvider) {
            this.texture = textureProvider;
            return this;
        }

        /**
         * The fixed path ignores stack, entity and slot. A type is added before ".png" as the game
         * does, so the dyed overlay pass of "mod:a.png" gets "mod:a_overlay.png".
         */
        public Builder texture(String location) {
            return this.texture((stack, entity, slot, type) -> type == null ? location : location.replace(".png", "_" + type + ".png"));
        }

        /**
         * Passing null makes build store an empty Optional, and the mixin then draws trims on the
         * piece's main custom model.
         */
        public Builder trimModel(ArmorModelProvider provider) {
            this.customTrimModel = provider;
            return this;
        }

        public Builder vanillaTrimModel() {
            // VANILLA returns the original model, so trims are drawn on the unmodified model even
            // when the main model is custom.
            return this.trimModel(ArmorModelProvider.VANILLA);
        }

        public Builder renderType(Function<class_2960, class_1921> renderType) {
            this.renderType = renderType;
            return this;
        }

        private Entry build() {
            // An unset trim model becomes an empty Optional rather than a null field.
            return new Entry(model, texture, Optional.ofNullable(customTrimModel), renderType);
        }
    }

    /**
     * Immutable snapshot of one Builder's settings, shared by every item registered in that call.
     */
    @ApiStatus.Internal
    public record Entry(ArmorModelProvider model, ArmorTextureProvider texture,
                        Optional<ArmorModelProvider> trim, Function<class_2960, class_1921> renderType) {
    }
}
