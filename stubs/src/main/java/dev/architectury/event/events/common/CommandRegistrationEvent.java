package dev.architectury.event.events.common;

import com.mojang.brigadier.CommandDispatcher;
import dev.architectury.event.Event;
import net.minecraft.class_2168;

/** Stand-in for Architectury's command registration event. */
public interface CommandRegistrationEvent {
    Event<CommandRegistrationEvent> EVENT = new Event<>(CommandRegistrationEvent.class);

    /**
     * Architectury types registry and selection as CommandBuildContext and CommandSelection.
     */
    void register(CommandDispatcher<class_2168> dispatcher, Object registry, Object selection);
}
