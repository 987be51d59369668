// Stand-in for Minecraft's Player: game mode, messages, sleeping and the tick events of a player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public abstract class Player extends LivingEntity {
    public final List<String> messages = new ArrayList<>();
    public String gameMode = "survival";

    protected Player(Level level, UUID uuid) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.eyeHeight = 1.62F;
    }

    public boolean m_5833_() { return gameMode.equals("spectator"); }
    public boolean m_7500_() { return gameMode.equals("creative"); }
    /**
     * Records the text and ignores the action-bar flag, where Minecraft shows the message on the
     * client.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message.getString()); }

    public BedSleepingProblem startSleepInBed() {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResultStatus();
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Only OTHER_PROBLEM exists here; Minecraft's enum has more reasons, such as NOT_POSSIBLE_NOW.
     */
    public enum BedSleepingProblem {
        OTHER_PROBLEM
    }
}
