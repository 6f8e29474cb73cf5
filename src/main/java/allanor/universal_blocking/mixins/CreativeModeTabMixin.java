/*
 * Once the targeted contents-building method finishes, rebuilds both shadowed item collections
 * from only the stacks that isBlocked lets through, then assigns them back. isBlocked walks every
 * Blockings rule that carries the 'T' flag. It matches each rule key either as a tag, by wildcard
 * pattern or exact tag lookup, or as an item-id pattern. The first matching rule decides, and the
 * stack is hidden unless the item also has the 'Q' flag.
 */
package allanor.universal_blocking.mixins;

import allanor.universal_blocking.logic.BlockingUtils;
import allanor.universal_blocking.logic.Blockings;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7708;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1761.class, priority = 10000)
public abstract class CreativeModeTabMixin {

    /**
     * クリエイティブモードのタブが構築される際、最終的に生成されたアイテムリスト（displayItems）から
     * 'T' フラグが付いたアイテムを取り除きます。
     */
    @Inject(method = "method_47306", at = @At("TAIL"))
    private void universalblocking_buildContents(class_1761.class_8128 displayContext, CallbackInfo ci) {
        // New collections are filled and assigned only after both loops, so neither loop changes
        // the collection it is reading.
        Collection<class_1799> filteredDisplay = class_7708.method_47572();
        Set<class_1799> filteredSearch = class_7708.method_47572();

        // 現在の内容をフィルタリングして一つずつ再登録する
        if (this.field_40859 != null) {
            for (class_1799 stack : this.field_40859) {
                if (!isBlocked(stack)) {
                    filteredDisplay.add(stack);
                }
            }
        }

        if (this.field_40860 != null) {
            for (class_1799 stack : this.field_40860) {
                if (!isBlocked(stack)) {
                    filteredSearch.add(stack);
                }
            }
        }

        // フィルタリング済みのセットを最終的なリストとして保存
        this.field_40859 = filteredDisplay;
        this.field_40860 = filteredSearch;
    }

    @Shadow
    private Collection<class_1799> field_40859; // displayItems

    @Shadow
    private Set<class_1799> field_40860; // searchDisplayItems

    /**
     * 指定されたアイテムが 'T' フラグによって非表示設定されているかを返します。
     * 'Q' フラグがある場合は、'T' フラグを無視して表示（保護）します。
     */
    private boolean isBlocked(class_1799 stack) {
        // Null or empty stacks are never hidden.
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        String itemId = BlockingUtils.getItemId(item);
        
        // Rules are visited in the map's iteration order, and the first 'T' rule that matches
        // returns at once. When no rule matches, the stack stays visible.
        for (Map.Entry<String, Set<Character>> entry : Blockings.getBlockedRules().entrySet()) {
            String key = entry.getKey();
            Set<Character> flags = entry.getValue();

            // 'T' フラグが含まれていない場合は、クリエイティブ隠蔽の対象外
            if (!flags.contains('T')) continue;

            boolean match = false;
            // A "tag:" key names an item tag. For example, "tag:foo:bar" gives tagId "foo:bar"
            // once the four-character prefix is dropped.
            if (key.startsWith("tag:")) {
                String tagId = key.substring(4);
                // Any asterisk sends the id through BlockingUtils.matchesPattern against the
                // string form of each tag the item holds. The "*:" test is already covered by
                // contains("*").
                if (tagId.startsWith("*:") || tagId.contains("*")) {
                    for (class_6862<class_1792> rawTag : item.method_40131().method_40228().toList()) {
                        if (BlockingUtils.matchesPattern(rawTag.comp_327().toString(), tagId)) {
                            match = true; break;
                        }
                    }
                } else {
                    // Without a wildcard, the id is parsed into a tag key for the registry
                    // class_7924.field_41197 and checked directly on the item.
                    class_6862<class_1792> tagKey = class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(tagId));
                    if (item.method_40131().method_40220(tagKey)) {
                        match = true;
                    }
                }
            } else {
                // A key without the tag prefix is matched as a pattern against the item id from
                // BlockingUtils.getItemId.
                if (BlockingUtils.matchesPattern(itemId, key)) {
                    match = true;
                }
            }

            if (match) {
                // 'Q' フラグがあれば保護（隠さない）
                return !Blockings.isBlocked(item, 'Q');
            }
        }
        return false;
    }

}
