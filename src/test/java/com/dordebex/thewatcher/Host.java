/*
 * Gives each test a fresh server and overworld with one level-4 player joined, on a config file
 * rewritten with defaults. The mod classes are loaded once per JVM, guarded by ModLoader.TABS
 * being empty. The constructor deletes the config before loadConfigs, so edits made by config in
 * one test do not carry into the next Host. config rewrites one key in the file by regex and
 * reloads.
 */
package com.dordebex.thewatcher;

import com.dordebex.thewatcher.client.ClientEvents;
import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.event.WatcherEvents;
import com.dordebex.thewatcher.registry.ModEntities;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

// The host's part for tests: the mod loaded once; a server with the default config and one op player at 0.5 64 0.5 facing south.
final class Host {
    /**
     * Relative to the working directory the tests run in.
     */
    static final Path CONFIG = Path.of("config", "thewatcher-common.toml");
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    Host() {
        try {
            // TABS is filled by the first load, so later Hosts skip ModLoader.load.
            if (ModLoader.TABS.isEmpty()) {
                ModLoader.load(TheWatcherMod.class, WatcherEvents.class, ClientEvents.ModBus.class, ClientEvents.ForgeBus.class);
            }
            Files.deleteIfExists(CONFIG);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        ModLoader.loadConfigs();
        server = new MinecraftServer();
        level = server.overworld();
        player = join(4);
    }

    /**
     * Every joined player starts at the same m_7678_ values as the main one, with its own random
     * UUID and the given permission level.
     */
    ServerPlayer join(int permission) {
        ServerPlayer p = new ServerPlayer(level, UUID.randomUUID());
        p.permissionLevel = permission;
        p.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        server.join(p);
        return p;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    List<WatcherEntity> watchers() {
        return level.m_6443_(WatcherEntity.class, player.m_20191_().m_82400_(600.0D), w -> true);
    }

    // A stalking Watcher bound to the player, dx and dz blocks from it (negative dz is behind).
    WatcherEntity place(double dx, double dz) {
        WatcherEntity watcher = ModEntities.WATCHER.get().m_20615_(level);
        watcher.bindTo(player);
        watcher.setWatcherState(WatcherEntity.STALKING);
        // The height is always 64, whatever the player's; WatcherTest relies on this to leave a
        // raised player out of reach.
        watcher.m_7678_(player.m_20185_() + dx, 64.0D, player.m_20189_() + dz, 0.0F, 0.0F);
        level.m_7967_(watcher);
        return watcher;
    }

    void outside(int ticks) {
        // Writes the counter straight into the player's data; CommandTest reads 1250 back as 62
        // seconds.
        player.getPersistentData().m_128469_("TheWatcherStory").m_128405_("OutsideNightTicks", ticks);
    }

    static void config(String key, String value) {
        try {
            // (?m) makes ^ and $ match per line, and $1 keeps indentation and "key = ", so "
            // startDistance = 18" becomes "  startDistance = 1000"; every line with that key
            // changes. The key is used as a regex and the value as a replacement string, so "$" or
            // "\" in the value is interpreted.
            Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ModLoader.loadConfigs();
    }
}
