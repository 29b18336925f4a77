// Stand-in for Forge's NetworkDirection.
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    /**
     * Only the server-to-client play direction exists here; Forge defines several others.
     */
    PLAY_TO_CLIENT;

    public LogicalSide getReceptionSide() { return LogicalSide.CLIENT; }
}
