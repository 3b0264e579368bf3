/*
 * Supplies GeckoLib with each hybrid's geometry, texture and animation files, and adjusts bones
 * every frame before rendering. Geometry and animation paths are built from the kind id in the
 * "crossbreed" namespace, with a separate sheared geometry for wool producers that are sheared.
 * The texture path comes from the entity's texture variant. setCustomAnimations scales baby heads,
 * shows SILKSTALKER's web and venom bones only during the matching actions, and zeroes the root
 * bone's animated offset when the entity's own movement sets its height. It also settles hopping
 * kinds onto the ground and fixes the wings open while the entity glides.
 */
package com.example.examplemod.hybrid;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public final class HybridModel extends GeoModel<HybridEntity> {
    @Override public ResourceLocation getModelResource(HybridEntity e) {
        // The sheared model needs both conditions, so a sheared entity of a kind that does not
        // produce wool keeps the normal geometry.
        return HybridProducts.woolProducer(e.getKind()) && e.isSheared()
                ? resource(e, "geo", "_sheared.geo.json")
                : resource(e, "geo", ".geo.json");
    }
    @Override public ResourceLocation getTextureResource(HybridEntity e) {
        return HybridTextureVariants.texture(e.getKind(), e.textureVariant());
    }
    @Override public ResourceLocation getAnimationResource(HybridEntity e) { return resource(e, "animations", ".animation.json"); }

    private ResourceLocation resource(HybridEntity e, String folder, String suffix) {
        // For HARESTEED with "animations" this gives
        // crossbreed:animations/entity/haresteed.animation.json.
        return new ResourceLocation("crossbreed", folder + "/entity/" + e.getKind().id + suffix);
    }

    @Override
    public void setCustomAnimations(HybridEntity e, long uniqueID, AnimationState<HybridEntity> animationState) {
        // Babies render with an enlarged head.
        CoreGeoBone head = getAnimationProcessor().getBone("head");
        if (head != null) {
            float babyHeadScale = e.getKind() == HybridKind.HARESTEED ? 2.0F : 1.5F;
            // Adults get 1.0 written explicitly, so the head scale is set on every frame rather
            // than only for babies.
            float babyScale = e.m_6162_() ? babyHeadScale : 1.0F;
            head.setScaleX(babyScale); head.setScaleY(babyScale); head.setScaleZ(babyScale);
        }
        if (e.getKind() == HybridKind.SILKSTALKER) {
            CoreGeoBone silk = getAnimationProcessor().getBone("web_burst");
            // The web bone shows only during the web shot and the venom drops only during action 1.
            // Both are hidden whenever e.m_21224_() is true.
            if (silk != null) silk.setHidden(e.m_21224_() || e.action() != SilkstalkerBehavior.WEB_SHOT);
            for (String venom : new String[] {"venom_drop_-1", "venom_drop_1"}) {
                CoreGeoBone bone = getAnimationProcessor().getBone(venom);
                // The two venom drop bones follow the same rule as the web bone but key on action
                // 1.
                if (bone != null) bone.setHidden(e.m_21224_() || e.action() != 1);
            }
        }
        CoreGeoBone root = getAnimationProcessor().getBone("root");
        // Without a root bone the method stops here, so the gliding wing pose below is skipped as
        // well.
        if (root == null) return;
        // BRISTLEHOP and HARESTEED count as hopping during a physics hop, or whenever no animation
        // action plays and m_20072_ is false.
        boolean sharedHop = (e.getKind() == HybridKind.BRISTLEHOP || e.getKind() == HybridKind.HARESTEED)
                && (e.physicsHop() || e.animationAction().isEmpty() && !e.m_20072_());
        // Flying kinds fall under the second clause only through physicsHop, so their animated
        // root lift is kept while they are in the air.
        boolean airborne = e.physicsHop() && !e.m_20096_()
                || (!e.getKind().flying() && !e.m_20096_() && !e.m_20072_() && e.animationAction().isEmpty());
        // Cancel the animated root lift whenever the entity's own motion controls its height.
        if (e.getKind() == HybridKind.CROWFANG && (CrowfangBehavior.physical(e.action()) || !e.m_20096_())
                || e.getKind() == HybridKind.WILDFANG && e.action() == WildfangBehavior.POUNCE && !e.m_20096_()
                || e.getKind() == HybridKind.SILKSTALKER && e.action() == SilkstalkerBehavior.JUMP && !e.m_20096_()
                || sharedHop || airborne || e.action() == HybridAbilities.LANDING || (!e.m_20096_() && (e.action() == HybridAbilities.DODGE || e.action() == HybridAbilities.SEED))) root.setPosY(0);
        // Runs after posY is zeroed and only while m_20096_ is true, and it needs the concrete
        // GeoBone that HybridGrounding accepts.
        if (sharedHop && e.m_20096_() && root instanceof GeoBone bone) HybridGrounding.ground(bone);
        // A dodge zeroes the sideways root offset on the ground as well, while its vertical offset
        // is cleared only in the air.
        if (e.action() == HybridAbilities.DODGE) root.setPosX(0);
        if (e.isGliding() && e.animationAction().isEmpty()) {
            CoreGeoBone l = getAnimationProcessor().getBone("wing_left");
            CoreGeoBone r = getAnimationProcessor().getBone("wing_right");
            // The wings are held at plus and minus 55 degrees (about 0.96 radians), and only when
            // no animation action is playing, so the pose does not override action animations.
            if (l != null) l.setRotZ((float) Math.toRadians(55.0));
            if (r != null) r.setRotZ((float) Math.toRadians(-55.0));
        }
    }
}
