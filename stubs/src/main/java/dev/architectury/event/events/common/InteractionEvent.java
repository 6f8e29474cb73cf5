package dev.architectury.event.events.common;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

/** Stand-in for Architectury's interaction events. */
public interface InteractionEvent {
    /**
     * Only two of Architectury's interaction events exist here.
     */
    Event<RightClickItem> RIGHT_CLICK_ITEM = new Event<>(RightClickItem.class);
    Event<RightClickBlock> RIGHT_CLICK_BLOCK = new Event<>(RightClickBlock.class);

    interface RightClickItem {
        CompoundEventResult<class_1799> click(class_1657 player, class_1268 hand);
    }

    interface RightClickBlock {
        /**
         * Architectury passes face as a Direction.
         */
        EventResult click(class_1657 player, class_1268 hand, class_2338 pos, Object face);
    }
}
