// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, int permission) {
        this.player = player;
        this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * broadcastToOps is ignored here, while the real method can also tell operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (player != null) {
            player.m_5661_(message.get(), false);
        }
    }
}
