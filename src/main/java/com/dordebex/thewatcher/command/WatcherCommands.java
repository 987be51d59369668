/*
 * Registers a /watcher command tree with summon, chase, dismiss, reset and status subcommands,
 * each acting on the player who runs it. Each branch reads that player from the source, delegates
 * to WatcherDirector, WatcherStory or the entity, then sends a chat reply. Summon and chase return
 * 0 when no spawn position was found and 1 otherwise; dismiss, reset and status always return 1.
 */
package com.dordebex.thewatcher.command;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.story.WatcherDirector;
import com.dordebex.thewatcher.story.WatcherStory;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class WatcherCommands {
    private WatcherCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("watcher")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("summon").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    // Spawns at 18–36 as passed to spawnFor. A null result means no position
                    // qualified, and it becomes the 0 return below.
                    WatcherEntity watcher = WatcherDirector.spawnFor(player, 18, 36, true);
                    context.getSource().m_288197_(() -> Component.m_237113_(watcher == null
                            ? "No safe spawn position found."
                            : "The Watcher is now observing you."), false);
                    return watcher == null ? 0 : 1;
                }))
                .then(Commands.m_82127_("chase").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    // Reuses the nearest Watcher within 256 before spawning a new one closer in,
                    // at 10–18.
                    WatcherEntity watcher = WatcherDirector.nearestWatcher(player, 256.0D);
                    if (watcher == null) {
                        watcher = WatcherDirector.spawnFor(player, 10, 18, true);
                    }

                    if (watcher != null) {
                        // Sets the state directly instead of calling startChase, so chase counters
                        // and the outside-night tally are left as they were. tickChase applies the
                        // chase speed on the next tick anyway.
                        watcher.setWatcherState(WatcherEntity.CHASING);
                    }

                    // This is copied into an effectively final local because the message lambda
                    // cannot capture the reassigned watcher variable.
                    boolean success = watcher != null;
                    context.getSource().m_288197_(() -> Component.m_237113_(success
                            ? "Forced chase started."
                            : "No safe spawn position found."), false);
                    return watcher == null ? 0 : 1;
                }))
                .then(Commands.m_82127_("dismiss").executes(context -> {
                    WatcherDirector.dismiss(context.getSource().m_81375_());
                    context.getSource().m_288197_(() -> Component.m_237113_("Your Watcher was dismissed. It will return automatically."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("reset").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    WatcherDirector.dismiss(player);
                    WatcherStory.reset(player);
                    context.getSource().m_288197_(() -> Component.m_237113_("The Watcher story was reset to Day 1."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("status").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    WatcherEntity watcher = WatcherDirector.nearestWatcher(player, 512.0D);
                    // Any state other than STALKING or CHASING, WATCHING included, prints as
                    // watching. A Watcher beyond 512 blocks reports none.
                    String state = watcher == null ? "none" : switch (watcher.getWatcherState()) {
                        case WatcherEntity.STALKING -> "stalking";
                        case WatcherEntity.CHASING -> "chasing";
                        default -> "watching";
                    };
                    int day = WatcherStory.storyDay(player);
                    // Converts ticks to whole seconds at 20 per second, truncating; for example,
                    // 39 ticks prints 1s.
                    int outsideSeconds = WatcherStory.outsideNightTicks(player) / 20;
                    context.getSource().m_288197_(() -> Component.m_237113_("Story Day " + day + " | Watcher: " + state + " | Outside at night: " + outsideSeconds + "s"), false);
                    return 1;
                })));
    }
}
