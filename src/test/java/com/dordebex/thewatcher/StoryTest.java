/*
 * Checks the story rules: which day times count as night, how story days are counted and reset,
 * the outside-at-night counter, sleep refusals, sighting distance bands, one Watcher per player,
 * game modes without sightings, and forced chases and atmosphere sounds. Each test gets a fresh
 * Host with default config at time 0, and sets the time, blocks, counter or config before ticking.
 * assertSighting ticks a Host and checks the distance to the first Watcher found.
 */
package com.dordebex.thewatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.story.WatcherStory;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StoryTest {
    final Host host = new Host();
    final ServerPlayer player = host.player;

    @Test
    void nightIsDayTime13000To22999() {
        for (long time : new long[] {13_000, 22_999, -11_000, 12_999, 23_000, -1}) {
            host.level.setDayTime(time);
            // -11000 counts as night because it lands on 13000 of the day cycle, while -1 lands on
            // 23999 and does not.
            assertEquals(time == 13_000 || time == 22_999 || time == -11_000, WatcherStory.isNight(host.level), "" + time);
        }
    }

    @Test
    void storyDaysCountFromTheFirstLoginSurviveRespawnAndResetToDayOne() {
        // 120100 ticks is five whole days past the first login at 0, so the story day is 6.
        host.level.setDayTime(24_000 * 5 + 100);
        ServerPlayer respawned = host.server.respawn(player);
        // An empty story is not copied over the respawned player's.
        WatcherStory.copy(new ServerPlayer(host.level, player.m_20148_()), respawned);
        assertEquals(6, WatcherStory.storyDay(respawned));
        WatcherStory.reset(respawned);
        host.level.setDayTime(24_000 * 2);
        // After reset at 48000, day 1 is counted again from there, not from time 0.
        assertEquals(1, WatcherStory.storyDay(respawned));
    }

    @Test
    void theOutsideCounterFillsUnderOpenNightSkyAndDrainsThreeTimesAsFast() {
        host.level.setDayTime(14_000);
        host.outside(71_960);
        WatcherStory.updateOutsideNight(player);
        WatcherStory.updateOutsideNight(player);
        WatcherStory.updateOutsideNight(player);
        // Starting at 71960, the first two calls reach 72000 and the third is held there.
        assertEquals(72_000, WatcherStory.outsideNightTicks(player));
        host.level.setBlock(player.m_20183_().m_6630_(2), true);
        WatcherStory.updateOutsideNight(player);
        // Under the block the counter drops 60 in one call, three times the rise.
        assertEquals(71_940, WatcherStory.outsideNightTicks(player));
        host.outside(50);
        WatcherStory.updateOutsideNight(player);
        // 50 minus 60 stops at 0 rather than going negative.
        assertEquals(0, WatcherStory.outsideNightTicks(player));
    }

    @Test
    void sleepIsRefusedAtNightOnOddStoryDaysOnly() {
        host.level.setDayTime(14_000);
        // Story day 1 is odd, so night sleep is refused with a chat message; day 2 at night and
        // day 3 by day are allowed.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, player.startSleepInBed());
        assertEquals(List.of("You can't sleep. Something is watching you."), player.messages);
        host.level.setDayTime(24_000 + 14_000);
        assertNull(player.startSleepInBed());
        host.level.setDayTime(48_000 + 1_000);
        assertNull(player.startSleepInBed());
    }

    @Test
    void sightingsComeInTheDayNightAndCaveBands() {
        // Default time 0 is day; a set block over the head makes the cave case, with the narrower
        // 19 to 70 band.
        assertSighting(new Host(), 24, 90);
        Host night = new Host();
        night.level.setDayTime(14_000);
        assertSighting(night, 14, 70);
        Host cave = new Host();
        cave.level.setBlock(cave.player.m_20183_().m_6630_(2), true);
        assertSighting(cave, 19, 70);
    }

    private static void assertSighting(Host host, int min, int max) {
        host.tick(40);
        WatcherEntity watcher = host.watchers().get(0);
        assertTrue(watcher.isTarget(host.player.m_20148_()));
        float distance = watcher.m_20270_(host.player);
        // Each bound is widened by one, so 24 to 90 accepts distances strictly between 23 and 91.
        assertTrue(distance > min - 1 && distance < max + 1, "" + distance);
    }

    @Test
    void aPlayerKeepsOneWatcherAndLosesOneBeyond230Blocks() {
        WatcherEntity near = host.place(0, -30);
        WatcherEntity farther = host.place(0, -50);
        host.tick(20);
        // Of two Watchers bound to the player, the farther is expected to go within 20 ticks.
        assertTrue(farther.isRemoved());
        // Moved to z -240, about 240.5 blocks from the player, past the 230-block limit.
        near.m_7678_(0.5, 64, -240, 0, 0);
        host.tick(20);
        assertTrue(near.isRemoved());
    }

    @Test
    void noSightingsInCreativeOrSpectator() {
        for (String mode : new String[] {"creative", "spectator"}) {
            player.gameMode = mode;
            // 100 ticks per mode must leave no Watcher; the list is empty before the first mode as
            // well.
            host.tick(100);
            assertTrue(host.watchers().isEmpty(), mode);
        }
    }

    @Test
    void aForcedChaseComesAtNightAfterOutsideDelaySeconds() {
        WatcherEntity watcher = host.place(0, -150);
        host.outside(5_000);
        host.tick(20);
        // By day even 5000 outside ticks cause no chase; at night 2080 does.
        assertFalse(watcher.isChasing());
        host.level.setDayTime(14_000);
        host.outside(2_080);
        host.tick(20);
        assertTrue(watcher.isChasing());
    }

    @Test
    void withEventChanceOneAtmosphereComesFromBehind() {
        Host.config("eventChance", "1.0");
        // No daylight catches, so the player lives to hear it.
        Host.config("dayAttackChancePerFiveSeconds", "0.0");
        host.tick(620);
        Vec3 view = player.m_20252_(1.0F);
        // Only AMBIENT sounds are checked, so chase or stinger sounds of other sources are
        // ignored.
        var ambient = host.level.sounds.stream().filter(s -> s.source() == SoundSource.AMBIENT).toList();
        assertFalse(ambient.isEmpty());
        ambient.forEach(s -> assertTrue(s.pos().m_82546_(player.m_20182_()).m_82526_(view) <= 0.0D));
    }
}
