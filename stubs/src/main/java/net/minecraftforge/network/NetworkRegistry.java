// Stand-in for Forge's NetworkRegistry: builds a channel (one mod on both sides, so versions always match).
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class NetworkRegistry {
    public static class ChannelBuilder {
        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(); }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { return this; }
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { return this; }
        public SimpleChannel simpleChannel() { return new SimpleChannel(); }
    }
}
