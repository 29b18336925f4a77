// Stand-in for Minecraft's VertexConsumer (a vertex buffer).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
