/*
 * Holds one model per key so providers can build a model once and reuse it on later frames.
 * `compute` builds on a miss, and `get` only reads.
 */
package uwu.serenity.custom_armor_models.api;

import it.unimi.dsi.fastutil.objects.Object2ReferenceArrayMap;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_572;

public class ArmorModelCache {
    private final Map<Object, class_572<?>> cache = new Object2ReferenceArrayMap<>();

    public class_572<?> compute(Object key, Supplier<class_572<?>> result) {
        // The supplier runs only when the key has no entry yet, so an expensive model build
        // happens once per key.
        return cache.computeIfAbsent(key, k -> result.get());
    }

    public class_572<?> get(Object key) {
        return cache.get(key);
    }
}
