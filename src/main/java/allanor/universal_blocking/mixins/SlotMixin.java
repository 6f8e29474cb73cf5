/*
 * Adds two 'C'-flag checks to class_1735 that act only when the instance is a class_1734. The
 * getter hook swaps a blocked returned stack for the shared empty stack. The pickup hook reads the
 * stored stack from the backing container by slot index, refuses the pickup and messages the
 * player.
 */
package allanor.universal_blocking.mixins;

import allanor.universal_blocking.logic.Blockings;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class SlotMixin {

    @Shadow public abstract class_1799 method_7677();

    /**
     * クラフト結果スロットのアイテムが 'C' フラグ対象の場合、空のスタックを返します。
     */
    @Inject(method = "method_7677", at = @At("RETURN"), cancellable = true)
    private void universalblocking_getItem(CallbackInfoReturnable<class_1799> cir) {
        class_1735 self = (class_1735)(Object)this;
        // クラフト結果スロットのみに特化して阻止
        if (self instanceof class_1734) {
            // At RETURN the original result is already computed, so this is the stack the target
            // would have returned.
            class_1799 stack = cir.getReturnValue();
            if (!stack.method_7960() && Blockings.isBlocked(stack.method_7909(), 'C')) {
                cir.setReturnValue(class_1799.field_8037);
            }
        }
    }

    // スロット番号の取得
    @Shadow public abstract int method_34266();

    /**
     * クラフト結果スロットの 'C' フラグ対象アイテムの取り出しを拒否します。
     */
    @Inject(method = "method_7674", at = @At("RETURN"), cancellable = true)
    private void universalblocking_mayPickup(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        class_1735 self = (class_1735)(Object)this;
        // クラフト結果スロットのみに特化して阻止
        if (self instanceof class_1734) {
            // Reading the container directly avoids the getter hook above, which returns the empty
            // stack for a blocked item and would make this check never match.
            class_1799 realStack = self.field_7871.method_5438(this.method_34266());
            if (!realStack.method_7960() && Blockings.isBlocked(realStack.method_7909(), 'C')) {
                Blockings.sendBlockedMessage(player);
                // Setting false replaces whatever the original method returned, so other slots and
                // unblocked items keep their original answer.
                cir.setReturnValue(false);
            }
        }
    }
}
