// Stand-in for Minecraft's LevelRenderer: records each line box drawn, for the console to print.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.List;

public class LevelRenderer {
    public static final List<AABB> drawn = new ArrayList<>();

    public static void m_109646_(PoseStack pose, VertexConsumer buffer, AABB box, float red, float green, float blue, float alpha) {
        drawn.add(box);
    }
}
