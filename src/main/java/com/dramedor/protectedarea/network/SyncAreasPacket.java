/*
 * Carries the area list as a single JSON string. The list constructor serializes the areas with
 * Gson, and encode and decode move that string through the buffer. handle then rebuilds the list
 * on the client and replaces ClientAreaManager's areas with it.
 */
package com.dramedor.protectedarea.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramedor.protectedarea.area.Area;
import com.dramedor.protectedarea.area.ClientAreaManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class SyncAreasPacket {
    private final String json;

    public SyncAreasPacket(List<Area> areas) {
        this.json = new Gson().toJson(areas);
    }

    public SyncAreasPacket(String json) {
        this.json = json;
    }

    public static void encode(SyncAreasPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.json);
    }

    public static SyncAreasPacket decode(FriendlyByteBuf buf) {
        // The read has a length cap of 32767, which bounds how large the serialized area list can
        // be.
        String json = buf.m_130136_(32767);
        return new SyncAreasPacket(json);
    }

    public static void handle(SyncAreasPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Côté client seulement
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                // TypeToken keeps the generic element type, so Gson builds Area objects rather
                // than generic maps.
                Type listType = new TypeToken<List<Area>>(){}.getType();
                List<Area> list = new Gson().fromJson(pkt.json, listType);
                ClientAreaManager.getInstance().setAreas(list);
            }
        });
        ctx.setPacketHandled(true);
    }
}
