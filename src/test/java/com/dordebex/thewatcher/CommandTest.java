/*
 * Runs "watcher" subcommands through server.runCommand and checks the returned number, the last
 * chat message and the Watchers left nearby. The player is Host's level-4 op; other players come
 * from host.join with their own level. run reads the last message, so every checked command must
 * send at least one.
 */
package com.dordebex.thewatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.story.WatcherDirector;
import com.dordebex.thewatcher.story.WatcherStory;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class CommandTest {
    final Host host = new Host();
    final ServerPlayer player = host.player;

    private int run(ServerPlayer source, String command, String message) {
        int result = host.server.runCommand(source, command);
        // With no message sent, get(-1) throws IndexOutOfBoundsException.
        assertEquals(message, source.messages.get(source.messages.size() - 1));
        return result;
    }

    @Test
    void summonBindsAStalkingWatcherNearby() {
        assertEquals(1, run(player, "watcher summon", "The Watcher is now observing you."));
        WatcherEntity watcher = host.watchers().get(0);
        assertTrue(watcher.isTarget(player.m_20148_()));
        assertEquals(WatcherEntity.STALKING, watcher.getWatcherState());
        assertTrue(watcher.m_20270_(player) > 11 && watcher.m_20270_(player) < 37);
        // After m_7678_ to 0.5, 20, 0.5, summon is expected to find no spot, return 0 and spawn
        // nothing.
        player.m_7678_(0.5, 20, 0.5, 0.0F, 0.0F);
        assertEquals(0, run(player, "watcher summon", "No safe spawn position found."));
        assertTrue(host.watchers().isEmpty());
    }

    @Test
    void chaseReusesTheWatcherNearbyElseSpawnsOne() {
        assertEquals(1, run(player, "watcher chase", "Forced chase started."));
        WatcherEntity spawned = host.watchers().get(0);
        assertTrue(spawned.isChasing());
        // Set back to stalking so the second chase must restart the same entity, not spawn
        // another.
        spawned.setWatcherState(WatcherEntity.STALKING);
        run(player, "watcher chase", "Forced chase started.");
        assertEquals(List.of(spawned), host.watchers());
        assertTrue(spawned.isChasing());
    }

    @Test
    void dismissRemovesOnlyThisPlayersWatchers() {
        // Bound to a second player from join(0), so dismiss must leave it standing.
        WatcherEntity other = WatcherDirector.spawnFor(host.join(0), 20, 30, false);
        WatcherEntity mine = host.place(0, -20);
        run(player, "watcher dismiss", "Your Watcher was dismissed. It will return automatically.");
        assertTrue(mine.isRemoved());
        assertFalse(other.isRemoved());
    }

    @Test
    void resetStartsDayOneAgainWithoutTheWatcher() {
        // Three full days of 24000 ticks, so only reset can bring the story back to Day 1.
        host.level.setDayTime(24_000 * 3);
        WatcherEntity watcher = host.place(0, -20);
        run(player, "watcher reset", "The Watcher story was reset to Day 1.");
        assertEquals(1, WatcherStory.storyDay(player));
        assertTrue(watcher.isRemoved());
    }

    @Test
    void statusShowsDayStateAndSecondsOutsideAtNight() {
        host.place(0, -20).setWatcherState(WatcherEntity.CHASING);
        // 1250 ticks over 20 per second is 62.5, reported as 62s.
        host.outside(1_250);
        run(player, "watcher status", "Story Day 1 | Watcher: chasing | Outside at night: 62s");
    }

    @Test
    void refusals() {
        ServerPlayer guest = host.join(1);
        // A level-1 player gets the same message as an unknown subcommand; the stub dispatcher
        // throws that text for a failed requirement.
        assertEquals(0, run(guest, "watcher status", "Unknown or incomplete command"));
        assertEquals(0, run(player, "watcher", "Unknown or incomplete command"));
        assertEquals(0, run(player, "watcher follow", "Unknown or incomplete command"));
        // Calling the dispatcher directly, with a null source entity at level 4, throws
        // CommandSyntaxException; runCommand turns such failures into a message and 0.
        assertThrows(CommandSyntaxException.class, () -> host.server.dispatcher.execute("watcher status", new CommandSourceStack(null, 4)));
    }
}
