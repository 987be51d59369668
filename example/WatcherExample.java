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
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * One server, overworld, op player and client are built in the static block and shared by every
 * command. main echoes each typed line, runs it through run, then calls report to print and clear
 * what that line queued.
 */
public final class WatcherExample {
    /**
     * Indexed by getWatcherState() in status, so a state outside 0 to 2 would throw
     * ArrayIndexOutOfBoundsException there.
     */
    private static final String[] STATES = {"watching", "stalking", "chasing"};
    private static final MinecraftServer SERVER;
    private static final ServerLevel LEVEL;
    private static final Minecraft CLIENT;
    /**
     * Not final because the respawn command replaces it; CLIENT keeps the m_20148_ value of the
     * player built at startup.
     */
    private static ServerPlayer player;

    static {
        try {
            // Must run before the server exists; a reflective failure becomes
            // IllegalStateException, so the class fails to initialise and main never starts.
            ModLoader.load(TheWatcherMod.class, WatcherEvents.class, ClientEvents.ModBus.class, ClientEvents.ForgeBus.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SERVER = new MinecraftServer();
        LEVEL = SERVER.overworld();
        player = new ServerPlayer(LEVEL, UUID.randomUUID());
        // Level 4 lets "/watcher" lines pass; CommandTest shows a level-1 player is refused with
        // "Unknown or incomplete command".
        player.permissionLevel = 4;
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        SERVER.join(player);
        CLIENT = new Minecraft(SERVER, player.m_20148_());
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Spawn Eggs tab: " + ModLoader.TABS.get(CreativeModeTabs.f_256731_).stream().map(ForgeRegistries.ITEMS::getKey).toList());
        System.out.println("Config: " + Path.of("config", "thewatcher-common.toml").toAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input or at "quit" with surrounding spaces ignored; a blank line splits
        // to one empty word and falls to the default case as "Unknown line.".
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.println("> " + line);
            // Splits on runs of spaces only, so a tab stays inside a word.
            run(line.trim(), line.trim().split(" +"));
            report();
        }
    }

    private static void run(String line, String[] words) {
        // Looked up once before the switch; nearest is the Watcher with the smallest
        // player.m_20280_ value, or null when none is in range.
        List<WatcherEntity> watchers = watchers();
        WatcherEntity nearest = watchers.stream().min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
        BlockPos feet = player.m_20183_();
        switch (words[0]) {
            case "tick" -> {
                // No count means one tick; a count that does not parse throws
                // NumberFormatException, which main does not catch.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    SERVER.tick();
                    CLIENT.tick();
                    // Reports after every tick so chat, sounds and music print in tick order;
                    // status prints once at the end.
                    report();
                }
                status();
            }
            case "time" -> LEVEL.setDayTime(Long.parseLong(words[1]));
            case "tp" -> player.m_7678_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), player.m_146908_(), 0.0F);
            case "look", "away" -> {
                // With no Watcher the direction falls back to (0, 0, 1).
                Vec3 d = nearest == null ? new Vec3(0, 0, 1) : nearest.m_146892_().m_82546_(player.m_146892_());
                boolean look = words[0].equals("look");
                // For d = (10, 0, 0), atan2(-10, 0) is -90 degrees, so "look" gives -90 and "away"
                // adds 180 for 90.
                float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)) + (look ? 0.0F : 180.0F);
                // For d = (3, 4, 0), atan2(4, 3) is about 53.1 degrees, giving -53.1; "away"
                // always uses 0.
                float pitch = look ? (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))) : 0.0F;
                player.m_7678_(player.m_20185_(), player.m_20182_().f_82480_, player.m_20189_(), yaw, pitch);
            }
            case "roof" -> LEVEL.setBlock(feet.m_6630_(2), true);
            case "torch" -> LEVEL.setBlockLight(feet, 14);
            // A null result means no problem; StoryTest expects refusal at night on odd story
            // days.
            case "sleep" -> System.out.println(player.startSleepInBed() == null ? "Sleep allowed." : "Sleep refused.");
            case "hit" -> {
                if (nearest != null) {
                    // WatcherTest expects damage from a player to return false, so this normally
                    // prints "unhurt".
                    boolean hurt = nearest.m_6469_(new DamageSource(player), 6.0F);
                    System.out.println("Hit the Watcher: " + (hurt ? "hurt" : "unhurt") + ", health " + nearest.getHealth());
                }
            }
            // respawn returns a different object, so later lines act on it only through this
            // reassignment.
            case "respawn" -> player = SERVER.respawn(player);
            case "mode" -> player.gameMode = words[1];
            case "reload" -> {
                // Walks a snapshot, so the set calls below replace entries without touching the
                // list being iterated. The player is loaded in place and keeps its identity; every
                // other entity becomes a new instance of its type loaded from its own save.
                for (Entity entity : new ArrayList<>(LEVEL.entities)) {
                    Entity loaded = entity == player ? player : entity.getType().m_20615_(LEVEL);
                    loaded.load(entity.save());
                    LEVEL.entities.set(LEVEL.entities.indexOf(entity), loaded);
                }
                System.out.println("Reloaded " + LEVEL.entities.size() + " entities.");
            }
            case "render" -> {
                WatcherModel model = new WatcherModel();
                if (watchers.isEmpty()) {
                    System.out.println("No Watcher.");
                }
                for (WatcherEntity w : watchers) {
                    @SuppressWarnings("unchecked")
                    var renderer = (GeoEntityRenderer<WatcherEntity>) CLIENT.renderers.get(w.getType());
                    System.out.println("Watcher #" + w.m_19879_() + ": " + model.getModelResource(w) + ", " + model.getTextureResource(w) + ", " + renderer.render(w));
                }
            }
            // A leading slash runs the rest as a command and prints the returned number, 1 or 0 in
            // CommandTest.
            default -> System.out.println(line.startsWith("/") ? "Result " + SERVER.runCommand(player, line.substring(1)) : "Unknown line.");
        }
    }

    private static void report() {
        // Each of the three queues is cleared after printing so the next report shows only new
        // entries.
        player.messages.forEach(m -> System.out.println("[chat] " + m));
        player.messages.clear();
        LEVEL.sounds.forEach(s -> System.out.printf("[sound] %s (%s) at %s%n", s.event().location(), s.source(), at(s.pos())));
        LEVEL.sounds.clear();
        CLIENT.m_91106_().log.forEach(m -> System.out.println("[music] " + m));
        CLIENT.m_91106_().log.clear();
    }

    private static void status() {
        StringBuilder s = new StringBuilder("time " + LEVEL.m_46468_() + " | you at " + at(player.m_20182_()) + ", health " + player.getHealth());
        player.getActiveEffects().forEach(e -> s.append(", ").append(e.getEffect().name()).append(' ').append(e.getDuration()));
        for (WatcherEntity w : watchers()) {
            s.append(" | Watcher #").append(w.m_19879_()).append(' ').append(STATES[w.getWatcherState()]).append(" at ").append(at(w.m_20182_()))
                    .append(String.format(", %.1f away", w.m_20270_(player)));
        }
        System.out.println(s);
    }

    private static List<WatcherEntity> watchers() {
        // Host.watchers uses 600.0D for the same lookup, so a Watcher can be counted there but
        // missed here.
        return LEVEL.m_6443_(WatcherEntity.class, player.m_20191_().m_82400_(512.0D), w -> true);
    }

    private static String at(Vec3 p) {
        // One decimal in the default locale, so (0.5, 64, 0.5) prints as "0.5 64.0 0.5".
        return String.format("%.1f %.1f %.1f", p.f_82479_, p.f_82480_, p.f_82481_);
    }
}
