// The host's part: loads the mod into the stand-in host and plays one player from typed lines.
import com.dordebex.thewatcher.TheWatcherMod;
import com.dordebex.thewatcher.client.ClientEvents;
import com.dordebex.thewatcher.client.model.WatcherModel;
import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.event.WatcherEvents;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class WatcherExample {
    private static final String[] STATES = {"watching", "stalking", "chasing"};
    private static MinecraftServer server;
    private static Minecraft client;
    private static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        ModLoader.load(TheWatcherMod.class, WatcherEvents.class, ClientEvents.ModBus.class, ClientEvents.ForgeBus.class);
        server = new MinecraftServer();
        player = new ServerPlayer(server.overworld(), UUID.randomUUID());
        player.permissionLevel = 4;
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        server.join(player);
        client = new Minecraft(server, player.m_20148_());
        System.out.println("Spawn Eggs tab: " + ModLoader.TABS.get(CreativeModeTabs.f_256731_).stream().map(ForgeRegistries.ITEMS::getKey).toList());
        System.out.println("Config: " + Path.of("config", "thewatcher-common.toml").toAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.println("> " + line);
            run(line.trim().split(" +"), line.trim());
            report();
        }
    }

    private static void run(String[] words, String line) throws Exception {
        ServerLevel level = server.overworld();
        WatcherEntity nearest = level.m_6443_(WatcherEntity.class, player.m_20191_().m_82400_(512.0D), w -> true).stream()
                .min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
        BlockPos feet = player.m_20183_();
        switch (words[0]) {
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    server.tick();
                    client.tick();
                    report();
                }
                status();
            }
            case "time" -> level.setDayTime(Long.parseLong(words[1]));
            case "tp" -> player.m_7678_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), player.m_146908_(), 0.0F);
            case "look", "away" -> {
                if (nearest == null) {
                    System.out.println("No Watcher to look at.");
                    return;
                }
                Vec3 d = nearest.m_146892_().m_82546_(player.m_146892_());
                float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
                float pitch = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_)));
                boolean look = words[0].equals("look");
                player.m_7678_(player.m_20185_(), player.m_20182_().f_82480_, player.m_20189_(), look ? yaw : yaw + 180.0F, look ? pitch : 0.0F);
            }
            case "roof" -> level.setBlock(feet.m_6630_(2), true);
            case "torch" -> level.setBlockLight(feet, 14);
            case "sleep" -> System.out.println(player.startSleepInBed() == null ? "Sleep allowed." : "Sleep refused.");
            case "hit" -> {
                if (nearest != null) {
                    boolean hurt = nearest.m_6469_(new DamageSource(player), 6.0F);
                    System.out.println("Hit the Watcher: " + (hurt ? "hurt" : "unhurt") + ", health " + nearest.getHealth());
                }
            }
            case "respawn" -> {
                player = server.respawn(player);
                System.out.println("Respawned at 0.5 64 0.5.");
            }
            case "mode" -> player.gameMode = words[1];
            case "reload" -> {
                for (Entity entity : new ArrayList<>(level.entities)) {
                    CompoundTag tag = entity.save();
                    if (entity == player) {
                        player.load(tag);
                    } else {
                        Entity loaded = entity.getType().m_20615_(level);
                        loaded.load(tag);
                        level.entities.set(level.entities.indexOf(entity), loaded);
                    }
                }
                System.out.println("Reloaded " + level.entities.size() + " entities.");
            }
            case "render" -> {
                WatcherModel model = new WatcherModel();
                for (WatcherEntity watcher : level.m_6443_(WatcherEntity.class, player.m_20191_().m_82400_(512.0D), w -> true)) {
                    @SuppressWarnings("unchecked")
                    GeoEntityRenderer<WatcherEntity> renderer = (GeoEntityRenderer<WatcherEntity>) client.renderers.get(watcher.getType());
                    System.out.println("Watcher #" + watcher.m_19879_() + ": model " + model.getModelResource(watcher) + ", texture "
                            + model.getTextureResource(watcher) + ", animation " + renderer.render(watcher));
                }
            }
            default -> {
                if (line.startsWith("/")) {
                    server.runCommand(player, line.substring(1));
                } else {
                    System.out.println("Unknown line: " + line);
                }
            }
        }
    }

    private static void report() {
        player.messages.forEach(m -> System.out.println("[chat] " + m));
        player.messages.clear();
        for (Level.Sound sound : server.overworld().sounds) {
            System.out.printf(Locale.ROOT, "[sound] %s (%s) at %.1f %.1f %.1f%n", sound.event().location(), sound.source().name().toLowerCase(Locale.ROOT),
                    sound.pos().f_82479_, sound.pos().f_82480_, sound.pos().f_82481_);
        }
        server.overworld().sounds.clear();
        client.m_91106_().log.forEach(m -> System.out.println("[music] " + m));
        client.m_91106_().log.clear();
    }

    private static void status() {
        ServerLevel level = server.overworld();
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "time %d | you %.1f %.1f %.1f, health %.1f", level.m_46468_(),
                player.m_20185_(), player.m_20182_().f_82480_, player.m_20189_(), player.getHealth()));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            s.append(", ").append(effect.getEffect().name()).append(' ').append(effect.getDuration());
        }
        for (WatcherEntity w : level.m_6443_(WatcherEntity.class, player.m_20191_().m_82400_(512.0D), w -> true)) {
            s.append(String.format(Locale.ROOT, " | Watcher #%d %s at %.1f %.1f %.1f, %.1f away", w.m_19879_(), STATES[w.getWatcherState()],
                    w.m_20185_(), w.m_20182_().f_82480_, w.m_20189_(), w.m_20270_(player)));
        }
        System.out.println(s);
    }
}
