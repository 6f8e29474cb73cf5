/*
 * At the start of the targeted method, acts when the entity is a player and the new stack's item
 * carries the 'A' flag. It removes that stack from the player's inventory, drops it from the
 * player and sends the blocked message. Non-player entities and empty new stacks pass through
 * untouched. The injection is not cancellable, so the original method still runs afterwards.
 */
package allanor.universal_blocking.mixins;

import allanor.universal_blocking.logic.Blockings;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * プレイヤーが装備を変更（自発的な着脱を含む）した際に、
     * 'A' フラグによるブロック対象であれば、インベントリから取り除いてドロップさせます。
     */
    @Inject(method = "method_6116", at = @At("HEAD"))
    private void universalblocking_equip(class_1304 slot, class_1799 oldStack, class_1799 newStack, CallbackInfo ci) {
        if ((Object)this instanceof class_1657 player) {
            if (!newStack.method_7960() && Blockings.isBlocked(newStack.method_7909(), 'A')) {
                // インベントリから取り除く
                player.method_31548().method_7378(newStack);
                // プレイヤーからドロップさせる
                player.method_7328(newStack, true);
                // ブロックされたことを通知
                Blockings.sendBlockedMessage(player);
            }
        }
    }
}
