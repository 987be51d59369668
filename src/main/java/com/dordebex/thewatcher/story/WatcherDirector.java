/*
 * Runs the watcher's per-player schedule on the server. tick works on one call in twenty and skips
 * the rest, and it also stops when the config flag is off or any of the player checks trips.
 * Otherwise it trims extra or distant watchers bound to the player, starts a chase after enough
 * night exposure, and spawns a new watcher when none is left and the stored sighting time has
 * passed. It also plays a random ambient cue when the atmosphere time has passed. All deadlines
 * and the outside counter live in WatcherStory's per-player tag, so they persist between passes
 * and across clones.
 */
package com.dordebex.thewatcher.story;

import com.dordebex.thewatcher.WatcherConfig;
import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModEntities;
import com.dordebex.thewatcher.registry.ModSounds;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class WatcherDirector
{
    private WatcherDirector()
    {
    }

    public static void onLogin(ServerPlayer player)
    {
        WatcherStory.initialize(player);
        // Scheduling on every login overrides any saved deadline, so the first sighting check
        // comes 20 ticks after joining.
        WatcherStory.scheduleSighting(player, player.m_284548_().m_46467_() + 20L);
    }

    public static void tick(ServerPlayer player)
    {
        // Only one call in twenty does any work, which is why WatcherStory's outside counter moves
        // in steps of 20.
        if (player.f_19797_ % 20 != 0 || !WatcherConfig.ENABLED.get() || player.m_7500_() || player.m_5833_() || !player.m_6084_())
            return;

        // initialize only writes defaults when FirstDay is missing, so calling it on every pass is
        // harmless and also covers a tag that was reset.
        WatcherStory.initialize(player);
        WatcherStory.updateOutsideNight(player);

        ServerLevel level = player.m_284548_();
        long gameTime = level.m_46467_();
        // This 280-block box is wider than the 230-block cut-off below, so a watcher that drifts
        // past 230 is still found here and removed.
        List<WatcherEntity> watchers = getBoundWatchers(player, 280.0D);
        if (watchers.size() > 1)
        {
            // Keep the closest bound watcher and remove the others.
            watchers.sort(Comparator.comparingDouble(player::m_20280_));
            for (int i = 1; i < watchers.size(); i++)
                watchers.get(i).m_146870_();
            // The one-element view makes the rest of tick see only the closest watcher.
            watchers = watchers.subList(0, 1);
        }
        WatcherEntity watcher = watchers.isEmpty() ? null : watchers.get(0);
        // The squared distance is compared with 230 squared, which is 52900, so no square root is
        // needed.
        if (watcher != null && player.m_20280_(watcher) > 230.0D * 230.0D)
        {
            watcher.m_146870_();
            watcher = null;
        }
        // The config delay is in seconds and the counter in ticks; with a 30-second delay the
        // counter must reach 600, which is 30 exposed passes of +20.
        if (watcher != null
            && WatcherStory.isNight(level)
            && WatcherStory.outsideNightTicks(player) >= WatcherConfig.OUTSIDE_CHASE_DELAY_SECONDS.get() * 20)
        {
            watcher.startChase();
        }

        // The next deadline is written before the spawn attempt, so a failed spawn still waits the
        // full delay instead of retrying on the next pass.
        if (watcher == null && gameTime >= WatcherStory.nextSighting(player))
        {
            scheduleNextSighting(player, gameTime);
            attemptAutomaticSighting(player);
        }

        if (gameTime >= WatcherStory.nextAtmosphere(player))
        {
            // The next check is set 20 times (22 plus a random extra) ticks ahead, and it is
            // rescheduled whether or not the chance roll plays anything.
            WatcherStory.scheduleAtmosphere(player, gameTime + 20L * (22 + level.f_46441_.m_188503_(34)));
            if (level.f_46441_.m_188500_() <= WatcherConfig.ATMOSPHERE_CHANCE.get())
                playAtmosphereEvent(player);
        }
    }

    private static void scheduleNextSighting(ServerPlayer player, long now)
    {
        // The configured respawn seconds plus a small random extra, turned into ticks when it is
        // passed to scheduleSighting.
        int delaySeconds = WatcherConfig.RESPAWN_DELAY_SECONDS.get() + player.m_217043_().m_188503_(3);
        WatcherStory.scheduleSighting(player, now + 20L * delaySeconds);
    }

    private static void attemptAutomaticSighting(ServerPlayer player)
    {
        boolean cave = isCave(player);
        boolean night = WatcherStory.isNight(player.m_284548_());
        int min = night ? WatcherConfig.NIGHT_MIN_DISTANCE.get() : WatcherConfig.DAY_MIN_DISTANCE.get();
        int max = night ? WatcherConfig.NIGHT_MAX_DISTANCE.get() : WatcherConfig.DAY_MAX_DISTANCE.get();
        // In a cave the band is tightened: min drops by 5 but not below 12, and max is capped at
        // 70, so 40..120 becomes 35..70 and 15..30 becomes 12..30.
        if (cave)
        {
            min = Math.max(12, min - 5);
            max = Math.min(max, 70);
        }

        spawnFor(player, min, max, false);
    }

    /**
     * Dismisses any watcher already bound to the player first, so this path leaves at most one.
     * With close set, the inner distance is at most 12. It returns null when nothing was spawned.
     */
    public static WatcherEntity spawnFor(ServerPlayer player, int minDistance, int maxDistance, boolean close)
    {
        dismiss(player);
        WatcherEntity watcher = ModEntities.WATCHER.get().m_20615_(player.m_284548_());
        if (watcher == null)
            return null;

        watcher.bindTo(player);
        watcher.setWatcherState(WatcherEntity.STALKING);
        // Math.max keeps the band valid: if maxDistance is below minDistance, the band collapses
        // to minDistance.
        if (!watcher.relocateNear(player, close ? Math.min(12, minDistance) : minDistance, Math.max(minDistance, maxDistance)))
        {
            // The fallback spot is one block up and at least 8 blocks along +Z from the player's
            // block; the watcher is added only if the level's m_45786_ check passes.
            BlockPos fallback = player.m_20183_().m_7918_(0, 1, Math.max(8, minDistance));
            watcher.m_7678_(
                fallback.m_123341_() + 0.5D,
                fallback.m_123342_(),
                fallback.m_123343_() + 0.5D,
                player.m_146908_() + 180.0F,
                0.0F
            );
            if (!player.m_284548_().m_45786_(watcher))
                return null;
        }

        player.m_284548_().m_7967_(watcher);
        return watcher;
    }

    public static WatcherEntity nearestWatcher(ServerPlayer player, double radius)
    {
        // Unlike tick, this leaves any extra watchers in place and only returns the closest one,
        // or null when none is found.
        return getBoundWatchers(player, radius).stream().min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
    }

    public static void dismiss(ServerPlayer player)
    {
        // Searches 512 blocks, wider than tick's 280, so it also catches watchers outside tick's
        // box.
        getBoundWatchers(player, 512.0D).forEach(Entity::m_146870_);
    }

    private static List<WatcherEntity> getBoundWatchers(ServerPlayer player, double radius)
    {
        // The box is a cube, so corners reach further than radius; tick checks the real distance
        // separately.
        AABB area = player.m_20191_().m_82400_(radius);
        return player.m_284548_().m_6443_(
            WatcherEntity.class,
            area,
            entity -> entity.m_6084_() && entity.isTarget(player.m_20148_())
        );
    }

    /**
     * Counts as a cave when the player is more than 8 below the level's m_5736_ value, or when the
     * block above fails m_45527_ and the m_46803_ reading is 7 or less.
     */
    public static boolean isCave(ServerPlayer player)
    {
        ServerLevel level = player.m_284548_();
        return player.m_146904_() < level.m_5736_() - 8
            || (!level.m_45527_(player.m_20183_().m_7494_()) && level.m_46803_(player.m_20183_()) <= 7);
    }

    private static void playAtmosphereEvent(ServerPlayer player)
    {
        ServerLevel level = player.m_284548_();
        // type is split at 38, 67 and 88 into four bands; in the last band nothing happens when
        // ENABLE_LIGHT_FLICKER is off.
        int type = level.f_46441_.m_188503_(100);
        // The sound point is offset from the player along the m_20252_ vector with random scale on
        // x and z, then jittered sideways and raised by 0.2.
        Vec3 point = player.m_20182_().m_82546_(player.m_20252_(1.0F)
            .m_82542_(4.0D + level.f_46441_.m_188500_() * 5.0D, 0.0D, 4.0D + level.f_46441_.m_188500_() * 5.0D))
            .m_82520_((level.f_46441_.m_188500_() - 0.5D) * 4.0D, 0.2D, (level.f_46441_.m_188500_() - 0.5D) * 4.0D);

        if (type < 38)
        {
            playAt(level, ModSounds.FOOTSTEP.get(), point, 0.72F, 0.78F + level.f_46441_.m_188501_() * 0.20F);
        }
        else if (type < 67)
        {
            playAt(level, ModSounds.BREATHING.get(), point, 0.58F, 0.90F + level.f_46441_.m_188501_() * 0.12F);
        }
        else if (type < 88)
        {
            playAt(level, ModSounds.WHISPER.get(), point, 0.48F, 0.86F + level.f_46441_.m_188501_() * 0.22F);
        }
        else if (WatcherConfig.ENABLE_LIGHT_FLICKER.get())
        {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 10 + level.f_46441_.m_188503_(10), 0, false, false, false));
            playAt(level, ModSounds.BREATHING.get(), player.m_20182_(), 0.24F, 0.72F);
        }
    }

    private static void playAt(ServerLevel level, SoundEvent sound, Vec3 pos, float volume, float pitch)
    {
        // Every cue goes through here in the AMBIENT category at the given coordinates.
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound, SoundSource.AMBIENT, volume, pitch);
    }
}
