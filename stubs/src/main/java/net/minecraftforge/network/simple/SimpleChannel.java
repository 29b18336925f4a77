// Stand-in for Forge's SimpleChannel: encodes a packet to bytes, decodes it and hands it to the console's one client.
package net.minecraftforge.network.simple;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike Forge, which sends packets over the network, send here encodes, decodes and runs the
 * handler at once in-process, only for the client's matching player; registerMessage ignores index
 * and direction.
 */
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null || client.f_91074_.player != target.player()) return;
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registered.encoder().accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
        registered.handler().accept(registered.decoder().apply(buf), () -> context);
    }
}
