// Stand-in for Minecraft's Entity: position, rotation, size, movement, ticks, synched, persistent and saved data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected UUID uuid = UUID.randomUUID();
    protected float eyeHeight;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.eyeHeight = 0.85F * type.height;
        this.m_8097_();
    }

    protected void m_8097_() {}
    public void m_8119_() { f_19797_++; }
    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    public double m_20185_() { return x; }
    public double m_20189_() { return z; }
    public int m_146904_() { return Mth.m_14107_(y); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight, z); }

    /**
     * partialTick is ignored here, so the vector always uses the current rotation; the real method
     * blends old and current rotation by it.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 movement) { deltaMovement = movement; }

    public AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) {
        Vec3 d = other.m_20182_().m_82546_(m_20182_());
        return d.m_82526_(d);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean m_6084_() { return !removed; }
    /**
     * setSilent and setMaxUpStep are ignored in this stub; the real entity stores both.
     */
    public void m_20225_(boolean silent) {}
    public void m_274367_(float maxUpStep) {}
    public DamageSources m_269291_() { return new DamageSources(); }
    public boolean m_6673_(DamageSource source) { return removed; }
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}
    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * The keys here differ from the real Pos and Rotation lists, and motion is not saved; only
     * ForgeData matches Forge's key.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128347_("YRot", yRot);
        tag.m_128347_("XRot", xRot);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), (float) tag.m_128459_("YRot"), (float) tag.m_128459_("XRot"));
        persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
}
