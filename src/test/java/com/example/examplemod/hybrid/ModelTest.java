package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationProcessor;

class ModelTest {
    final Arena a = new Arena();
    final HybridModel model = new HybridModel();

    /** A web shot first seen 5 ticks in plays web_shot from 5 ticks, web shown, venom hidden; babies get a big head. */
    @Test void webShotFrame() {
        HybridEntity s = a.hybrid(HybridKind.SILKSTALKER, 4, 4);
        var pig = a.spawn(EntityType.f_20510_, 4, 10);
        a.tick(2);
        assertTrue(s.silk().startWeb(pig));
        a.tick(5);
        var c = model.runFrame(s).getAnimationControllers().get("main");
        AnimationProcessor p = model.getAnimationProcessor();
        assertEquals("animation.silkstalker.web_shot", c.getCurrentAnimationName());
        assertEquals(5, c.getAnimationTime(), 1e-6);
        assertFalse(p.getBone("web_burst").isHidden());
        assertTrue(p.getBone("venom_drop_-1").isHidden() && p.getBone("venom_drop_1").isHidden());
        assertEquals(1, p.getBone("head").getScaleX());
        HybridEntity baby = a.hybrid(HybridKind.HARESTEED, 8, 8);
        baby.m_146762_(-24000);
        model.runFrame(baby);
        assertEquals(2, p.getBone("head").getScaleY());
    }

    /** A newborn's skin (rolled when it joins) is kept through save, load and joining again, and its texture exists. */
    @Test void skinSurvivesSaveAndLoad() {
        HybridEntity e;
        do e = a.hybrid(HybridKind.WOOLCOW, 4, 4); while (e.textureVariant() == 0);
        CompoundTag tag = new CompoundTag();
        e.m_20223_(tag);
        e.m_146870_();
        HybridEntity loaded = HybridRegistry.ENTITIES.get(HybridKind.WOOLCOW).get().m_20615_(a.level);
        loaded.m_20258_(tag);
        a.level.m_7967_(loaded);
        assertEquals(e.textureVariant(), loaded.textureVariant());
        assertNotNull(getClass().getResource("/assets/crossbreed/" + model.getTextureResource(loaded).m_135815_()));
    }
}
