/*
 * Keeps each player's story state in a compound tag under TheWatcherStory in the player's
 * persistent data: the first story day, the next sighting and atmosphere times, and a clamped
 * counter for time spent outside at night. data creates the nested tag on demand, initialize
 * writes the defaults once, and the getters and schedulers each read or overwrite one key. The day
 * number and night window are derived from the level time divided by or modulo 24000.
 */
package com.dordebex.thewatcher.story;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class WatcherStory
{
    private static final String ROOT = "TheWatcherStory";
    private static final String FIRST_DAY = "FirstDay";
    private static final String NEXT_SIGHTING = "NextSighting";
    private static final String NEXT_ATMOSPHERE = "NextAtmosphere";
    private static final String OUTSIDE_TICKS = "OutsideNightTicks";

    private WatcherStory()
    {
    }

    private static CompoundTag data(Player player)
    {
        CompoundTag persistent = player.getPersistentData();
        // A missing ROOT, or one that is not a compound, is replaced with an empty compound, so
        // the returned tag is the one stored in the player's data.
        if (!persistent.m_128425_(ROOT, Tag.f_178203_))
            persistent.m_128365_(ROOT, new CompoundTag());

        return persistent.m_128469_(ROOT);
    }

    public static void initialize(ServerPlayer player)
    {
        CompoundTag story = data(player);
        if (!story.m_128441_(FIRST_DAY))
        {
            story.m_128356_(FIRST_DAY, worldDay(player.m_284548_()));
            story.m_128356_(NEXT_SIGHTING, player.m_284548_().m_46467_() + 20L);
            story.m_128356_(NEXT_ATMOSPHERE, player.m_284548_().m_46467_() + 600L);
        }
    }

    public static int storyDay(ServerPlayer player)
    {
        initialize(player);
        long raw = worldDay(player.m_284548_()) - data(player).m_128454_(FIRST_DAY) + 1L;
        // The result is clamped to 1..10000 before the int cast; the day initialize first ran is
        // day one, so a first day of 5 and a world day of 7 give story day 3.
        return (int) Math.max(1L, Math.min(10_000L, raw));
    }

    public static boolean isNight(ServerLevel level)
    {
        long time = Math.floorMod(level.m_46468_(), 24_000L);
        // Night is 13000 to 22999 of each 24000-tick cycle; floorMod keeps a negative time inside
        // the range.
        return time >= 13_000L && time < 23_000L;
    }

    public static boolean blocksSleepTonight(ServerPlayer player)
    {
        // Sleep is blocked at night on odd story days.
        return isNight(player.m_284548_()) && (storyDay(player) % 2 == 1);
    }

    public static long nextSighting(ServerPlayer player)
    {
        return data(player).m_128454_(NEXT_SIGHTING);
    }

    public static void scheduleSighting(ServerPlayer player, long tick)
    {
        data(player).m_128356_(NEXT_SIGHTING, tick);
    }

    public static long nextAtmosphere(ServerPlayer player)
    {
        return data(player).m_128454_(NEXT_ATMOSPHERE);
    }

    public static void scheduleAtmosphere(ServerPlayer player, long tick)
    {
        data(player).m_128356_(NEXT_ATMOSPHERE, tick);
    }

    public static int outsideNightTicks(ServerPlayer player)
    {
        return data(player).m_128451_(OUTSIDE_TICKS);
    }

    public static void updateOutsideNight(ServerPlayer player)
    {
        CompoundTag story = data(player);
        // Exposure is judged at the block above the player, and it excludes the same two player
        // states that tick filters out.
        boolean exposed = isNight(player.m_284548_()) && player.m_284548_().m_45527_(player.m_20183_().m_7494_())
            && !player.m_7500_() && !player.m_5833_();
        // Exposed passes add 20, up to 72000; other passes take away 60, down to 0, so 600 ticks
        // of exposure are cleared by 10 sheltered passes.
        story.m_128405_(
            OUTSIDE_TICKS,
            exposed ? Math.min(72_000, story.m_128451_(OUTSIDE_TICKS) + 20) : Math.max(0, story.m_128451_(OUTSIDE_TICKS) - 60)
        );
    }

    public static void resetOutsideNight(ServerPlayer player)
    {
        data(player).m_128405_(OUTSIDE_TICKS, 0);
    }

    public static void reset(ServerPlayer player)
    {
        // Removing the whole tag makes initialize treat the player as new, restarting at story day
        // 1 with fresh schedules.
        player.getPersistentData().m_128473_(ROOT);
        initialize(player);
    }

    public static void copy(Player original, Player target)
    {
        // Reads ROOT without going through data, so no tag is created on the original player.
        CompoundTag source = original.getPersistentData().m_128469_(ROOT);
        // The target's ROOT is written only when the m_128456_ check fails on the source.
        if (!source.m_128456_())
            target.getPersistentData().m_128365_(ROOT, source.m_6426_());
    }

    private static long worldDay(ServerLevel level)
    {
        return Math.floorDiv(level.m_46468_(), 24_000L);
    }
}
