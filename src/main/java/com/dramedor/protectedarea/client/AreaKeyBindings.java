/*
 * Creates one client-only key mapping, with default key O in the protectedarea category, and adds
 * it when Forge posts RegisterKeyMappingsEvent on the mod bus.
 */
package com.dramedor.protectedarea.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

// Tecla para activar o desactivar el renderizado de las áreas
@Mod.EventBusSubscriber(modid = "protectedarea", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AreaKeyBindings {
    public static final KeyMapping TOGGLE = new KeyMapping("key.protectedarea.toggle", GLFW.GLFW_KEY_O, "key.categories.protectedarea");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE);
    }
}
