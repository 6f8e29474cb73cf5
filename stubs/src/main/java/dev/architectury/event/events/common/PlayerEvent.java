package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Stand-in for Architectury's player events. */
public interface PlayerEvent {
    /**
     * Only two of Architectury's player events exist here.
     */
    Event<AttackEntity> ATTACK_ENTITY = new Event<>(AttackEntity.class);
    Event<CraftItem> CRAFT_ITEM = new Event<>(CraftItem.class);

    interface AttackEntity {
        /**
         * Architectury types result as a nullable EntityHitResult.
         */
        EventResult attack(class_1657 player, class_1937 level, class_1297 target, class_1268 hand, Object result);
    }

    interface CraftItem {
        void craft(class_1657 player, class_1799 constructed, class_1263 inventory);
    }
}
