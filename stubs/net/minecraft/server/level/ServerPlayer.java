// Stand-in for Minecraft's ServerPlayer: a player on the server, with its permission level.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public int permissionLevel;
    public ServerPlayer(ServerLevel level, UUID uuid) { super(level, uuid); }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, permissionLevel); }
}
