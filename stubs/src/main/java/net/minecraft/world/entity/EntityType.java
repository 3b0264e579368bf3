// Plain stand-in for Minecraft: a kind of entity, its size and how to make one.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Horse> f_20457_ = register("horse", Builder.<Horse>m_20704_(Horse::new, MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F));
    public static final EntityType<Wolf> f_20499_ = register("wolf", Builder.<Wolf>m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F));
    public static final EntityType<Chicken> f_20555_ = register("chicken", Builder.<Chicken>m_20704_(Chicken::new, MobCategory.CREATURE).m_20699_(0.4F, 0.7F));
    public static final EntityType<Cow> f_20557_ = register("cow", Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<Sheep> f_20520_ = register("sheep", Builder.<Sheep>m_20704_(Sheep::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F));
    public static final EntityType<Pig> f_20510_ = register("pig", Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F));
    public static final EntityType<Rabbit> f_20517_ = register("rabbit", Builder.<Rabbit>m_20704_(Rabbit::new, MobCategory.CREATURE).m_20699_(0.4F, 0.5F));
    public static final EntityType<Cat> f_20553_ = register("cat", Builder.<Cat>m_20704_(Cat::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F));
    public static final EntityType<Bee> f_20550_ = register("bee", Builder.<Bee>m_20704_(Bee::new, MobCategory.CREATURE).m_20699_(0.7F, 0.6F));
    public static final EntityType<Spider> f_20479_ = register("spider", Builder.<Spider>m_20704_(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F));
    public static final EntityType<CaveSpider> f_20554_ = register("cave_spider", Builder.<CaveSpider>m_20704_(CaveSpider::new, MobCategory.MONSTER).m_20699_(0.7F, 0.5F));
    public static final EntityType<Turtle> f_20490_ = register("turtle", Builder.<Turtle>m_20704_(Turtle::new, MobCategory.CREATURE).m_20699_(1.2F, 0.4F));
    public static final EntityType<Panda> f_20507_ = register("panda", Builder.<Panda>m_20704_(Panda::new, MobCategory.CREATURE).m_20699_(1.3F, 1.25F));
    public static final EntityType<Fox> f_20452_ = register("fox", Builder.<Fox>m_20704_(Fox::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F));
    public static final EntityType<Llama> f_20466_ = register("llama", Builder.<Llama>m_20704_(Llama::new, MobCategory.CREATURE).m_20699_(0.9F, 1.87F));
    public static final EntityType<Goat> f_147035_ = register("goat", Builder.<Goat>m_20704_(Goat::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F));
    public static final EntityType<Frog> f_217012_ = register("frog", Builder.<Frog>m_20704_(Frog::new, MobCategory.CREATURE).m_20699_(0.5F, 0.5F));
    public static final EntityType<Axolotl> f_147039_ = register("axolotl", Builder.<Axolotl>m_20704_(Axolotl::new, MobCategory.AXOLOTLS).m_20699_(0.75F, 0.42F));
    public static final EntityType<Camel> f_243976_ = register("camel", Builder.<Camel>m_20704_(Camel::new, MobCategory.CREATURE).m_20699_(1.7F, 2.375F));
    public static final EntityType<Sniffer> f_271264_ = register("sniffer", Builder.<Sniffer>m_20704_(Sniffer::new, MobCategory.CREATURE).m_20699_(1.9F, 1.75F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;
    private final int clientTrackingRange, updateInterval;
    /**
     * Built directly from the type, unlike Minecraft, which gets it as an intrusive holder from
     * the built-in entity type registry.
     */
    private final Holder.Reference<EntityType<?>> builtInRegistryHolder = new Holder.Reference<>(this);

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        // Types go into the Forge entity registry here, unlike Minecraft, which registers them in
        // its built-in entity type registry.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id, int clientTrackingRange, int updateInterval) {
        this.factory = factory; this.category = category; this.dimensions = dimensions; this.id = id;
        this.clientTrackingRange = clientTrackingRange; this.updateInterval = updateInterval;
    }

    /**
     * Always calls the factory, unlike Minecraft, which returns null when the type's required
     * features are not enabled in the level.
     */
    @Nullable public T m_20615_(Level level) { return factory.create(this, level); }
    public Holder.Reference<EntityType<?>> m_204041_() { return builtInRegistryHolder; }
    public EntityDimensions getDimensions() { return dimensions; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }
    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        public Builder<T> m_20702_(int range) { trackingRange = range; return this; }
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
        /**
         * Builds the type from the id alone, unlike Minecraft, which also looks up a data fixer
         * type for entities that are saved.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions, id, trackingRange, updateInterval); }
    }
}
