// Stand-in for Minecraft's FriendlyByteBuf: strings as a length and UTF-8 bytes.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private byte[] data = new byte[0];
    private int readerIndex;

    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Length is a fixed four-byte int; Minecraft's buffer writes it as a VarInt.
        data = ByteBuffer.allocate(data.length + 4 + bytes.length).put(data).putInt(bytes.length).put(bytes).array();
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = ByteBuffer.wrap(data, readerIndex, 4).getInt();
        if (length > maxLength * 3) throw new IllegalStateException("String too long: " + length + " bytes");
        String text = new String(data, readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        return text;
    }
}
