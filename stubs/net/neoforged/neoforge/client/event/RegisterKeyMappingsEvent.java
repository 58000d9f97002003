// Stand-in for NeoForge's RegisterKeyMappingsEvent: keeps the categories and key mappings in the order registered.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<Object> registered = new ArrayList<>();

    public void registerCategory(KeyMapping.Category category) {
        registered.add(category);
    }

    public void register(KeyMapping mapping) {
        registered.add(mapping);
    }
}
