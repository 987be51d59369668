// Stand-in for Minecraft's EntityDataSerializers: the kinds of synched values the mod uses.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() {};
}
