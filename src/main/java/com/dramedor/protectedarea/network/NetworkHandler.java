/*
 * Sets up the mod's network channel during common setup and uses it to push the full area list
 * from the server to clients. onCommonSetup must run before sendToClient or broadcastAreas,
 * because both use the static CHANNEL, which stays null until then. broadcastAreas serializes
 * AreaManager's areas once into a SyncAreasPacket and hands that same packet to sendToClient for
 * each player.
 */
package com.dramedor.protectedarea.network;

import com.dramedor.protectedarea.area.AreaManager;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL = "1";
    public static SimpleChannel CHANNEL;

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Client and server each accept only a version equal to PROTOCOL, so both ends must carry
        // the same value.
        CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("protectedarea", "main"))
                .clientAcceptedVersions(PROTOCOL::equals)
                .serverAcceptedVersions(PROTOCOL::equals)
                .networkProtocolVersion(() -> PROTOCOL)
                .simpleChannel();

        // Ids follow registration order, starting at 0 for SyncAreasPacket.
        int id = 0;
        CHANNEL.registerMessage(id++,
                SyncAreasPacket.class,
                SyncAreasPacket::encode,
                SyncAreasPacket::decode,
                SyncAreasPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    // Envoie un paquet d’update à un joueur
    public static void sendToClient(SyncAreasPacket pkt, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), pkt);
    }

    // Broadcast d’update à tous les joueurs
    public static void broadcastAreas(MinecraftServer server) {
        // The packet is built once and reused for every player.
        SyncAreasPacket pkt = new SyncAreasPacket(AreaManager.getInstance().getAllAreas());
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            sendToClient(pkt, p);
        }
    }
}
