/*
 * Adds two 'C'-flag checks to class_1734. The removal hook reads the stack held in the backing
 * container at this slot's index, not anything passed in. When that item is blocked it returns the
 * shared empty stack in place of the removed one. The take hook cancels the rest of its target
 * method for a blocked, non-empty stack and sends no message.
 */
package allanor.universal_blocking.mixins;

import allanor.universal_blocking.logic.Blockings;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {

    /**
     * クラフト結果スロットからのアイテム取り出しを阻止します。
     * - method_7671: 'C' フラグ対象のアイテムなら空のスタックを返します。
     * - method_7667: 'C' フラグ対象のアイテムなら取り出し後の処理をキャンセルします。
     */

    @Inject(method = "method_7671", at = @At("HEAD"), cancellable = true)
    private void universalblocking_remove(int amount, CallbackInfoReturnable<class_1799> cir) {
        // The cast through Object lets the mixin reach the target's fields and methods, since at
        // runtime this is the target instance.
        class_1735 self = (class_1735)(Object)this;
        class_1799 realStack = self.field_7871.method_5438(self.method_34266());
        
        // An empty stored stack skips the lookup and keeps the original removal path.
        if (!realStack.method_7960() && Blockings.isBlocked(realStack.method_7909(), 'C')) {
            cir.setReturnValue(class_1799.field_8037);
        }
    }

    @Inject(method = "method_7667", at = @At("HEAD"), cancellable = true)
    private void universalblocking_onTake(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // The check is made on the stack argument itself, so an empty stack is never treated as
        // blocked here.
        if (!stack.method_7960() && Blockings.isBlocked(stack.method_7909(), 'C')) {
            // メッセージは送らずキャンセルのみ
            ci.cancel();
        }
    }
}
