// Stand-in for Forge's RegisterKeyMappingsEvent: collects the mod's key mappings.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> mappings = new ArrayList<>();

    /**
     * Only collects; Forge adds it to game options.
     */
    public void register(KeyMapping key) { mappings.add(key); }
}
