/*
 * Declares the mod's common settings as a Forge config spec, split into spawning, chase and
 * atmosphere tables. Each field is a handle assigned in the static block. Code reads the current
 * value through get() when it needs it, as ChaseMusicSound does for the music volume, so edits to
 * the loaded file reach that code without rebuilding the handles. SPEC is what TheWatcherMod
 * registers as the common config.
 */
package com.dordebex.thewatcher;

import net.minecraftforge.common.ForgeConfigSpec;

public final class WatcherConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue RESPAWN_DELAY_SECONDS;
    public static final ForgeConfigSpec.IntValue DAY_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue DAY_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue NIGHT_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue NIGHT_MAX_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue DAY_VANISH_DISTANCE;
    public static final ForgeConfigSpec.IntValue DAY_VANISH_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.IntValue CHASE_START_DISTANCE;
    public static final ForgeConfigSpec.IntValue OUTSIDE_CHASE_DELAY_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DAY_ATTACK_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CHASE_SPEED;
    public static final ForgeConfigSpec.IntValue CHASE_DAMAGE;
    public static final ForgeConfigSpec.IntValue MAX_CHASE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue MUSIC_VOLUME;
    public static final ForgeConfigSpec.DoubleValue ATMOSPHERE_CHANCE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LIGHT_FLICKER;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // push opens the spawning table and the matching pop closes it, so every define between
        // them lands under that table, for example spawning.dayMinDistance. Pushes and pops must
        // stay paired or later keys end up in the wrong table.
        b.comment("The Watcher - common server/client configuration").push("spawning");
        ENABLED = b.comment("Master switch for automatic Watcher events.")
                .define("enabled", true);
        RESPAWN_DELAY_SECONDS = b.comment("Seconds before the persistent Watcher returns if it is removed or cannot follow.")
                .defineInRange("respawnDelaySeconds", 3, 1, 30);
        // The night defaults (14 to 70) sit closer to the player than the day defaults (24 to 90).
        DAY_MIN_DISTANCE = b.defineInRange("dayMinDistance", 24, 16, 150);
        DAY_MAX_DISTANCE = b.defineInRange("dayMaxDistance", 90, 40, 220);
        NIGHT_MIN_DISTANCE = b.defineInRange("nightMinDistance", 14, 8, 100);
        NIGHT_MAX_DISTANCE = b.defineInRange("nightMaxDistance", 70, 24, 180);
        // This is a double rather than an int, so fractional distances such as 8.5 are allowed
        // anywhere within 2.0 to 20.0.
        DAY_VANISH_DISTANCE = b.comment("How close a player can approach above ground in daylight before The Watcher vanishes.")
                .defineInRange("dayVanishDistance", 8.0D, 2.0D, 20.0D);
        DAY_VANISH_COOLDOWN_SECONDS = b.comment("Seconds before The Watcher returns after a daylight proximity vanish.")
                .defineInRange("dayVanishCooldownSeconds", 15, 3, 120);
        b.pop();

        b.push("chase");
        CHASE_START_DISTANCE = b.comment("Maximum distance for an ignored Watcher to begin a chase.")
                .defineInRange("startDistance", 18, 6, 64);
        OUTSIDE_CHASE_DELAY_SECONDS = b.comment("Time spent outside at night before a chase is forced.")
                .defineInRange("outsideDelaySeconds", 105, 20, 600);
        DAY_ATTACK_CHANCE = b.comment("Chance every five seconds for a close, ignored Watcher to attack in daylight. Night and cave attacks are not random.")
                .defineInRange("dayAttackChancePerFiveSeconds", 0.10D, 0.0D, 1.0D);
        CHASE_SPEED = b.comment("Watcher chase movement speed. Vanilla zombies are near 0.23.")
                .defineInRange("speed", 0.52D, 0.30D, 0.80D);
        CHASE_DAMAGE = b.comment("Damage dealt when The Watcher catches its target.")
                .defineInRange("catchDamage", 8, 1, 20);
        MAX_CHASE_SECONDS = b.comment("Safety cap for one chase before The Watcher retreats.")
                .defineInRange("maxDurationSeconds", 75, 15, 300);
        b.pop();

        b.push("atmosphere");
        MUSIC_VOLUME = b.comment("Chase soundtrack volume before the Minecraft Music slider is applied.")
                .defineInRange("musicVolume", 0.85D, 0.0D, 1.0D);
        ATMOSPHERE_CHANCE = b.comment("Chance per atmosphere check to play footsteps, breathing, whispers, or a flicker.")
                .defineInRange("eventChance", 0.38D, 0.0D, 1.0D);
        ENABLE_LIGHT_FLICKER = b.comment("Allow very short darkness pulses that simulate flickering lights.")
                .define("enableLightFlicker", true);
        b.pop();
        // build must come after the last pop, because any value defined after this point would not
        // be part of SPEC.
        SPEC = b.build();
    }

    /**
     * The constructor is private so no instances are made, and all access goes through the static
     * fields.
     */
    private WatcherConfig() {
    }
}
