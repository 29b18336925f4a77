// Stand-in for Minecraft's MultiBufferSource: hands out vertex buffers; nothing reaches a screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer() { }; }

        public void m_109911_() { }
    }
}
