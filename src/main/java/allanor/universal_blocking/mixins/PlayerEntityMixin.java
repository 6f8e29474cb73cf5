/*
 * Overrides the value returned by the targeted method for a block state. If the main-hand item has
 * the 'B' flag, or the state's block has it, the result becomes 0 and the player is messaged.
 * Because the hook runs at RETURN, the original value is computed first and only then replaced.
 */
package allanor.universal_blocking.mixins;

import allanor.universal_blocking.logic.Blockings;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    /**
     * プレイヤーの採掘速度を書き換えます。
     * - 'B' フラグ: 手に持ったアイテムが対象の場合、採掘速度を0にします。
     * - 'B' フラグ: 対象のブロックが対象の場合も、採掘速度を0にします。
     */
    @Inject(method = "method_7351", at = @At("RETURN"), cancellable = true)
    private void universalblocking_breakSpeed(class_2680 state, CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657)(Object)this;
        class_1792 item = player.method_6047().method_7909();
        
        // 1. 道具自体に 'B' (破壊阻止) フラグがあるかチェック
        if (Blockings.isBlocked(item, 'B')) {
            cir.setReturnValue(0.0f);
            Blockings.sendBlockedMessage(player);
            return;
        }

        // 2. 対象のブロック自体に 'B' フラグがあるかチェック
        if (Blockings.isBlockedBlock(state.method_26204(), 'B')) {
            cir.setReturnValue(0.0f);
            Blockings.sendBlockedMessage(player);
        }
    }
}
