/*
 * Sets up the protectedarea mod. The constructor loads the stored areas through AreaManager first,
 * then registers NetworkHandler on the mod bus and both this object and a new AreaEventHandler on
 * the Forge bus. The two listeners here only forward: command registration goes to AreaCommand,
 * and each player login goes to NetworkHandler.broadcastAreas.
 */
package com.dramedor.protectedarea;

import com.dramedor.protectedarea.area.AreaEventHandler;
import com.dramedor.protectedarea.area.AreaManager;
import com.dramedor.protectedarea.command.AreaCommand;
import com.dramedor.protectedarea.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("protectedarea")
public class ProtectedArea {

    public ProtectedArea() {
        // Cargamos las áreas guardadas y registramos los manejadores
        AreaManager.getInstance().loadFromConfig();
        // Registering the class rather than an instance hooks up only its static @SubscribeEvent
        // methods.
        FMLJavaModLoadingContext.get().getModEventBus().register(NetworkHandler.class);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new AreaEventHandler());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        AreaCommand.register(event.getDispatcher());
    }

    // El jugador que entra recibe las áreas
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        NetworkHandler.broadcastAreas(event.getEntity().m_20194_());
    }
}
