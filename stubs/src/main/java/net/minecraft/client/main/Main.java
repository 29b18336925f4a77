// Stand-in for the game: plays Forge and an integrated client and server, driven by lines on standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

public class Main {
    private static final MinecraftServer server = new MinecraftServer();
    private static final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();

    public static void main(String[] args) throws Exception {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> mods = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
                if (type.isAnnotationPresent(Mod.class)) mods.add(type);
            }
        }
        for (Class<?> mod : mods) mod.getConstructor().newInstance();
        // Posted straight on the mod bus; Forge dispatches FMLCommonSetupEvent through its
        // parallel loading stages.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(keys);
        // Posted once here; the game posts RegisterCommandsEvent whenever the server builds its
        // command tree, including on reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().dispatcher));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) run(line, line.split(" "));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static void run(String line, String[] w) {
        switch (w[0]) {
            case "join" -> {
                ServerPlayer player = new ServerPlayer(w[1], Integer.parseInt(w[2]), server, level("minecraft:overworld"));
                server.m_6846_().m_11314_().add(player);
                Minecraft client = Minecraft.m_91087_();
                if (client.f_91074_ == null) client.f_91074_ = new LocalPlayer(player);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "tick" -> {
                // START and END are posted back to back; the real server ticks its levels and
                // players between them.
                for (int i = 0; i < Integer.parseInt(w[1]); i++) tick(phase -> new TickEvent.ServerTickEvent(phase, server));
            }
            case "key" -> {
                keys.mappings.forEach(key -> key.clicks++);
                tick(TickEvent.ClientTickEvent::new);
            }
            case "render" -> {
                Minecraft client = Minecraft.m_91087_();
                Entity player = client.f_91074_.player;
                client.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
                client.f_91063_.m_109153_().position = new Vec3(player.x, player.y, player.z);
                // Only AFTER_ENTITIES is posted, once per command; the game posts every stage each
                // frame.
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack()));
                LevelRenderer.drawn.forEach(box -> System.out.println("box " + box));
                LevelRenderer.drawn.clear();
            }
            default -> act(player(w[0]), w, line.substring(w[0].length() + 1));
        }
    }

    private static void act(ServerPlayer player, String[] w, String rest) {
        if (rest.startsWith("/")) {
            server.m_129892_().m_230957_(player.m_20203_(), rest);
            return;
        }
        switch (w[1]) {
            case "suggest" -> System.out.println("suggestions: " + String.join(", ", server.m_129892_().dispatcher
                    .getCompletionSuggestions(rest.substring("suggest /".length()), player.m_20203_()).getList()));
            case "tp" -> player.m_8999_(w.length > 5 ? level(w[5]) : player.level,
                    Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), player.yRot, player.xRot);
            case "where" -> System.out.println(player.name + " at " + player.x + " " + player.y + " " + player.z
                    + " in " + player.level.m_46472_().m_135782_());
            case "look" -> player.lookingAt = pos(w);
            case "break", "place", "use" -> {
                BlockPos pos = pos(w);
                Event event = w[1].equals("break") ? new BlockEvent.BreakEvent(pos, player)
                        : w[1].equals("place") ? new BlockEvent.EntityPlaceEvent(pos, player) : new PlayerInteractEvent.RightClickBlock(player, pos);
                System.out.println(rest + ": " + outcome(event));
            }
            case "attack" -> System.out.println(rest + ": " + outcome(new AttackEntityEvent(player, player(w[2]))));
            default -> throw new IllegalArgumentException("unknown verb " + w[1]);
        }
    }

    private static void tick(Function<TickEvent.Phase, Event> event) {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(event.apply(phase));
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
    }

    private static String outcome(Event event) {
        return MinecraftForge.EVENT_BUS.post(event) ? "cancelled" : "allowed";
    }

    private static ServerPlayer player(String name) {
        return server.m_6846_().m_11314_().stream().filter(p -> p.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown player " + name));
    }

    private static ServerLevel level(String dimension) {
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_46472_().m_135782_().toString().equals(dimension)) return level;
        }
        throw new IllegalArgumentException("unknown dimension " + dimension);
    }
}
