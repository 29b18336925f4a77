// Stand-in for Minecraft's KeyMapping: counts the presses not yet consumed.
package net.minecraft.client;

public class KeyMapping {
    public int clicks;

    public KeyMapping(String name, int key, String category) {
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
