// Stand-in for Minecraft's MinecraftServer: one level, its players and commands, joined, respawned and ticked by the host.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    public MinecraftServer() { MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher)); }
    public ServerLevel overworld() { return level; }
    public PlayerList m_6846_() { return playerList; }

    public void join(ServerPlayer player) {
        playerList.players.add(player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Here respawn always signals a death clone, puts the new player at 0.5, 64, 0.5 and keeps
     * only permission level and game mode; the real server uses the spawn point and restores much
     * more.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(level, old.m_20148_());
        player.permissionLevel = old.permissionLevel;
        player.gameMode = old.gameMode;
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        old.m_146870_();
        playerList.players.set(playerList.players.indexOf(old), player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        return player;
    }

    public int runCommand(ServerPlayer player, String line) {
        try {
            return dispatcher.execute(line, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            player.m_5661_(Component.m_237113_(e.getMessage()), false);
            return 0;
        }
    }

    public void tick() { level.tick(); }
}
