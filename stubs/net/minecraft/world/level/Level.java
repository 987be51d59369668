// Stand-in for Minecraft's Level: a flat world (solid below y 64), its time, light, entities and played sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;
    public final List<Entity> entities;
    public final List<Sound> sounds = new ArrayList<>();
    private final Map<BlockPos, Boolean> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    private long gameTime;
    private long dayTime;

    protected Level(boolean clientSide, List<Entity> entities) {
        this.f_46443_ = clientSide;
        this.entities = entities;
    }

    public record Sound(SoundEvent event, SoundSource source, Vec3 pos) {
    }

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }

    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_6084_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::isRemoved);
        gameTime++;
        dayTime++;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_6084_() && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Entity m_6815_(int id) { return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null); }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public boolean isSolid(BlockPos pos) { return blocks.getOrDefault(pos, pos.y() < 64); }
    public void setBlock(BlockPos pos, boolean solid) { blocks.put(pos, solid); }
    public void setBlockLight(BlockPos pos, int light) { blockLight.put(pos, light); }
    public BlockState m_8055_(BlockPos pos) { return new BlockState(isSolid(pos)); }
    /**
     * Every position gives empty fluid, unlike Minecraft, where water and lava blocks give their
     * fluid.
     */
    public FluidState m_6425_(BlockPos pos) { return new FluidState(true); }

    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.y(); y < m_151558_(); y++) {
            if (isSolid(new BlockPos(pos.x(), y, pos.z()))) {
                return false;
            }
        }
        return true;
    }

    public int m_46803_(BlockPos pos) {
        long time = Math.floorMod(dayTime, 24_000L);
        // Sky light is 15, or 4 between day times 13000 and 23000, and 0 under any solid block;
        // there is no light spreading or gradual dusk, unlike Minecraft's light engine.
        int sky = !m_45527_(pos) ? 0 : time >= 13_000L && time < 23_000L ? 4 : 15;
        return Math.max(sky, blockLight.getOrDefault(pos, 0));
    }

    public int m_5736_() { return 63; }
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (isSolid(new BlockPos(x, y, z))) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    /**
     * Treats each solid block as a full cube and ignores entities and the world border, unlike
     * Minecraft's collision check.
     */
    public boolean m_45786_(Entity entity) {
        AABB box = entity.m_20191_();
        for (int x = Mth.m_14107_(box.minX()); x <= Mth.m_14107_(box.maxX() - 1.0E-7D); x++) {
            for (int y = Mth.m_14107_(box.minY()); y <= Mth.m_14107_(box.maxY() - 1.0E-7D); y++) {
                for (int z = Mth.m_14107_(box.minZ()); z <= Mth.m_14107_(box.maxZ() - 1.0E-7D); z++) {
                    if (isSolid(new BlockPos(x, y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Always false, since this world has no liquids.
     */
    public boolean m_46855_(AABB area) { return false; }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D, sound, source, volume, pitch);
    }

    /**
     * Keeps only the event, source and position; volume and pitch are dropped, and the given
     * player is not left out, whereas Minecraft sends the sound to nearby players except that one.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, new Vec3(x, y, z)));
    }
}
