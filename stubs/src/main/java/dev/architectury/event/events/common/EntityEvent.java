package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

/** Stand-in for Architectury's entity events. */
public interface EntityEvent {
    Event<Add> ADD = new Event<>(Add.class);
    Event<LivingCheckSpawn> LIVING_CHECK_SPAWN = new Event<>(LivingCheckSpawn.class);

    interface Add {
        EventResult add(class_1297 entity, class_1937 world);
    }

    interface LivingCheckSpawn {
        /**
         * Here type and spawner are untyped Objects, unlike Architectury's.
         */
        EventResult canSpawn(class_1309 entity, class_1937 world, double x, double y, double z, Object type, Object spawner);
    }
}
