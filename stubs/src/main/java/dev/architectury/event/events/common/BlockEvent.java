package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Stand-in for Architectury's block events. */
public interface BlockEvent {
    Event<Break> BREAK = new Event<>(Break.class);

    interface Break {
        /**
         * Architectury passes a ServerPlayer and an IntValue for xp here.
         */
        EventResult breakBlock(class_1937 level, class_2338 pos, class_2680 state, class_1657 player, Object xp);
    }
}
