package com.example.examplemod.hybrid;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Client only: the hybrids draw their GeckoLib model, the web and the thrown eggs draw as items. */
@Mod.EventBusSubscriber(modid = "crossbreed", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HybridClient {
    private HybridClient() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every hybrid is drawn at the shared SCALE and lowered by its kind's offset.
        HybridRegistry.ENTITIES.forEach((kind, type) -> event.registerEntityRenderer(type.get(),
                context -> new GeoEntityRenderer<HybridEntity>(context, new HybridModel()) {
                    @Override public Vec3 m_7860_(HybridEntity e, float partialTick) { return new Vec3(0, kind.renderYOffset(), 0); }
                }.withScale(HybridKind.SCALE)));
        event.registerEntityRenderer(SilkstalkerWeb.TYPE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(RoostersteedEgg.TYPE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(CluckhornEgg.TYPE.get(), ThrownItemRenderer::new);
    }
}
