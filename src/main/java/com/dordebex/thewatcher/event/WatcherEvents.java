/*
 * Connects Forge game-bus events to the watcher story code. Login seeds the player's story data
 * and schedules a first sighting. The end phase of each player tick drives WatcherDirector. A
 * clone carries the story tag over to the new player object. A bed attempt on a blocked night
 * fails with a translated message, and command registration passes the dispatcher to
 * WatcherCommands.
 */
package com.dordebex.thewatcher.event;

import com.dordebex.thewatcher.command.WatcherCommands;
import com.dordebex.thewatcher.story.WatcherDirector;
import com.dordebex.thewatcher.story.WatcherStory;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thewatcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WatcherEvents
{
    private WatcherEvents()
    {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
            WatcherDirector.onLogin(player);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event)
    {
        WatcherStory.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        // Checking for the END phase means the director runs once per player tick, not once in
        // each phase.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player)
            WatcherDirector.tick(player);
    }

    @SubscribeEvent
    public static void onTrySleep(PlayerSleepInBedEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player) || !WatcherStory.blocksSleepTonight(player))
            return;

        // Giving the event a sleeping-problem result is what makes the bed attempt fail; the chat
        // text comes from the translation key.
        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        player.m_5661_(
            Component.m_237115_("message.thewatcher.sleep_blocked"),
            false
        );
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event)
    {
        WatcherCommands.register(event.getDispatcher());
    }
}
