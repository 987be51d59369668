/*
 * Runs a server-side stalker bound to one player by UUID, with client animation driven by the
 * synced state. bindTo sets the target and randomises the chase trigger. Each tick resolves that
 * player, discards the entity once it has gone unresolved past 100 ticks, then runs tickStalking
 * or tickChase. Stalking freezes when looked at, follows when unseen, vanishes up close in safe
 * conditions, relocates behind the player and starts a chase once ignored long enough. A chase
 * lasts until a hit, shelter, distance or a time limit, and each of these ends through
 * endChase(true), which removes the entity.
 */
package com.dordebex.thewatcher.entity;

import com.dordebex.thewatcher.WatcherConfig;
import com.dordebex.thewatcher.registry.ModSounds;
import com.dordebex.thewatcher.story.WatcherDirector;
import com.dordebex.thewatcher.story.WatcherStory;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class WatcherEntity extends Monster implements GeoEntity {
    /**
     * setWatcherState clamps any value into 0–2; for example, 5 is stored as CHASING and -1 as
     * WATCHING.
     */
    public static final int WATCHING = 0;
    public static final int STALKING = 1;
    public static final int CHASING = 2;

    /**
     * Both values are synced so the client animation controller can read the state. TARGET_UUID
     * stays empty until bindTo.
     */
    private static final EntityDataAccessor<Integer> WATCHER_STATE = SynchedEntityData.m_135353_(WatcherEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<UUID>> TARGET_UUID = SynchedEntityData.m_135353_(WatcherEntity.class, EntityDataSerializers.f_135041_);

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.watcher.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.watcher.walk");
    private static final RawAnimation RUN_ANIM = RawAnimation.begin().thenLoop("animation.watcher.run");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * This counter rises by 1 per unseen stalking tick and falls by 5 per seen tick, floored at 0.
     * A chase can only start once it reaches chaseTriggerTicks.
     */
    private int ignoredTicks;
    private int chaseTicks;
    /**
     * This cooldown counts down once per server tick. A hit sets it to 30, but endChase(true) then
     * removes the entity.
     */
    private int attackCooldown;
    /**
     * shelterTicks and lostTicks are chase-only counters, reset at chase start and end and never
     * written to the save tag.
     */
    private int shelterTicks;
    private int lostTicks;
    /**
     * The default is 60 unseen ticks. bindTo rerolls it to 60–179, and loading raises it to at
     * least 80.
     */
    private int chaseTriggerTicks = 60;

    public WatcherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_274367_(1.25F);
        this.f_21364_ = 0;
        if (this.m_21573_() instanceof GroundPathNavigation groundPathNavigation) {
            groundPathNavigation.m_7008_(true);
            groundPathNavigation.m_26477_(false);
            groundPathNavigation.m_148214_(true);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 0.22 is the base of the attribute that setMovementSpeed later overwrites with 0.18, 0.25
        // or the chase speed.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 192.0D)
                .m_22268_(Attributes.f_22278_, 0.85D);
    }

    @Override
    protected void m_8099_() {
        // Only floating and random looking run as goals. Pursuit, stopping and repositioning are
        // driven by hand from the tick methods.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts as WATCHING with no target. An entity never given bindTo has no bound player, so
        // tick discards it once its counter passes 100.
        this.f_19804_.m_135372_(WATCHER_STATE, WATCHING);
        this.f_19804_.m_135372_(TARGET_UUID, Optional.empty());
    }

    public void bindTo(ServerPlayer player) {
        this.f_19804_.m_135381_(TARGET_UUID, Optional.of(player.m_20148_()));
        // 60 + nextInt(120) gives 60–179; for example, a roll of 40 means 100 unseen ticks before
        // the first chase.
        this.chaseTriggerTicks = 60 + this.f_19796_.m_188503_(120);
    }

    public Optional<UUID> getTargetUuid() {
        return this.f_19804_.m_135370_(TARGET_UUID);
    }

    public boolean isTarget(UUID uuid) {
        // Returns false when unbound or when bound to a different UUID.
        return this.getTargetUuid().filter(uuid::equals).isPresent();
    }

    public int getWatcherState() {
        return this.f_19804_.m_135370_(WATCHER_STATE);
    }

    public void setWatcherState(int state) {
        this.f_19804_.m_135381_(WATCHER_STATE, Mth.m_14045_(state, WATCHING, CHASING));
    }

    public boolean isChasing() {
        return this.getWatcherState() == CHASING;
    }

    public void startChase() {
        ServerPlayer player = this.getBoundTarget();
        // If the bound player can't be resolved in this level, nothing changes and no chase
        // starts.
        if (player == null) {
            return;
        }

        this.setWatcherState(CHASING);
        this.chaseTicks = 0;
        this.shelterTicks = 0;
        this.lostTicks = 0;
        // Clears the player's outside-at-night tally, so the status command's count restarts from
        // 0 with each chase.
        WatcherStory.resetOutsideNight(player);
        this.setMovementSpeed(WatcherConfig.CHASE_SPEED.get());
    }

    public void endChase(boolean discard) {
        // Falls back to STALKING, not WATCHING. Every call from tickChase passes true, so the
        // entity is removed as well.
        this.setWatcherState(STALKING);
        this.m_21573_().m_26573_();
        this.chaseTicks = 0;
        this.shelterTicks = 0;
        this.lostTicks = 0;
        if (discard) {
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on the server; clients just animate from the synced state.
        if (this.m_9236_().f_46443_) {
            return;
        }

        this.m_20225_(true);
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        ServerPlayer player = this.getBoundTarget();
        // When the target can't be resolved or fails any of the three player checks, the Watcher
        // idles. It is discarded only after its tick counter exceeds 100, which gives a new entity
        // a grace period.
        if (player == null || !player.m_6084_() || player.m_5833_() || player.m_7500_()) {
            if (this.f_19797_ > 100) {
                this.m_146870_();
            }
            return;
        }

        if (this.isChasing()) {
            this.tickChase(player);
        } else {
            this.tickStalking(player);
        }
    }

    private void tickStalking(ServerPlayer player) {
        boolean night = WatcherStory.isNight(player.m_284548_());
        boolean cave = WatcherDirector.isCave(player);
        // Night or a cave counts as vulnerable: the Watcher stays closer, moves faster and chases
        // without the daytime chance roll.
        boolean vulnerable = night || cave;
        boolean seen = this.isLookedAtBy(player);
        double distance = this.m_20270_(player);

        // In safe conditions, coming within the configured distance removes it. The next sighting
        // is scheduled at the cooldown seconds × 20 ticks after the level time; for example, 60 s
        // is 1200 ticks later.
        if (!vulnerable && distance <= WatcherConfig.DAY_VANISH_DISTANCE.get()) {
            WatcherStory.scheduleSighting(player, player.m_284548_().m_46467_() + WatcherConfig.DAY_VANISH_COOLDOWN_SECONDS.get() * 20L);
            this.m_146870_();
            return;
        }

        this.m_21563_().m_24960_(player, 30.0F, 30.0F);
        // Being looked at freezes it: navigation stops, horizontal velocity drops to 20% while
        // vertical is kept, and ignoredTicks falls by 5.
        if (seen) {
            this.ignoredTicks = Math.max(0, this.ignoredTicks - 5);
            this.m_21573_().m_26573_();
            this.m_20256_(this.m_20184_().m_82542_(0.2D, 1.0D, 0.2D));
        } else {
            this.ignoredTicks++;
            // It keeps 7.5 blocks away when vulnerable and 18 otherwise, and walks in only while
            // farther than that.
            double idealDistance = vulnerable ? 7.5D : 18.0D;
            if (distance > idealDistance) {
                this.setWatcherState(STALKING);
                this.setMovementSpeed(vulnerable ? 0.25D : 0.18D);
                this.m_21573_().m_5624_(player, 1.0D);
            } else {
                this.m_21573_().m_26573_();
            }
        }

        // A chase needs the Watcher unseen, within the start distance and ignored long enough. By
        // day the chance is rolled only on ticks that are multiples of 100, so a chance of 0.1
        // succeeds about once in ten such rolls.
        if (!seen && distance <= WatcherConfig.CHASE_START_DISTANCE.get() && this.ignoredTicks >= this.chaseTriggerTicks) {
            boolean attack = vulnerable || (this.f_19797_ % 100 == 0 && this.f_19796_.m_188500_() <= WatcherConfig.DAY_ATTACK_CHANCE.get());
            if (attack) {
                this.startChase();
                return;
            }
        }

        // Every 80 ticks, if unseen and either over 72 blocks away or with m_26577_ true, it jumps
        // to a new spot. That spot is 16–45 blocks away when vulnerable and 28–65 otherwise.
        if (!seen && this.f_19797_ % 80 == 0 && (distance > 72.0D || this.m_21573_().m_26577_())) {
            this.relocateNear(player, vulnerable ? 16 : 28, vulnerable ? 45 : 65);
        }
    }

    private void tickChase(ServerPlayer player) {
        this.chaseTicks++;
        // Speed and path are reapplied every tick so the pursuit tracks the player's movement.
        this.setMovementSpeed(WatcherConfig.CHASE_SPEED.get());
        this.m_21573_().m_5624_(player, 1.0D);
        this.m_21563_().m_24960_(player, 50.0F, 50.0F);

        if (this.f_19797_ % 11 == 0) {
            // A step sound plays every 11 ticks, with pitch randomised within 0.82–0.98.
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.CHASE_STEP.get(), SoundSource.HOSTILE, 1.05F, 0.82F + this.f_19796_.m_188501_() * 0.16F);
        }

        double distance = this.m_20270_(player);
        // This counter rises by 1 per tick beyond 100 blocks and falls by 3 otherwise. Reaching
        // 200 ends the chase, so it takes at least 10 seconds of being continuously far away.
        this.lostTicks = distance > 100.0D ? this.lostTicks + 1 : Math.max(0, this.lostTicks - 3);

        int light = player.m_284548_().m_46803_(player.m_20183_());
        // Sheltered means m_45527_ is false for the block above the player and the light there is
        // 8 or more. The counter rises by 1 or falls by 2, and the chase ends at 160.
        boolean indoors = !player.m_284548_().m_45527_(player.m_20183_().m_7494_()) && light >= 8;
        this.shelterTicks = indoors ? this.shelterTicks + 1 : Math.max(0, this.shelterTicks - 2);

        // One hit ends the chase: within 2.45 blocks, off cooldown and with m_142582_ true, it
        // deals the configured damage, applies a 70-tick effect with no particles or icon, plays
        // the stinger and removes itself.
        if (distance <= 2.45D && this.attackCooldown == 0 && this.m_142582_(player)) {
            this.attackCooldown = 30;
            player.m_6469_(this.m_269291_().m_269333_(this), WatcherConfig.CHASE_DAMAGE.get());
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0, false, false, false));
            this.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.STINGER.get(), SoundSource.HOSTILE, 1.2F, 0.78F);
            this.endChase(true);
            return;
        }

        // Any one of these limits ends the chase and removes the entity; for example, a
        // MAX_CHASE_SECONDS of 30 allows 600 ticks.
        if (this.shelterTicks >= 160 || this.lostTicks >= 200 || this.chaseTicks >= WatcherConfig.MAX_CHASE_SECONDS.get() * 20) {
            this.endChase(true);
        }
    }

    public boolean isLookedAtBy(Player player) {
        // Distance is measured eye to eye. Under 0.001 counts as seen, which keeps the
        // normalisation below from dividing by near zero.
        Vec3 toWatcher = this.m_146892_().m_82546_(player.m_146892_());
        double distance = toWatcher.m_82553_();
        if (distance < 0.001D) {
            return true;
        }

        Vec3 look = player.m_20252_(1.0F).m_82541_();
        // The cosine threshold tightens with range: 0.965 up close, plus distance/10000, capped at
        // 0.985 from 200 blocks; for example, 50 blocks needs 0.970. Line of sight is also
        // required.
        double threshold = 0.965D + Math.min(0.020D, distance / 10000.0D);
        return look.m_82526_(toWatcher.m_82490_(1.0D / distance)) > threshold && player.m_142582_(this);
    }

    /**
     * Makes up to 18 random attempts around the point behind the player's facing, offset by (r −
     * 0.5)·1.5π. Returns false if none qualifies, with the Watcher back where it stood.
     */
    public boolean relocateNear(ServerPlayer player, int minDistance, int maxDistance) {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        // The starting position and rotation are kept so a failed search can restore them.
        Vec3 start = this.m_20182_();
        float startYaw = this.m_146908_();
        float startPitch = this.m_146909_();
        double baseAngle = Math.toRadians(player.m_146908_() + 180.0F);
        for (int i = 0; i < 18; i++) {
            // The offset spans ±0.75π, so candidates fall within ±135° of the point directly
            // behind the player.
            double angle = baseAngle + (this.f_19796_.m_188500_() - 0.5D) * Math.PI * 1.5D;
            // Math.max keeps the nextInt bound at 1 or more even when max is below min; 16–45
            // gives 30 possible distances.
            int distance = minDistance + this.f_19796_.m_188503_(Math.max(1, maxDistance - minDistance + 1));
            int x = Mth.m_14107_(player.m_20185_() - Math.sin(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.cos(angle) * distance);
            BlockPos pos = this.findStandingPosition(level, x, player.m_146904_(), z);
            if (pos != null) {
                // The entity is moved first and then checked against the level. If the spot fails,
                // the loop tries again, and the starting pose is restored after the last attempt.
                this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_() + 180.0F, 0.0F);
                if (level.m_45786_(this) && !level.m_46855_(this.m_20191_())) {
                    this.m_21573_().m_26573_();
                    return true;
                }
            }
        }

        this.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, startYaw, startPitch);
        return false;
    }

    private BlockPos findStandingPosition(ServerLevel level, int x, int playerY, int z) {
        // The column counts as underground when the player is more than 8 below m_5736_, or when
        // m_45527_ is false just above the player's height there.
        boolean underground = playerY < level.m_5736_() - 8 || !level.m_45527_(new BlockPos(x, playerY + 1, z));
        // Underground, it scans from 10 above the player down to 14 below, clamped inside the
        // level's bounds. On the surface, it scans from 4 above the heightmap down to 8 below it.
        int startY = underground
                ? Mth.m_14045_(playerY + 10, level.m_141937_() + 5, level.m_151558_() - 5)
                : level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 4;
        int minY = underground ? Math.max(level.m_141937_() + 1, playerY - 14) : Math.max(level.m_141937_() + 1, startY - 12);

        for (int y = startY; y >= minY; y--) {
            BlockPos feet = new BlockPos(x, y, z);
            // The block below the feet must pass the UP-face check, or this height is skipped.
            if (!level.m_8055_(feet.m_7495_()).m_60783_(level, feet.m_7495_(), Direction.UP)) {
                continue;
            }

            boolean clear = true;
            // Five blocks from the feet up must have empty collision shapes and no fluid.
            for (int i = 0; i < 5; i++) {
                BlockPos check = feet.m_6630_(i);
                if (!level.m_8055_(check).m_60812_(level, check).m_83281_() || !level.m_6425_(check).m_76178_()) {
                    clear = false;
                    break;
                }
            }

            if (clear) {
                return feet;
            }
        }

        // Returns null when no height in the scanned range qualifies.
        return null;
    }

    private void setMovementSpeed(double speed) {
        // Does nothing when the entity lacks this attribute.
        if (this.m_21051_(Attributes.f_22279_) != null) {
            this.m_21051_(Attributes.f_22279_).m_22100_(speed);
        }
    }

    private ServerPlayer getBoundTarget() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        // Looks the UUID up in the server's player list. A player in another level counts as
        // missing, and tick handles that like a lost target.
        ServerPlayer player = this.getTargetUuid()
                .map(level.m_7654_().m_6846_()::m_11259_)
                .orElse(null);
        return player == null || player.m_284548_() != level ? null : player;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true whenever the source's entity is a Player, whatever the base check decides.
        return source.m_7639_() instanceof Player || super.m_6673_(source);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Target is written only when bound. Cooldown, shelter and lost counters are not saved, so
        // they restart at 0 after a reload.
        this.getTargetUuid().ifPresent(uuid -> tag.m_128362_("Target", uuid));
        tag.m_128405_("WatcherState", this.getWatcherState());
        tag.m_128405_("IgnoredTicks", this.ignoredTicks);
        tag.m_128405_("ChaseTicks", this.chaseTicks);
        tag.m_128405_("ChaseTriggerTicks", this.chaseTriggerTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without Target leaves the Watcher unbound.
        this.f_19804_.m_135381_(TARGET_UUID, tag.m_128403_("Target") ? Optional.of(tag.m_128342_("Target")) : Optional.empty());
        this.setWatcherState(tag.m_128451_("WatcherState"));
        this.ignoredTicks = tag.m_128451_("IgnoredTicks");
        this.chaseTicks = tag.m_128451_("ChaseTicks");
        // Floored at 80, so a saved roll of 65 reloads as 80, and a missing key also yields 80.
        this.chaseTriggerTicks = Math.max(80, tag.m_128451_("ChaseTriggerTicks"));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a 5-tick transition between animations.
        controllers.add(new AnimationController<>(this, "movement", 5, this::movementAnimation));
    }

    private PlayState movementAnimation(AnimationState<WatcherEntity> state) {
        // Running takes priority; otherwise it walks while moving and idles when still.
        if (this.isChasing()) {
            return state.setAndContinue(RUN_ANIM);
        }
        return state.isMoving() ? state.setAndContinue(WALK_ANIM) : state.setAndContinue(IDLE_ANIM);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
