/*
 * Stops an item's use from going ahead when Blockings marks its item with the 'P' flag. At the
 * start of the targeted method it reads the acting player and the used stack's item from the
 * context. For a blocked item it messages that player and sets a return value on the cancellable
 * callback, so the original method body is skipped.
 */
package allanor.universal_blocking.mixins;

import allanor.universal_blocking.logic.Blockings;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1838;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public class BlockItemMixin {

    /**
     * ブロックアイテムによる設置を拒否します。
     * 'P' フラグによるブロック設置の阻止。
     *
     * @param context アイテムの使用コンテキスト
     * @param cir 戻り値を制御するコールバック情報
     */
    @Inject(method = "method_7884", at = @At("HEAD"), cancellable = true)
    private void universalblocking_place(class_1838 context, CallbackInfoReturnable<class_1269> cir) {
        class_1657 player = context.method_8036();
        // A context with no player is left alone, so the original method runs unchanged for it.
        if (player != null) {
            class_1792 item = context.method_8041().method_7909();
            // 'P' フラグによるブロック設置の阻止
            if (Blockings.isBlocked(item, 'P')) {
                Blockings.sendBlockedMessage(player);
                // 操作を失敗させる
                cir.setReturnValue(class_1269.field_5814);
            }
        }
    }
}
