// Plain stand-in for Minecraft: an interaction outcome together with the resulting object.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) { return new InteractionResultHolder<>(InteractionResult.m_19078_(isClientSide), object); }
}
