package com.dordanor.healthstatusindicator.mixin;

import com.dordanor.healthstatusindicator.HealthStatusIndicator;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to intercept entity damage for showing damage popups.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Shadow public abstract float method_6032(); // getHealth

    @Inject(method = "damage", at = @At("HEAD"))
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;

        // Only track damage on client side for client entities
        if (entity.method_37908().field_9236 && amount > 0) {
            // Runs at HEAD, before the damage is applied, so the popup shows the amount passed in
            // even if the call later reduces or rejects it.
            HealthStatusIndicator.getDamageManager().addDamage(entity, amount);
        }
    }
}
