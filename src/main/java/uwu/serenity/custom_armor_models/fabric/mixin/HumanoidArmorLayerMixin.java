/*
 * Takes over renderArmorPiece for items that have a registry Entry and whose own slot is the slot
 * being drawn, then draws the base, overlay, trim and glint passes with the Entry's model and
 * textures. Before each base or overlay pass, customArmor$prepareRenderType stores a render type
 * in customarmor$rendertype. getCustomRenderType returns that stored type in place of
 * armorCutoutNoCull, and the getArmorLocation hook returns null while it is set. The field is
 * cleared at the end of the custom path, so other armor takes the normal path.
 */
package uwu.serenity.custom_armor_models.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4057;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_8053;
import net.minecraft.class_970;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uwu.serenity.custom_armor_models.api.ArmorModelCache;
import uwu.serenity.custom_armor_models.api.CustomArmorRegistry;

@Mixin(value = class_970.class, priority = 1600)
public abstract class HumanoidArmorLayerMixin {
    @Shadow
    @Final
    private static Map<String, class_2960> field_4829;

    @Unique
    private final ArmorModelCache customarmor$modelCache = new ArmorModelCache();

    @Unique
    @Nullable
    private class_1921 customarmor$rendertype;

    @Shadow
    protected abstract void method_4170(class_572<?> armorModel, class_1304 slot);

    @Shadow
    protected abstract boolean method_4173(class_1304 slot);

    @Shadow
    protected abstract void method_48482(class_1741 material, class_4587 poseStack, class_4597 source, int packedLight, class_8053 trim, class_572<?> model, boolean innerModel);

    @Shadow
    protected abstract void method_52224(class_4587 poseStack, class_4597 bufferSource, int packedLight, class_572<?> model);

    @Shadow
    protected abstract void method_23192(class_4587 poseStack, class_4597 bufferSource, int packedLight, class_1738 item, class_572<?> model, boolean innerModel, float red, float green, float blue, @Nullable String overlayTexture);

    @Inject(method = "renderArmorPiece", at = @At("HEAD"), cancellable = true)
    public void renderArmorPiece(class_4587 poseStack, class_4597 source, class_1309 livingEntity,
                                 class_1304 slot, int packedLight, class_572<?> model, CallbackInfo ci) {
        // The cast goes through Object because this class is not declared a subtype of class_970.
        class_970<?, ?, ?> self = (class_970<?, ?, ?>) (Object) this;
        class_1799 itemStack = livingEntity.method_6118(slot);
        class_1792 item = itemStack.method_7909();
        CustomArmorRegistry.Entry armor = CustomArmorRegistry.get(item);

        // Without an Entry, or when the armor's slot differs from the slot being drawn, nothing is
        // cancelled and the original method runs.
        if (item instanceof class_1738 armorItem && (armor != null && armorItem.method_7685() == slot)) {
            // The original model goes through method_4170 and the parent model's method_2818
            // before any provider sees it.
            this.method_4170(model, slot);
            ((class_572) self.method_17165()).method_2818(model);
            boolean usesInnerModel = this.method_4173(slot);

            class_572<?> customModel = armor.model().getArmorModel(livingEntity, itemStack, slot, model, customarmor$modelCache);

            // The comparison is by identity, so method_2818 is applied again only to a different
            // model object.
            if (customModel != model) {
                ((class_572) self.method_17165()).method_2818(customModel);
            }

            if (item instanceof class_4057 dyeableArmorItem) {
                int color = dyeableArmorItem.method_7800(itemStack);
                // Unpacks 0xRRGGBB into 0..1 floats. For example, 0xFF8000 gives red 255/255 =
                // 1.0, green 128/255 ≈ 0.502 and blue 0.
                float red = (color >> 16 & 0xFF) / 255.0F;
                float green = (color >> 8 & 0xFF) / 255.0F;
                float blue = (color & 0xFF) / 255.0F;

                // The base pass uses a null type, so the texture provider returns the plain path.
                customArmor$prepareRenderType(armor, itemStack, livingEntity, slot, null);
                this.method_23192(poseStack, source, packedLight, armorItem, customModel, true, red, green, blue, null);

                // Undyed overlay layer, drawn on top of the tinted base layer
                customArmor$prepareRenderType(armor, itemStack, livingEntity, slot, "overlay");
                this.method_23192(poseStack, source, packedLight, armorItem, customModel, true, 1.0F, 1.0F, 1.0F, "overlay");
            } else {
                customArmor$prepareRenderType(armor, itemStack, livingEntity, slot, null);
                this.method_23192(poseStack, source, packedLight, armorItem, customModel, true, 1.0F, 1.0F, 1.0F, null);
            }

            class_8053.method_48428(livingEntity.method_37908().method_30349(), itemStack).ifPresent(trim -> {
                // A trim provider, if present, gets the original model. Otherwise trims fall back
                // to the custom model.
                Optional<class_572<?>> trimModel = armor.trim().map(provider -> provider.getArmorModel(livingEntity, itemStack, slot, model, customarmor$modelCache));

                this.method_48482(armorItem.method_7686(), poseStack, source, packedLight, trim, trimModel.orElse(customModel), usesInnerModel);
            });

            // When method_7958 reports true, method_52224 draws one more pass on the custom model.
            if (itemStack.method_7958()) {
                this.method_52224(poseStack, source, packedLight, customModel);
            }

            // Clearing before cancel keeps getCustomRenderType from handing this piece's render
            // type to a later piece drawn by the original code.
            this.customarmor$rendertype = null;
            // Cancelling skips the original body, so the piece is not drawn a second time.
            ci.cancel();
        }
    }

    @WrapOperation(method = "renderModel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/RenderType;armorCutoutNoCull(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;"))
    private class_1921 getCustomRenderType(class_2960 location, Operation<class_1921> original) {
        // The location argument is ignored whenever a custom type is pending, and the original
        // call runs only when the field is null.
        return this.customarmor$rendertype != null ? this.customarmor$rendertype :
                original.call(location);
    }

    @Inject(method = "getArmorLocation", at = @At("HEAD"), cancellable = true)
    private void cancel(class_1738 armorItem, boolean layer2, String suffix, CallbackInfoReturnable<class_2960> cir) {
        // Returns null instead of computing a location while a custom render type is pending.
        if (this.customarmor$rendertype != null) {
            cir.setReturnValue(null);
        }
    }

    @Unique
    private void customArmor$prepareRenderType(CustomArmorRegistry.Entry armor, class_1799 stack, class_1309 entity,
                                               class_1304 slot, String type) {
        String texture = armor.texture().getTexture(stack, entity, slot, type);
        // The resulting location is cached per texture string in the shared map. For example,
        // "mod:a.png" with type "overlay" is stored under "mod:a_overlay.png".
        this.customarmor$rendertype = armor.renderType().apply(field_4829.computeIfAbsent(texture, class_2960::new));
    }
}
