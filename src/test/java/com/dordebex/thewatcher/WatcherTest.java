/*
 * Checks the Watcher's own behaviour around Host's player: being looked at, closing in when
 * unseen, relocating, vanishing by day, chasing and catching, ending a chase, damage, save and
 * load, and removal when unbound. Watchers come from host.place, bound to the player and stalking
 * at height 64. Config edits through Host.config and set blocks or light change the conditions
 * before the server is ticked.
 */
package com.dordebex.thewatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModEntities;
import com.dordebex.thewatcher.registry.ModSounds;
import com.dordebex.thewatcher.story.WatcherStory;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.Test;

class WatcherTest {
    final Host host = new Host();
    final ServerPlayer player = host.player;

    @Test
    void theLookThresholdGrowsWithDistanceAndWallsHideIt() {
        WatcherEntity near = host.place(0, 20);
        WatcherEntity far = host.place(0, 150);
        // Both Watchers lie on +z from the player at 20 and 150 blocks.
        assertTrue(far.isLookedAtBy(player));
        // With 12.0F as the fourth argument, the nearer Watcher still counts as looked at but the
        // one 150 away no longer does.
        player.m_7678_(0.5, 64, 0.5, 12.0F, 0.0F);
        assertTrue(near.isLookedAtBy(player));
        assertFalse(far.isLookedAtBy(player));
        // Five blocks from 64 to 68 at z 10 stand between the player and the Watcher at z 20.5.
        for (int y = 64; y < 69; y++) {
            host.level.setBlock(new BlockPos(0, y, 10), true);
        }
        assertFalse(near.isLookedAtBy(player));
    }

    @Test
    void unseenItClosesInAndSeenItStands() {
        WatcherEntity watcher = host.place(0, -30);
        host.tick(60);
        float distance = watcher.m_20270_(player);
        // Over 60 unseen ticks it is expected to close from 30 to between 18 and 20 blocks.
        assertTrue(distance > 18 && distance < 20, "" + distance);
        player.m_7678_(0.5, 64, 0.5, 180.0F, 0.0F);
        host.tick(40);
        // Once faced at 180.0F, 40 more ticks must move it by under 0.5 blocks.
        assertEquals(distance, watcher.m_20270_(player), 0.5F);
    }

    @Test
    void itRelocatesOutsideTheWedgeAheadOfThePlayer() {
        WatcherEntity watcher = host.place(0, -30);
        for (int i = 0; i < 200; i++) {
            assertTrue(watcher.relocateNear(player, 24, 90));
            double dx = Math.abs(watcher.m_20185_() - 0.5), dz = watcher.m_20189_() - 0.5;
            // The angle from +z must exceed 40 degrees: dx 10, dz 10 gives 45 and passes, while dx
            // 5, dz 20 gives about 14 and fails; a Watcher behind gives over 90.
            assertTrue(Math.toDegrees(Math.atan2(dx, dz)) > 40, dx + " " + dz);
        }
    }

    @Test
    void byDayItVanishesWhenApproachedButNotAtNight() {
        WatcherEntity watcher = host.place(0, -6);
        host.tick(1);
        assertTrue(watcher.isRemoved());
        // Vanishing sets the next sighting to 15 seconds, 300 ticks.
        assertEquals(15 * 20, WatcherStory.nextSighting(player));
        host.level.setDayTime(14_000);
        watcher = host.place(0, -6);
        host.tick(1);
        assertFalse(watcher.isRemoved());
    }

    @Test
    void anIgnoredWatcherChasesAtNightButNeverByDayWithChanceZero() {
        Host.config("dayAttackChancePerFiveSeconds", "0.0");
        WatcherEntity watcher = host.place(0, -12);
        host.tick(400);
        assertFalse(watcher.isChasing());
        host.level.setDayTime(14_000);
        for (int i = 0; i < 400 && !watcher.isChasing(); i++) {
            // Turned away from it, so it stays unseen wherever it repositions.
            player.m_7678_(0.5, 64, 0.5, (float) Math.toDegrees(Math.atan2(watcher.m_20185_() - 0.5, 0.5 - watcher.m_20189_())), 0.0F);
            host.tick(1);
        }
        assertTrue(watcher.isChasing());
    }

    @Test
    void aCatchHurtsDarkensAndPlaysTheStingerAndTheWatcherLeaves() {
        Host.config("catchDamage", "3");
        WatcherEntity watcher = host.place(0, -2);
        watcher.startChase();
        host.tick(1);
        // 3 damage leaves 17 health, so the player starts at 20.
        assertEquals(17.0F, player.getHealth());
        assertEquals(70, player.getActiveEffects().iterator().next().getDuration());
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.event() == ModSounds.STINGER.get()));
        assertTrue(watcher.isRemoved());
    }

    @Test
    void aChaseEndsAfterShelterDistanceOrMaxDuration() {
        Host.config("enabled", "false");
        assertEquals(160, ticksToEnd(100, true));
        assertEquals(200, ticksToEnd(200, false));
        Host.config("maxDurationSeconds", "15");
        // With enabled false, a sheltered player at 100 ends the chase in 160 ticks, one at 200 in
        // 200 ticks, and a 15 second limit ends it at 15 times 20 = 300.
        assertEquals(300, ticksToEnd(100, false));
    }

    // The player floats out of reach above the chasing Watcher.
    private int ticksToEnd(int playerY, boolean sheltered) {
        player.m_7678_(0.5, playerY, 0.5, 0.0F, 0.0F);
        // A sheltered run sets both the block overhead and light 14 at the player's position; an
        // open run clears both.
        host.level.setBlock(new BlockPos(0, playerY + 2, 0), sheltered);
        host.level.setBlockLight(new BlockPos(0, playerY, 0), sheltered ? 14 : 0);
        WatcherEntity watcher = host.place(0, -10);
        watcher.startChase();
        int ticks = 0;
        // There is no tick cap, so a chase that never ends keeps this loop running.
        while (!watcher.isRemoved()) {
            host.tick(1);
            ticks++;
        }
        return ticks;
    }

    @Test
    void playersCannotHurtIt() {
        WatcherEntity watcher = host.place(0, -20);
        assertFalse(watcher.m_6469_(new DamageSource(player), 5.0F));
        assertTrue(watcher.m_6469_(new DamageSource(null), 5.0F));
        // 43 after the accepted 5 means it started at 48; the player's hit changed nothing.
        assertEquals(43.0F, watcher.getHealth());
    }

    @Test
    void saveAndLoadKeepItsPlayerStateAndTicksAndRaiseTheTrigger() {
        WatcherEntity watcher = host.place(0, -30);
        host.tick(5);
        watcher.startChase();
        host.tick(3);
        CompoundTag tag = watcher.save();
        // A loaded value of 10 is expected to come back as 80.
        tag.m_128405_("ChaseTriggerTicks", 10);
        WatcherEntity loaded = ModEntities.WATCHER.get().m_20615_(host.level);
        loaded.load(tag);
        CompoundTag saved = loaded.save();
        assertTrue(loaded.isTarget(player.m_20148_()));
        assertEquals(WatcherEntity.CHASING, loaded.getWatcherState());
        // IgnoredTicks counts only the 5 ticks before startChase; ChaseTicks counts the 3 after.
        assertEquals(5, saved.m_128451_("IgnoredTicks"));
        assertEquals(3, saved.m_128451_("ChaseTicks"));
        assertEquals(80, saved.m_128451_("ChaseTriggerTicks"));
    }

    @Test
    void withoutItsPlayerItIsRemovedOnceOlderThan100Ticks() {
        WatcherEntity watcher = ModEntities.WATCHER.get().m_20615_(host.level);
        host.level.m_7967_(watcher);
        host.tick(100);
        // An unbound Watcher survives 100 ticks and is removed on the 101st.
        assertFalse(watcher.isRemoved());
        host.tick(1);
        assertTrue(watcher.isRemoved());
    }
}
