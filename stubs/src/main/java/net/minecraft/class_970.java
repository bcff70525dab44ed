// Stand-in for Minecraft's humanoid armor layer. Draws go to the buffer source as lines; the methods
// the mod's mixin targets or shadows keep their intermediary names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> {
    private static final Map<String, class_2960> field_4829 = new HashMap<>();
    private final M parentModel;
    private final A innerModel;
    private final A outerModel;

    public class_970(M parentModel, A innerModel, A outerModel) {
        this.parentModel = parentModel;
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    public M method_17165() {
        return parentModel;
    }

    // The game calls this each frame for every living entity with this layer.
    public void render(class_4587 poseStack, class_4597 source, int packedLight, T entity) {
        for (class_1304 slot : class_1304.values()) {
            this.method_4169(poseStack, source, entity, slot, packedLight, this.method_4173(slot) ? innerModel : outerModel);
        }
    }

    private void method_4169(class_4587 poseStack, class_4597 source, T entity, class_1304 slot, int packedLight, A model) {
        class_1799 stack = entity.method_6118(slot);
        if (stack.method_7909() instanceof class_1738 item && item.method_7685() == slot) {
            this.method_17165().method_2818(model);
            this.method_4170(model, slot);
            // Draws once, untinted and with no suffix, and draws no trim or glint; Minecraft's
            // armor layer also draws the dyed overlay, the trim and the glint here.
            this.method_23192(poseStack, source, packedLight, item, model, this.method_4173(slot), 1.0F, 1.0F, 1.0F, null);
        }
    }

    protected void method_4170(A model, class_1304 slot) {
        model.visibleParts = switch (slot) {
            case field_6169 -> "head";
            case field_6174 -> "body, arms";
            case field_6172 -> "body, legs";
            case field_6166 -> "legs";
        };
    }

    private boolean method_4173(class_1304 slot) {
        return slot == class_1304.field_6172;
    }

    private void method_23192(class_4587 poseStack, class_4597 source, int packedLight, class_1738 item, A model, boolean innerModel, float red, float green, float blue, String suffix) {
        class_1921 renderType = class_1921.method_25448(this.method_4174(item, innerModel, suffix));
        source.draws.add(model + " " + renderType + " rgb " + red + " " + green + " " + blue);
    }

    private void method_48482(class_1741 material, class_4587 poseStack, class_4597 source, int packedLight, class_8053 trim, A model, boolean innerModel) {
        source.draws.add("trim " + trim + " on " + model);
    }

    private void method_52224(class_4587 poseStack, class_4597 source, int packedLight, A model) {
        source.draws.add("glint on " + model);
    }

    private class_2960 method_4174(class_1738 item, boolean layer2, String suffix) {
        String path = "textures/models/armor/" + item.method_7686().method_7694() + "_layer_" + (layer2 ? 2 : 1) + (suffix == null ? "" : "_" + suffix) + ".png";
        return field_4829.computeIfAbsent(path, class_2960::new);
    }
}
