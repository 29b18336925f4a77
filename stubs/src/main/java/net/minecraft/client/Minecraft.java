// Stand-in for Minecraft's client: its player, level, game renderer and buffers.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final GameRenderer f_91063_ = new GameRenderer();

    public static Minecraft m_91087_() { return INSTANCE; }

    public RenderBuffers m_91269_() { return renderBuffers; }
}
