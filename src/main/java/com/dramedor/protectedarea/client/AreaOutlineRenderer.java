/*
 * Draws white outlines of the client's areas that belong to the current dimension, after entities
 * have rendered, and a key turns the drawing on and off. onClientTick flips the shared enabled
 * flag through toggle. onRenderLevelStage reads that flag and ClientAreaManager's list on every
 * frame, turning each area's two corners into a camera-relative box.
 */
package com.dramedor.protectedarea.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.dramedor.protectedarea.area.Area;
import com.dramedor.protectedarea.area.ClientAreaManager;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "protectedarea", value = Dist.CLIENT)
public class AreaOutlineRenderer {
    /**
     * Starts off. The tick handler writes it and the render handler reads it.
     */
    private static boolean enabled = false;

    public static void toggle() {
        enabled = !enabled;
        System.out.println("Renderizado de áreas: " + (enabled ? "activado" : "desactivado"));
    }

    // Cada pulsación de la tecla alterna el renderizado
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; filtering to END handles the key once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        while (AreaKeyBindings.TOGGLE.m_90859_()) toggle();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (!enabled) return;
        // The event fires for several stages per frame; drawing only at AFTER_ENTITIES keeps each
        // box from being drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft mc = Minecraft.m_91087_();
        // Returns without drawing while either of these fields is null.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Level level = mc.f_91073_;
        // This string is compared exactly with Area.getDimension in the filter below.
        String dim = level.m_46472_().m_135782_().toString();

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        Vec3 cam = mc.f_91063_.m_109153_().m_90583_();
        double camX = cam.f_82479_;
        double camY = cam.f_82480_;
        double camZ = cam.f_82481_;

        float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 0.8F;

        // One line consumer from the buffers is reused for every area in the loop.
        VertexConsumer vb = buffers.m_6299_(RenderType.m_110504_());

        // Filtrar áreas para esta dimensión
        List<Area> areas = ClientAreaManager.getInstance().getAllAreas().stream()
                .filter(area -> area.getDimension().equals(dim))
                .collect(Collectors.toList());

        for (Area area : areas) {
            int[] c = area.getCoordinates();
            int minX = Math.min(c[0], c[3]);
            int minY = Math.min(c[1], c[4]);
            int minZ = Math.min(c[2], c[5]);
            // The corners at indexes 0-2 and 3-5 may come in either order, and the +1 extends the
            // box to cover the far block. For example, x corners 5 and 2 give minX 2 and maxX 6.
            int maxX = Math.max(c[0], c[3]) + 1;
            int maxY = Math.max(c[1], c[4]) + 1;
            int maxZ = Math.max(c[2], c[5]) + 1;

            // Shifting by the camera position moves the box into camera space. For example, minX 2
            // with the camera at x 10.5 becomes -8.5.
            AABB box = new AABB(minX - camX, minY - camY, minZ - camZ,
                    maxX - camX, maxY - camY, maxZ - camZ);

            // Dibuja el contorno de la caja relativa a la cámara
            LevelRenderer.m_109646_(poseStack, vb, box, red, green, blue, alpha);
        }

        buffers.m_109911_();
    }
}
