// Stand-in for Minecraft's ServerLevel: the server's world.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        // Starts empty; Minecraft's level loads its saved entities.
        super(false, new ArrayList<>());
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
}
