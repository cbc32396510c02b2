package com.dordanor.healthstatusindicator.mixin;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept entity damage for showing damage popups.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Shadow public abstract float method_6032(); // getHealth

    // Health at the last tick; 0 before the first, so a new entity's first tick adds no popup.
    @Unique private float lastHealth;

    // The client never runs damage for hits on other entities; it only gets their new health,
    // so each tick compares it with the last one.
    @Inject(method = "method_5773", at = @At("HEAD")) // tick
    private void onDamage(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        float amount = lastHealth - method_6032();
        lastHealth = method_6032();

        // Only track damage on client side for client entities
        if (entity.method_37908().field_9236 && amount > 0) {
            // The popup shows the health actually lost, so rejected damage shows none.
            HealthStatusIndicator.getDamageManager().addDamage(entity, amount);
        }
    }
}
