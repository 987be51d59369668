/*
 * Registers six sound events through one helper, which uses the same string as both the registry
 * name and the sound location, so FOOTSTEP becomes thewatcher:footstep.
 */
package com.dordebex.thewatcher.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds
{
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
        ForgeRegistries.SOUND_EVENTS,
        "thewatcher"
    );

    public static final RegistryObject<SoundEvent> CHASE_MUSIC = register("chase_music");
    public static final RegistryObject<SoundEvent> FOOTSTEP = register("footstep");
    public static final RegistryObject<SoundEvent> BREATHING = register("breathing");
    public static final RegistryObject<SoundEvent> WHISPER = register("whisper");
    public static final RegistryObject<SoundEvent> CHASE_STEP = register("chase_step");
    public static final RegistryObject<SoundEvent> STINGER = register("stinger");

    private ModSounds()
    {
    }

    /**
     * Static initialisers run in declaration order, so SOUNDS must stay declared above the
     * constants that call this helper or the helper would see a null register.
     */
    private static RegistryObject<SoundEvent> register(String name)
    {
        // The location is built up front, and the supplier only creates the event when
        // registration fires.
        ResourceLocation location = new ResourceLocation("thewatcher", name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(location));
    }
}
