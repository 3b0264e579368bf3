/*
 * Builds and runs the game tests for crossbreeding: cross-species births from a recipe table, and
 * for each enabled hybrid kind its save and load, movement, combat timing and riding, plus checks
 * that same-species vanilla breeding still works. generate turns RECIPES, HybridRoster.ENABLED and
 * the per-kind flags into TestFunction objects. Each is wrapped by test, so the shared arena is
 * cleared of mobs and dropped items before its body runs. Bodies spawn entities, set them up with
 * prepare, feed or mount, then schedule assertions at tick offsets and mark success in the last
 * callback. Delays scheduled inside a callback count from that callback's tick.
 */
package com.example.examplemod.hybrid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestGenerator;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The holder namespace "crossbreed" is also the namespace of the arena structure and of the
 * registry ids that releaseRoster checks.
 */
@GameTestHolder("crossbreed")
public final class HybridGameTests {
    /**
     * One crossbreeding pair: the two parent entity types, the hybrid kind expected from them, and
     * the food that feed hands to each parent to put it in love; foodA goes to a and foodB to b.
     */
    private record Recipe(EntityType<? extends Animal> a, EntityType<? extends Animal> b, HybridKind kind, Item foodA, Item foodB) {}

    /**
     * An entry becomes a breed test only when its kind is enabled, while releaseRoster checks
     * every entry, enabled or dormant, against the registries and CrossbreedingRecipes. WILDFANG
     * and STABLE_HOUND list the same parents and foods. When both are enabled, each of their breed
     * tests asserts that its own kind is in the pair's outcome set, and both count a child of
     * either kind as the one expected birth.
     */
    private static final List<Recipe> RECIPES = List.of(
        new Recipe(EntityType.f_20555_, EntityType.f_20557_, HybridKind.CLUCKHORN, Items.f_42404_, Items.f_42405_),
        new Recipe(EntityType.f_20557_, EntityType.f_20520_, HybridKind.WOOLCOW, Items.f_42405_, Items.f_42405_),
        new Recipe(EntityType.f_20499_, EntityType.f_20555_, HybridKind.CROWFANG, Items.f_42579_, Items.f_42404_),
        new Recipe(EntityType.f_20457_, EntityType.f_20499_, HybridKind.WILDFANG, Items.f_42677_, Items.f_42579_),
        new Recipe(EntityType.f_20457_, EntityType.f_20499_, HybridKind.STABLE_HOUND, Items.f_42677_, Items.f_42579_),
        new Recipe(EntityType.f_20457_, EntityType.f_20555_, HybridKind.ROOSTERSTEED, Items.f_42677_, Items.f_42404_),
        new Recipe(EntityType.f_20457_, EntityType.f_20510_, HybridKind.TROTTERSTEED, Items.f_42677_, Items.f_42619_),
        new Recipe(EntityType.f_20457_, EntityType.f_20520_, HybridKind.RAMSTEED, Items.f_42677_, Items.f_42405_),
        new Recipe(EntityType.f_20457_, EntityType.f_20557_, HybridKind.BOVINESTEED, Items.f_42677_, Items.f_42405_),
        new Recipe(EntityType.f_20457_, EntityType.f_20517_, HybridKind.HARESTEED, Items.f_42677_, Items.f_42619_),
        new Recipe(EntityType.f_20457_, EntityType.f_20553_, HybridKind.MEOWSTEED, Items.f_42677_, Items.f_42526_),
        new Recipe(EntityType.f_20499_, EntityType.f_20550_, HybridKind.BUZZHOWL, Items.f_42579_, Items.f_41939_),
        new Recipe(EntityType.f_20557_, EntityType.f_20550_, HybridKind.HONEYHORN, Items.f_42405_, Items.f_41939_),
        new Recipe(EntityType.f_20499_, EntityType.f_20520_, HybridKind.WOOLFANG, Items.f_42579_, Items.f_42405_),
        new Recipe(EntityType.f_20510_, EntityType.f_20517_, HybridKind.BRISTLEHOP, Items.f_42619_, Items.f_42619_),
        new Recipe(EntityType.f_20553_, EntityType.f_20555_, HybridKind.CLUCKCLAW, Items.f_42526_, Items.f_42404_),
        new Recipe(EntityType.f_147035_, EntityType.f_20490_, HybridKind.SHELLRAM, Items.f_42405_, Items.f_41867_),
        new Recipe(EntityType.f_217012_, EntityType.f_147039_, HybridKind.MIRELOTL, Items.f_42518_, Items.f_42459_),
        new Recipe(EntityType.f_20452_, EntityType.f_20466_, HybridKind.EMBERNECK, Items.f_42780_, Items.f_42129_),
        new Recipe(EntityType.f_20507_, EntityType.f_20490_, HybridKind.MOSSBACK, Items.f_41911_, Items.f_41867_),
        new Recipe(EntityType.f_20499_, EntityType.f_20517_, HybridKind.HUSHHARE, Items.f_42579_, Items.f_42619_),
        new Recipe(EntityType.f_20510_, EntityType.f_147035_, HybridKind.THORNSNOUT, Items.f_42619_, Items.f_42405_),
        new Recipe(EntityType.f_243976_, EntityType.f_20452_, HybridKind.DUNETAIL, Items.f_41982_, Items.f_42780_),
        new Recipe(EntityType.f_271264_, EntityType.f_20517_, HybridKind.BURROWBLOOM, Items.f_271133_, Items.f_42619_),
        new Recipe(EntityType.f_20557_, EntityType.f_147039_, HybridKind.GLOOMGILL, Items.f_42405_, Items.f_42459_),
        new Recipe(EntityType.f_20520_, EntityType.f_20555_, HybridKind.SILKBEAK, Items.f_42405_, Items.f_42404_),
        new Recipe(EntityType.f_20553_, EntityType.f_147039_, HybridKind.REEFCLAW, Items.f_42526_, Items.f_42459_)
    );

    /**
     * Assembles the full test list. The tick count passed to test is each body's budget before it
     * fails.
     */
    @GameTestGenerator
    public static Collection<TestFunction> generate() {
        List<TestFunction> tests = new ArrayList<>();
        for (Recipe recipe : RECIPES) {
            // Dormant hybrids are neither registered nor breedable.
            if (HybridRoster.isEnabled(recipe.kind))
                tests.add(test("breed_" + recipe.kind.id, 220, h -> breed(h, recipe)));
        }
        // Kind-specific tests follow the capability flags on HybridKind, so a kind with several
        // movement flags gets every matching movement test. rider_attack needs both defensive and
        // rideable, because a passive mount has no attack to time.
        for (HybridKind kind : HybridRoster.ENABLED) {
            tests.add(test("persistence_" + kind.id, 60, h -> persistence(h, kind)));
            if (kind.flying()) tests.add(test(kind.id + "_flight", 160, h -> flight(h, kind)));
            if (kind.hopping()) tests.add(test(kind.id + "_hopping", 160, h -> hopping(h, kind)));
            if (kind.aquatic()) tests.add(test(kind.id + "_swimming", 180, h -> swimming(h, kind)));
            if (kind.defensive()) {
                tests.add(test("damage_" + kind.id, 80, h -> damage(h, kind)));
                if (kind.rideable()) tests.add(test("rider_attack_" + kind.id, 80, h -> riderAttack(h, kind)));
            }
            // Every rideable kind gets the mounting test, defensive or not; for passive kinds it
            // also checks that a mounted rider cannot start an attack.
            if (kind.rideable()) tests.add(test("mount_" + kind.id, 40, h -> mounting(h, kind)));
        }
        // The fixed tests below use named kinds (ROOSTERSTEED, HONEYHORN, BRISTLEHOP, BUZZHOWL,
        // RAMSTEED, HARESTEED) through HybridRegistry.ENTITIES, or vanilla animals, so those kinds
        // must be registered for the tests to run.
        tests.add(test("vanilla_breeding", 180, HybridGameTests::vanilla));
        tests.add(test("invalid_parents", 30, HybridGameTests::invalid));
        tests.add(test("same_species_priority", 200, HybridGameTests::priority));
        tests.add(test("vanilla_horse_breeding", 200, HybridGameTests::horses));
        tests.add(test("roster_registry_and_recipes", 20, HybridGameTests::releaseRoster));
        tests.add(test("revised_contacts", 20, HybridGameTests::contactTicks));
        tests.add(test("contact_facing_and_cosmetic_peck", 50, HybridGameTests::contactFacing));
        tests.add(test("hop_anticipation_launch", 30, HybridGameTests::hopAnticipation));
        tests.add(test("attack_interruption", 60, HybridGameTests::interruption));
        tests.add(test("death_hold", 80, HybridGameTests::deathHold));
        tests.add(test("panda_conditions", 40, HybridGameTests::pandaConditions));
        tests.add(test("egg_parent_conditions", 40, HybridGameTests::eggConditions));
        tests.add(test("vanilla_turtle_eggs", 200, HybridGameTests::turtleEggs));
        tests.add(test("vanilla_frog_pregnancy", 200, HybridGameTests::frogPregnancy));
        tests.add(test("vanilla_goat_breeding", 200, HybridGameTests::goats));
        tests.add(test("goat_busy_conditions", 40, HybridGameTests::goatConditions));
        tests.add(test("vanilla_sniffer_egg", 220, HybridGameTests::snifferEgg));
        // Camels get the largest budget, 400 ticks, because camels passes on the first tick its
        // condition holds rather than at a fixed tick.
        tests.add(test("vanilla_camel_breeding", 400, HybridGameTests::camels));
        tests.add(test("camel_sniffer_conditions", 40, HybridGameTests::camelSnifferConditions));
        // riderMovement is shared: ROOSTERSTEED covers the ground path with a jump, and HONEYHORN
        // covers the flying path with upward pitch.
        tests.add(test("rider_ground_movement", 100, h -> riderMovement(h, HybridKind.ROOSTERSTEED)));
        tests.add(test("rider_flying_movement", 100, h -> riderMovement(h, HybridKind.HONEYHORN)));
        // The six rider_attack_* failure tests all go through riderMiss, with a mode string that
        // picks which precondition is broken.
        tests.add(test("rider_attack_whiff", 70, HybridGameTests::riderWhiff));
        tests.add(test("rider_attack_dismount", 70, HybridGameTests::riderDismount));
        tests.add(test("rider_attack_range", 70, HybridGameTests::riderRange));
        tests.add(test("rider_attack_behind", 70, HybridGameTests::riderBehind));
        tests.add(test("rider_attack_wall", 70, HybridGameTests::riderWall));
        tests.add(test("rider_attack_ally", 70, HybridGameTests::riderAlly));
        tests.add(test("roostersteed_double_jump", 100, HybridGameTests::doubleJump));
        tests.add(test("roostersteed_glide", 70, HybridGameTests::glide));
        tests.add(test("haresteed_power_jump", 100, HybridGameTests::powerJump));
        tests.add(test("haresteed_fall_immunity", 30, HybridGameTests::fallImmunity));
        tests.add(test("haresteed_saved_speed", 30, HybridGameTests::savedSpeed));
        tests.add(test("roostersteed_remote_glide", 30, HybridGameTests::remoteGlide));
        return tests;
    }

    /**
     * The name serves as the batch and, prefixed with "hybridgametests.", as the test name. Every
     * test uses the same "crossbreed:hybrid_arena" structure with zero setup ticks and is marked
     * required. clearArena runs before the body so that mobs or items left near the structure
     * cannot throw off the entity counts the bodies assert.
     */
    private static TestFunction test(String name, int ticks, Consumer<GameTestHelper> body) {
        return new TestFunction(
            name, "hybridgametests." + name, "crossbreed:hybrid_arena", ticks, 0L, true,
            h -> { clearArena(h); body.accept(h); }
        );
    }

    /**
     * Removes every Mob and ItemEntity in a box from the arena's relative origin to (12,12,12),
     * grown by 16 blocks on each side. This reaches well past arena, so strays and drops just
     * outside the counting box are removed too. Players are not Mob instances and are not touched.
     */
    static void clearArena(GameTestHelper h) {
        AABB bounds = new AABB(h.m_177449_(BlockPos.f_121853_), h.m_177449_(new BlockPos(12, 12, 12))).m_82400_(16.0);
        h.m_177100_().m_45976_(Mob.class, bounds).forEach(Entity::m_146870_);
        h.m_177100_().m_45976_(ItemEntity.class, bounds).forEach(Entity::m_146870_);
    }
    /**
     * The box every counting assertion uses, from relative (0,0,0) to (12,7,12): only entities
     * inside the pen area and a few blocks above it are counted.
     */
    private static AABB arena(GameTestHelper h) { return new AABB(h.m_177449_(new BlockPos(0, 0, 0)), h.m_177449_(new BlockPos(12, 7, 12))); }
    /**
     * Puts a parent into the state breeding needs: age 0 and full health, both of which invalid
     * shows are required. Tameable animals get a constant owner id, horses are tamed, camels are
     * stood up and pandas get NORMAL genes. Goats are initialised as if spawned from an egg, and
     * turtles get a call with their current block position. A type that matches several checks
     * gets every matching step.
     */
    private static void prepare(Animal a) {
        a.m_146762_(0); a.m_21153_(a.m_21233_());
        // Tame but not ordered to sit, because invalid shows that a tamed wolf ordered to sit is
        // rejected.
        if (a instanceof TamableAnimal t) { t.m_7105_(true); t.m_21816_(UUID.fromString("00000000-0000-0000-0000-000000000001")); t.m_21839_(false); }
        if (a instanceof AbstractHorse horse) horse.m_30651_(true);
        if (a instanceof Camel camel) camel.m_247328_();
        if (a instanceof Goat goat) goat.m_6518_((ServerLevel) goat.m_9236_(), goat.m_9236_().m_6436_(goat.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        if (a instanceof Turtle turtle) turtle.m_30219_(turtle.m_20183_());
        if (a instanceof Panda panda) { panda.m_29099_(Panda.Gene.NORMAL); panda.m_29116_(Panda.Gene.NORMAL); }
    }

    /**
     * Puts the food in the main hand of the helper's player and has the animal handle the
     * interaction as a right-click. The assertion fails at once, naming the entity type, if love
     * did not start, so a wrong food in RECIPES shows up here rather than as a missing birth 150
     * ticks later.
     */
    private static void feed(GameTestHelper h, Animal a, Item food) {
        Player player = h.m_177368_();
        player.m_150110_().f_35937_ = true;
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(food));
        a.m_6071_(player, InteractionHand.MAIN_HAND);
        h.m_246336_(a.m_27593_(), "Vanilla food failed to put parent in love: " + a.m_6095_());
    }

    /**
     * Builds the diagnostic text added to breed's failure message: type, age, love, health,
     * removed and no-AI flags, and for tameable animals both the sit order and the sitting pose.
     */
    private static String parentState(Animal a) {
        return a.m_6095_() + " age=" + a.m_146764_() + " love=" + a.m_27593_()
            + " health=" + a.m_21223_() + " removed=" + a.m_213877_() + " noAI=" + a.m_21525_()
            + (a instanceof TamableAnimal t ? " orderedSit=" + t.m_21827_() + " poseSit=" + t.m_21825_() : "");
    }

    /**
     * Runs one recipe end to end. It builds a walled pen, checks the recipe is symmetric, then
     * spawns and feeds both parents. At tick 150 exactly one baby hybrid of the pair's kinds must
     * exist, with a stable skin and no vanilla breeding side effects; at tick 200 no second birth
     * may have followed.
     */
    private static void breed(GameTestHelper h, Recipe r) {
        // For x and z in 0..11, lays a floor at y=1, then fills y=2..5 with air except the border
        // columns, which get wall blocks up to y=4. For example, (0,3,7) is wall, (0,5,7) is air
        // because y<5 fails, and (6,3,6) is air; the interior is x,z 1..10.
        for (int x = 0; x < 12; x++) for (int z = 0; z < 12; z++) {
            h.m_177107_(x, 1, z, Blocks.f_50069_);
            for (int y = 2; y <= 5; y++)
                h.m_177107_(x, y, z, (x == 0 || x == 11 || z == 0 || z == 11) && y < 5 ? Blocks.f_50058_ : Blocks.f_50016_);
        }
        // Both orders of the parent pair must give the same outcome set, and that set must include
        // this recipe's kind.
        h.m_246336_(CrossbreedingRecipes.outcomes(r.a, r.b).contains(r.kind)
                && CrossbreedingRecipes.outcomes(r.a, r.b).equals(CrossbreedingRecipes.outcomes(r.b, r.a)),
            "Recipe must be symmetric");
        // The parents start five blocks apart on the same row, at x=3 and x=8, so the hybrid goal
        // has to bring them together.
        Animal a = h.m_177168_(r.a, 3, 2, 5);
        Animal b = h.m_177168_(r.b, 8, 2, 5);
        prepare(a); prepare(b);
        // MOSSBACK's first parent is a panda, and pandaConditions shows a panda is eligible only
        // with this block placed near it, so one is set near the panda's spawn point.
        if (r.kind == HybridKind.MOSSBACK) h.m_177107_(4, 2, 3, Blocks.f_50571_);
        feed(h, a, r.foodA); feed(h, b, r.foodB);
        // Freeze every hybrid child as soon as it appears so it stays inside the arena.
        h.m_177423_(() -> h.m_177100_().m_6443_(HybridEntity.class, arena(h),
                e -> CrossbreedingRecipes.outcomes(r.a, r.b).contains(e.getKind())).forEach(child -> {
            // Each tick the child gets no-AI, its path stopped and its velocity zeroed; without
            // this, a child that walked out of arena would make the later counts read zero.
            child.m_21557_(true); child.m_21573_().m_26573_(); child.m_20256_(Vec3.f_82478_);
        }));
        // By tick 150 the goal must have paired the parents. The failure message adds positions,
        // eligibility and parentState to show what kept them apart.
        h.m_177127_(150L, () -> {
            List<HybridEntity> babies = h.m_177100_().m_6443_(HybridEntity.class, arena(h),
                e -> CrossbreedingRecipes.outcomes(r.a, r.b).contains(e.getKind()));
            h.m_246336_(babies.size() == 1, "Expected exactly one hybrid, got " + babies.size()
                + " parents=" + a.m_20182_() + " / " + b.m_20182_()
                + " eligible=" + CrossbreedGoal.eligible(a) + " / " + CrossbreedGoal.eligible(b)
                + " states=" + parentState(a) + " / " + parentState(b));
            h.m_246336_(babies.get(0).m_6162_(), "Hybrid offspring must be a baby");
            // For kinds with texture variants, the skin read at birth is kept and
            // initializeTextureVariant is called again. The skin must be in 0..3, must not change
            // on that call, and must be saved under "HybridTextureVariant", so a child left
            // uninitialised or rerolled later fails here.
            if (HybridTextureVariants.supported(r.kind)) {
                int skin = babies.get(0).textureVariant();
                babies.get(0).initializeTextureVariant();
                CompoundTag born = new CompoundTag();
                babies.get(0).m_20223_(born);
                h.m_246336_(skin >= 0 && skin < 4 && babies.get(0).textureVariant() == skin
                        && born.m_128451_("HybridTextureVariant") == skin,
                    "Crossbred baby skin was uninitialized or rerolled");
            }
            // A birth involving a sniffer parent must not also drop the sniffer egg item that
            // snifferEgg shows two sniffers produce.
            h.m_246336_(h.m_177100_().m_6443_(ItemEntity.class, arena(h), e ->
                    e.m_32055_().m_150930_(Items.f_276468_)).isEmpty(),
                "Hybrid birth also dropped a sniffer egg");
            babies.get(0).m_21557_(true); babies.get(0).m_21573_().m_26573_();
            babies.get(0).m_20256_(Vec3.f_82478_);
            // Both parents need a positive age, meaning a cooldown, and must be out of love. If
            // love stayed on, they could breed again before tick 200 and that check would see two
            // children.
            h.m_246336_(a.m_146764_() > 0 && b.m_146764_() > 0 && !a.m_27593_() && !b.m_27593_(), "Both parents must have cooldowns");
            // Hybrid birth must not also trigger vanilla turtle eggs or frog pregnancy.
            for (Animal parent : List.of(a, b)) {
                if (parent instanceof Turtle turtle) h.m_246336_(!turtle.m_30205_(), "Hybrid birth also made turtle eggs");
                if (parent instanceof Frog frog) h.m_246336_(!frog.m_6274_().m_21874_(MemoryModuleType.f_217767_),
                    "Hybrid birth also made frogspawn pregnancy");
            }
        });
        // Fifty ticks after the first check the pair must still have exactly one child; the count
        // is computed a second time only for the failure message.
        h.m_177127_(200L, () -> { h.m_246336_(h.m_177100_().m_6443_(HybridEntity.class, arena(h),
            e -> CrossbreedingRecipes.outcomes(r.a, r.b).contains(e.getKind())).size() == 1,
            "Expected one newborn after cooldown; count=" + h.m_177100_().m_6443_(HybridEntity.class, arena(h), e -> CrossbreedingRecipes.outcomes(r.a, r.b).contains(e.getKind())).size());
            h.m_177412_();
        });
    }

    /**
     * Checks that the kind's spawn egg resolves to its entity type, and that age, tame, owner and
     * sitting state survive a save into a tag and a load into a fresh instance. It then checks
     * that the loaded baby grows up once added to the world. The entity has no-AI while its state
     * is set and saved.
     */
    private static void persistence(GameTestHelper h, HybridKind kind) {
        EntityType<HybridEntity> type = HybridRegistry.ENTITIES.get(kind).get();
        Item egg = HybridRegistry.EGGS.get(kind).get();
        h.m_246336_(((SpawnEggItem) egg).m_43228_(new ItemStack(egg).m_41783_()) == type, "Spawn egg resolves wrong entity");
        HybridEntity e = h.m_177168_(type, 5, 2, 5);
        e.m_21557_(true); e.m_146762_(-100); e.m_7105_(true); e.m_21816_(UUID.fromString("00000000-0000-0000-0000-000000000002")); e.m_21839_(true);
        CompoundTag save = new CompoundTag(); e.m_20223_(save); e.m_146870_();
        HybridEntity loaded = HybridRegistry.ENTITIES.get(kind).get().m_20615_(h.m_177100_());
        loaded.m_20258_(save);
        // Age -100 marks a baby, so the baby flag is checked along with the exact age.
        h.m_246336_(loaded.m_146764_() == -100 && loaded.m_6162_() && loaded.m_21824_() && loaded.m_21827_() && loaded.m_21805_().equals(e.m_21805_()), "Age/owner/sitting must survive NBT round trip");
        // Age -2 leaves only two ticks of growth, so the 10-tick wait is ample. The loaded copy is
        // added to the world because the original was removed after saving.
        loaded.m_146762_(-2); loaded.m_21557_(false); h.m_177100_().m_7967_(loaded);
        h.m_177306_(10, () -> { h.m_246336_(!loaded.m_6162_() && loaded.m_146764_() == 0, "Baby must grow on server"); h.m_177412_(); });
    }

    /**
     * Requires the entity registry to hold exactly the enabled kinds, and the egg registry the
     * same keys. For every recipe, the entity id, egg id and recipe outcome must exist only when
     * its kind is enabled, and both parent orders must agree.
     */
    private static void releaseRoster(GameTestHelper h) {
        h.m_246336_(HybridRegistry.ENTITIES.keySet().equals(new HashSet<>(HybridRoster.ENABLED)),
            "Entity registry differs from release roster");
        h.m_246336_(HybridRegistry.EGGS.keySet().equals(HybridRegistry.ENTITIES.keySet()), "Egg registry differs from release roster");
        for (Recipe recipe : RECIPES) {
            boolean enabled = HybridRoster.isEnabled(recipe.kind);
            // Ids are the kind's id, and the kind's id plus "_spawn_egg", in the "crossbreed"
            // namespace; a dormant kind must have neither.
            ResourceLocation id = new ResourceLocation("crossbreed", recipe.kind.id);
            h.m_246336_(ForgeRegistries.ENTITY_TYPES.containsKey(id) == enabled, "Wrong release entity: " + id);
            ResourceLocation egg = new ResourceLocation("crossbreed", recipe.kind.id + "_spawn_egg");
            h.m_246336_(ForgeRegistries.ITEMS.containsKey(egg) == enabled, "Wrong release egg: " + egg);
            HybridKind expected = enabled ? recipe.kind : null;
            h.m_246336_(CrossbreedingRecipes.outcomes(recipe.a, recipe.b).contains(recipe.kind) == enabled
                    && CrossbreedingRecipes.outcomes(recipe.b, recipe.a).equals(CrossbreedingRecipes.outcomes(recipe.a, recipe.b)),
                "Dormant or asymmetric release recipe: " + recipe.kind.id);
        }
        h.m_246336_(!ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("crossbreed", "little_fire")),
            "Legacy prototype still registered");
        h.m_177412_();
    }
    /**
     * Walks every defensive kind, enabled or not, and compares its contactTick with the tick its
     * action name implies. CROWFANG expects 7 whatever its action. Other kinds map "venom_bite" to
     * 14, "double_scratch" to 10, "bite" to 6, "sting" to 9 and anything else to 7, so a kind
     * whose action is "bite" must have contactTick 6.
     */
    private static void contactTicks(GameTestHelper h) {
        for (HybridKind kind : HybridKind.values()) if (kind.defensive()) {
            int expected = kind == HybridKind.CROWFANG ? 7 : switch (kind.action) {
                case "venom_bite" -> 14; case "double_scratch" -> 10; case "bite" -> 6; case "sting" -> 9; default -> 7;
            };
            h.m_246336_(kind.contactTick == expected, "Contact tick mismatch: " + kind.id);
        }
        h.m_177412_();
    }

    /**
     * Checks the ROOSTERSTEED peck timeline against a cow with 100 health: facing is locked during
     * anticipation and free in recovery, damage lands once, and the action clears afterwards.
     * Every offset counts from the callback at tick 5 that starts the peck.
     */
    private static void contactFacing(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.ROOSTERSTEED).get(), 5, 2, 5);
        e.m_21557_(true);
        Cow victim = h.m_177168_(EntityType.f_20557_, 6, 2, 5);
        victim.m_21557_(true); victim.m_21051_(Attributes.f_22276_).m_22100_(100.0); victim.m_21153_(100.0f);
        h.m_177306_(5, () -> {
            // A true result is taken as the attack having started, and the yaw at that moment is
            // the reference for the facing checks.
            h.m_246336_(e.m_7327_(victim), "Peck failed to start");
            float yaw = e.m_146908_();
            // Two ticks in, the yaw is turned 90 degrees and one update runs. The update must
            // bring it back within 0.01 of the start, which shows facing is held during
            // anticipation.
            h.m_177306_(2, () -> { e.m_146922_(yaw + 90.0f); e.m_8107_(); h.m_246336_(Math.abs(e.m_146908_() - yaw) < 0.01, "Anticipation facing changed"); });
            // Nine ticks in, the same turn must stick, so the lock has ended by recovery.
            h.m_177306_(9, () -> {
                e.m_146922_(yaw + 90.0f); e.m_8107_();
                h.m_246336_(Math.abs(e.m_146908_() - yaw - 90.0f) < 0.01, "Recovery remained locked");
            });
            // By tick 13 the single hit has landed: the loss must be above 0 and at most 3.01. Two
            // extra update calls must leave health unchanged, so repeated updates cannot apply the
            // contact twice.
            h.m_177306_(13, () -> {
                float health = victim.m_21223_();
                e.m_8107_(); e.m_8107_();
                h.m_246336_(health < 100.0f && 100.0f - health <= 3.01, "Cosmetic second peck caused extra damage");
                h.m_246336_(victim.m_21223_() == health, "Repeated server updates duplicated impact");
            });
            // Twenty ticks after the start, both the action id and the animation name must be
            // cleared so the peck pose does not carry into movement.
            h.m_177306_(20, () -> { h.m_246336_(e.action() == 0 && e.animationAction().isEmpty(), "Peck pose leaked into locomotion"); h.m_177412_(); });
        });
    }

    /**
     * Puts the BRISTLEHOP on the ground and begins ability action 3. Two ticks later its vertical
     * speed must not yet be upward; five ticks later it must be above 0.05, so the launch waits
     * for the anticipation frames.
     */
    private static void hopAnticipation(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.BRISTLEHOP).get(), 5, 2, 5);
        e.m_21557_(true); e.m_6853_(true); e.beginAbilityAction(3);
        h.m_177306_(2, () -> h.m_246336_(e.m_20184_().f_82480_ <= 0.0, "Hop launched before anticipation completed"));
        h.m_177306_(5, () -> { h.m_246336_(e.m_20184_().f_82480_ > 0.05, "Hop missed launch cue"); h.m_177412_(); });
    }

    /**
     * Runs one defensive kind's melee against a cow with 100 health and brackets its contact
     * frame. One tick before meleeContactTick health must be full; one tick after, it must have
     * dropped by at most the attack damage attribute plus 0.01. If meleeContactTick is 6, the
     * checks run 5 and 7 ticks after the start. The action must be 0 five ticks past
     * meleeDurationTicks.
     */
    private static void damage(GameTestHelper h, HybridKind kind) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 5, 2, 5);
        e.m_21557_(true);
        Cow victim = h.m_177168_(EntityType.f_20557_, 6, 2, 5);
        victim.m_21557_(true); victim.m_21051_(Attributes.f_22276_).m_22100_(100.0); victim.m_21153_(100.0f);
        h.m_177306_(5, () -> {
            h.m_246336_(e.m_7327_(victim), "Special action failed to start");
            h.m_177306_(e.meleeContactTick() - 1, () -> h.m_246336_(victim.m_21223_() == 100.0f, "Damage preceded contact frame"));
            h.m_177306_(e.meleeContactTick() + 1, () -> {
                h.m_246336_(victim.m_21223_() < 100.0f, "No damage at contact frame attacker=" + e.m_20182_()
                    + " target=" + victim.m_20182_() + " elapsed=" + (h.m_177100_().m_46467_() - e.actionStart()));
                // One hit removes at most the attack damage, so a larger loss means the contact
                // was applied more than once.
                h.m_246336_(100.0f - victim.m_21223_() <= e.m_21133_(Attributes.f_22281_) + 0.01, "Multiple hits at one contact");
            });
            h.m_177306_(e.meleeDurationTicks() + 5, () -> { h.m_246336_(e.action() == 0, "Action must finish"); h.m_177412_(); });
        });
    }

    /**
     * Two cows must give one vanilla baby cow and no hybrid, so the crossbreed goal leaves
     * same-species breeding as it was.
     */
    private static void vanilla(GameTestHelper h) {
        Cow a = h.m_177168_(EntityType.f_20557_, 4, 2, 5), b = h.m_177168_(EntityType.f_20557_, 6, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_42405_); feed(h, b, Items.f_42405_);
        h.m_177306_(140, () -> { h.m_246336_(h.m_177100_().m_6443_(Cow.class, arena(h), AgeableMob::m_6162_).size() == 1, "Vanilla cow reproduction regressed"); h.m_246336_(h.m_177100_().m_45976_(HybridEntity.class, arena(h)).isEmpty(), "Same-species parents produced hybrid"); h.m_177412_(); });
    }

    /**
     * Two cows and a bee are in love at once. Cow with bee is the HONEYHORN recipe, but the cows
     * must pair with each other and no hybrid may appear, so a same-species mate takes priority
     * over a cross partner. The bee stands at (5,2,8), three blocks from the cows' midpoint.
     */
    private static void priority(GameTestHelper h) {
        Cow a = h.m_177168_(EntityType.f_20557_, 4, 2, 5), b = h.m_177168_(EntityType.f_20557_, 6, 2, 5);
        Bee bee = h.m_177168_(EntityType.f_20550_, 5, 2, 8);
        prepare(a); prepare(b); prepare(bee); feed(h, a, Items.f_42405_); feed(h, b, Items.f_42405_); feed(h, bee, Items.f_41939_);
        h.m_177306_(160, () -> { h.m_246336_(h.m_177100_().m_6443_(Cow.class, arena(h), AgeableMob::m_6162_).size() == 1, "Same-species priority failed"); h.m_246336_(h.m_177100_().m_45976_(HybridEntity.class, arena(h)).isEmpty(), "Hybrid goal stole same-species mate"); h.m_177412_(); });
    }

    /**
     * The same check as vanilla for two horses, which are the first parent in several hybrid
     * recipes.
     */
    private static void horses(GameTestHelper h) {
        Horse a = h.m_177168_(EntityType.f_20457_, 4, 2, 5), b = h.m_177168_(EntityType.f_20457_, 6, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_42677_); feed(h, b, Items.f_42677_);
        h.m_177306_(160, () -> { h.m_246336_(h.m_177100_().m_6443_(Horse.class, arena(h), AgeableMob::m_6162_).size() == 1, "Vanilla horse breeding regressed"); h.m_177412_(); });
    }

    /**
     * Starts a ROOSTERSTEED attack and hurts it for 1 damage in the same tick. The action must
     * switch to 2 at once, and 15 ticks later the cow must still have max health, so an
     * interrupted attack never delivers its pending contact.
     */
    private static void interruption(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.ROOSTERSTEED).get(), 5, 2, 5); e.m_21557_(true);
        Cow victim = h.m_177168_(EntityType.f_20557_, 6, 2, 5); victim.m_21557_(true);
        h.m_177306_(5, () -> { h.m_246336_(e.m_7327_(victim), "Failed to start attack");
            e.m_6469_(e.m_269291_().m_269264_(), 1.0F); h.m_246336_(e.action() == 2, "Hurt must take animation priority");
            h.m_177306_(15, () -> { h.m_246336_(victim.m_21223_() == victim.m_21233_(), "Interrupted attack dealt delayed damage"); h.m_177412_(); }); });
    }

    /**
     * Kills a RAMSTEED with 1000 damage. It must be dead but still present 25 ticks later and
     * removed by 45, so the final pose is held for part of that window before removal.
     */
    private static void deathHold(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.RAMSTEED).get(), 5, 2, 5); e.m_21557_(true);
        h.m_177306_(5, () -> { e.m_6469_(e.m_269291_().m_287172_(), 1000.0f);
            h.m_177306_(25, () -> h.m_246336_(!e.m_213877_() && e.m_21224_(), "Entity removed before final pose hold"));
            h.m_177306_(45, () -> { h.m_246336_(e.m_213877_(), "Corpse was not removed after hold"); h.m_177412_(); }); });
    }

    /**
     * Probes CrossbreedGoal.eligible on one horse while changing one condition at a time. Untamed
     * is rejected, then tamed at full health is accepted. After that, one point of health short,
     * age 6000 (cooldown) and age -100 (baby) are each rejected with the other conditions
     * restored. The wolf is probed wild, then tamed and ordered to sit.
     */
    private static void invalid(GameTestHelper h) {
        Horse horse = h.m_177168_(EntityType.f_20457_, 4, 2, 5);
        // The same call is made before every eligibility probe in this file.
        horse.m_27595_(null);
        h.m_246336_(!CrossbreedGoal.eligible(horse), "Untamed horse accepted");
        horse.m_30651_(true); horse.m_21153_(horse.m_21233_());
        h.m_246336_(CrossbreedGoal.eligible(horse), "Healthy tame adult horse rejected");
        horse.m_21153_(horse.m_21233_() - 1.0F);
        h.m_246336_(!CrossbreedGoal.eligible(horse), "Injured horse accepted");
        horse.m_21153_(horse.m_21233_()); horse.m_146762_(6000);
        h.m_246336_(!CrossbreedGoal.eligible(horse), "Cooldown ignored");
        horse.m_146762_(-100);
        h.m_246336_(!CrossbreedGoal.eligible(horse), "Baby parent accepted");
        Wolf wolf = h.m_177168_(EntityType.f_20499_, 6, 2, 5); wolf.m_27595_(null);
        h.m_246336_(!CrossbreedGoal.eligible(wolf), "Wild wolf accepted");
        wolf.m_7105_(true); wolf.m_21839_(true);
        h.m_246336_(!CrossbreedGoal.eligible(wolf), "Sitting parent accepted");
        h.m_177412_();
    }
    /**
     * Requires flying navigation and re-issues a path to relative (8,5,5) on every tick. After 100
     * ticks the entity must have risen more than 0.75 and moved more than 0.5 along x from its
     * spawn at (3,2,5).
     */
    private static void flight(GameTestHelper h, HybridKind kind) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 3, 2, 5);
        h.m_246336_(e.m_21573_() instanceof FlyingPathNavigation, "Buzzhowl needs flying path navigation");
        Vec3 start = e.m_20182_(), destination = h.m_177227_(new Vec3(8.0, 5.0, 5.0));
        h.m_177423_(() -> e.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1.0));
        h.m_177306_(100, () -> { h.m_246336_(e.m_20186_() > start.f_82480_ + 0.75 && e.m_20185_() > start.f_82479_ + 0.5, "Flight did not navigate vertically and horizontally"); h.m_177412_(); });
    }

    /**
     * For the ground-gait kinds BRISTLEHOP and HARESTEED, flat walking must keep height within
     * 0.05 of the start after tick 5 and end more than one block away (squared distance above
     * 1.0). Other hopping kinds must instead report physicsHop with upward speed above 0.05 on at
     * least one tick; the one-element array lets the per-tick lambda record that.
     */
    private static void hopping(GameTestHelper h, HybridKind kind) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 3, 2, 5);
        Vec3 start = e.m_20182_(), destination = h.m_177227_(new Vec3(8.0, 2.0, 5.0));
        boolean[] airborne = { false };
        boolean groundedGait = kind == HybridKind.BRISTLEHOP || kind == HybridKind.HARESTEED;
        h.m_177423_(() -> {
            e.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1.0);
            if (e.physicsHop() && e.m_20184_().f_82480_ > 0.05) airborne[0] = true;
            if (groundedGait && h.m_177436_() > 5L) h.m_246336_(Math.abs(e.m_20186_() - start.f_82480_) < 0.05,
                "Flat-ground walking launched a rabbit into the air");
        });
        h.m_177306_(100, () -> { h.m_246336_(groundedGait ? e.m_20238_(start) > 1.0 : airborne[0],
            "Ground gait failed to navigate or hopping species never jumped: " + kind.id); h.m_177412_(); });
    }

    /**
     * Fills x,z 1..10 and y 2..5 with the block set here and spawns the kind at y=3 inside it,
     * with amphibious navigation. After 100 ticks of pathing toward relative (8,4,5) it must have
     * moved more than 0.5 along x, still be in water and have full air. It is then frozen, and
     * kinds flagged underwaterIdle must show the "float" clip six ticks later.
     */
    private static void swimming(GameTestHelper h, HybridKind kind) {
        for (int x = 1; x <= 10; x++) for (int z = 1; z <= 10; z++) for (int y = 2; y <= 5; y++) h.m_177107_(x, y, z, Blocks.f_49990_);
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 3, 3, 5);
        h.m_246336_(e.m_21573_() instanceof AmphibiousPathNavigation, "Missing amphibious navigation");
        Vec3 destination = h.m_177227_(new Vec3(8.0, 4.0, 5.0));
        double initialX = e.m_20185_();
        h.m_177423_(() -> e.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1.0));
        h.m_177306_(100, () -> { h.m_246336_(e.m_20185_() > initialX + 0.5 && e.m_20069_(), "Aquatic hybrid failed to swim along navigation");
            h.m_246336_(e.m_20146_() == e.m_6062_(), "Aquatic hybrid lost air underwater");
            e.m_21557_(true); e.m_21573_().m_26573_(); e.m_20256_(Vec3.f_82478_);
            h.m_177306_(6, () -> { if (kind.underwaterIdle()) h.m_246336_(e.locomotionClip().equals("float"), "Mirelotl underwater idle must use float"); h.m_177412_(); }); });
    }

    /**
     * A panda is rejected with nothing next to it and accepted once the block is placed at
     * (5,2,5). It is rejected again after the value 32 is set, and again after that value is reset
     * to 0 and the flag the message calls inactive is turned on.
     */
    private static void pandaConditions(GameTestHelper h) {
        Panda panda = h.m_177168_(EntityType.f_20507_, 4, 2, 5); prepare(panda); panda.m_27595_(null);
        h.m_246336_(!CrossbreedGoal.eligible(panda), "Panda accepted without bamboo");
        h.m_177107_(5, 2, 5, Blocks.f_50571_);
        h.m_246336_(CrossbreedGoal.eligible(panda), "Panda rejected with bamboo");
        panda.m_29206_(32);
        h.m_246336_(!CrossbreedGoal.eligible(panda), "Unhappy panda accepted");
        panda.m_29206_(0); panda.m_29212_(true);
        h.m_246336_(!CrossbreedGoal.eligible(panda), "Inactive panda accepted");
        h.m_177412_();
    }

    /**
     * A turtle carrying an egg and a frog holding the pregnancy memory must both be rejected, so
     * the hybrid goal never takes a parent already busy with vanilla offspring. The egg flag is
     * written by saving, setting "HasEgg" and loading; love is set again after that load.
     */
    private static void eggConditions(GameTestHelper h) {
        Turtle turtle = h.m_177168_(EntityType.f_20490_, 4, 2, 5); prepare(turtle); turtle.m_27595_(null);
        CompoundTag tag = new CompoundTag(); turtle.m_20223_(tag); tag.m_128379_("HasEgg", true); turtle.m_20258_(tag);
        turtle.m_27595_(null);
        h.m_246336_(!CrossbreedGoal.eligible(turtle), "Egg-carrying turtle accepted");
        Frog frog = h.m_177168_(EntityType.f_217012_, 6, 2, 5); prepare(frog); frog.m_27595_(null);
        frog.m_6274_().m_21879_(MemoryModuleType.f_217767_, Unit.INSTANCE);
        h.m_246336_(!CrossbreedGoal.eligible(frog), "Pregnant frog accepted");
        h.m_177412_();
    }

    /**
     * Two turtles must still reach the egg-carrying state that breed later requires a hybrid birth
     * to leave off, and must make no hybrid.
     */
    private static void turtleEggs(GameTestHelper h) {
        Turtle a = h.m_177168_(EntityType.f_20490_, 4, 2, 5), b = h.m_177168_(EntityType.f_20490_, 6, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_41867_); feed(h, b, Items.f_41867_);
        h.m_177306_(140, () -> { h.m_246336_(a.m_30205_() || b.m_30205_(), "Vanilla turtle reproduction no longer produces eggs");
            h.m_246336_(h.m_177100_().m_45976_(HybridEntity.class, arena(h)).isEmpty(), "Two turtles produced hybrid"); h.m_177412_(); });
    }

    /**
     * After 160 ticks at least one of two frogs must hold the pregnancy memory, and no hybrid may
     * exist.
     */
    private static void frogPregnancy(GameTestHelper h) {
        Frog a = h.m_177168_(EntityType.f_217012_, 4, 2, 5), b = h.m_177168_(EntityType.f_217012_, 6, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_42518_); feed(h, b, Items.f_42518_);
        h.m_177306_(160, () -> { h.m_246336_(a.m_6274_().m_21874_(MemoryModuleType.f_217767_) || b.m_6274_().m_21874_(MemoryModuleType.f_217767_), "Vanilla frogs lost frogspawn pregnancy");
            h.m_246336_(h.m_177100_().m_45976_(HybridEntity.class, arena(h)).isEmpty(), "Two frogs produced hybrid"); h.m_177412_(); });
    }

    /**
     * Two goats must give exactly one baby goat, even though goats also appear in hybrid recipes.
     */
    private static void goats(GameTestHelper h) {
        Goat a = h.m_177168_(EntityType.f_147035_, 4, 2, 5), b = h.m_177168_(EntityType.f_147035_, 6, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_42405_); feed(h, b, Items.f_42405_);
        h.m_177306_(160, () -> { h.m_246336_(h.m_177100_().m_6443_(Goat.class, arena(h), AgeableMob::m_6162_).size() == 1, "Vanilla goat breeding regressed"); h.m_177412_(); });
    }

    /**
     * A goat is given the memory the message calls charging, set 3 blocks along x, and is then
     * given the long-jump memory in its place; it must be rejected both times.
     */
    private static void goatConditions(GameTestHelper h) {
        Goat goat = h.m_177168_(EntityType.f_147035_, 4, 2, 5); prepare(goat); goat.m_27595_(null);
        goat.m_6274_().m_21879_(MemoryModuleType.f_148203_, goat.m_20182_().m_82520_(3.0, 0.0, 0.0));
        h.m_246336_(!CrossbreedGoal.eligible(goat), "Charging goat accepted");
        goat.m_6274_().m_21936_(MemoryModuleType.f_148203_); goat.m_6274_().m_21879_(MemoryModuleType.f_148200_, true);
        h.m_246336_(!CrossbreedGoal.eligible(goat), "Long-jumping goat accepted");
        h.m_177412_();
    }

    /**
     * Two sniffers three blocks apart must drop exactly one sniffer egg item by tick 190, make no
     * hybrid, and both have a cooldown. breed uses the same item check to reject that egg after a
     * hybrid birth.
     */
    private static void snifferEgg(GameTestHelper h) {
        Sniffer a = h.m_177168_(EntityType.f_271264_, 4, 2, 5), b = h.m_177168_(EntityType.f_271264_, 7, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_271133_); feed(h, b, Items.f_271133_);
        h.m_177306_(190, () -> { h.m_246336_(h.m_177100_().m_6443_(ItemEntity.class, arena(h), e -> e.m_32055_().m_150930_(Items.f_276468_)).size() == 1, "Vanilla sniffers must drop one egg");
            h.m_246336_(h.m_177100_().m_45976_(HybridEntity.class, arena(h)).isEmpty(), "Vanilla sniffers produced hybrid");
            h.m_246336_(a.m_146764_() > 0 && b.m_146764_() > 0, "Vanilla sniffer cooldown missing");
            h.m_177412_();
        });
    }

    /**
     * The assertion goes to the helper with no tick count and no separate success call. The test
     * passes on the first tick the arena holds one baby camel, and fails if the 400-tick budget
     * runs out first; the message lists ages and positions.
     */
    private static void camels(GameTestHelper h) {
        Camel a = h.m_177168_(EntityType.f_243976_, 4, 2, 5), b = h.m_177168_(EntityType.f_243976_, 7, 2, 5);
        prepare(a); prepare(b); feed(h, a, Items.f_41982_); feed(h, b, Items.f_41982_);
        h.m_177361_(() -> h.m_246336_(h.m_177100_().m_6443_(Camel.class, arena(h), AgeableMob::m_6162_).size() == 1,
            "Vanilla camel breeding regressed; ages=" + a.m_146764_() + "," + b.m_146764_() + " positions=" + a.m_20182_() + "," + b.m_20182_()));
    }
    /**
     * A standing camel is accepted and a sitting or dashing one rejected. Every sniffer state is
     * tried in turn, and only IDLING, SCENTING and FEELING_HAPPY may be eligible. Back in IDLING,
     * setting the memory the message calls panicking must make the sniffer ineligible.
     */
    private static void camelSnifferConditions(GameTestHelper h) {
        Camel camel = h.m_177168_(EntityType.f_243976_, 4, 2, 5); prepare(camel);
        camel.m_247328_(); camel.m_27595_(null);
        h.m_246336_(CrossbreedGoal.eligible(camel), "Standing camel rejected");
        camel.m_245138_();
        h.m_246336_(!CrossbreedGoal.eligible(camel), "Sitting camel accepted");
        camel.m_247328_(); camel.m_246841_(true);
        h.m_246336_(!CrossbreedGoal.eligible(camel), "Dashing camel accepted");
        Sniffer sniffer = h.m_177168_(EntityType.f_271264_, 7, 2, 5); prepare(sniffer);
        sniffer.m_27595_(null);
        for (Sniffer.State state : Sniffer.State.values()) {
            sniffer.m_272034_(state);
            boolean expected = state == Sniffer.State.IDLING || state == Sniffer.State.SCENTING || state == Sniffer.State.FEELING_HAPPY;
            h.m_246336_(CrossbreedGoal.eligible(sniffer) == expected, "Sniffer eligibility differs from vanilla mating for " + state);
        }
        sniffer.m_272034_(Sniffer.State.IDLING);
        sniffer.m_6274_().m_21879_(MemoryModuleType.f_217768_, true);
        h.m_246336_(!CrossbreedGoal.eligible(sniffer), "Panicking sniffer accepted");
        h.m_177412_();
    }

    /**
     * Tames, saddles and boards a hybrid in that order, since each step depends on the one before.
     * The player is moved onto the entity and offers a copy of the first item in its temptingFood
     * ingredient. Next it offers the saddle, which must be consumed. Finally it interacts
     * empty-handed, after which it must be riding the hybrid as its controlling passenger. The
     * failure message lists each condition a ride can fail on.
     */
    private static Player mount(GameTestHelper h, HybridEntity e) {
        Player player = h.m_177368_();
        player.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
        // Copies the first listed stack, so the interaction uses up the copy and not the
        // ingredient's own stack.
        player.m_21008_(InteractionHand.MAIN_HAND, e.getKind().temptingFood().m_43908_()[0].m_41777_());
        e.m_6071_(player, InteractionHand.MAIN_HAND);
        h.m_246336_(e.m_21824_() && e.m_21830_(player), "Hybrid food did not tame adult mount");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42450_));
        e.m_6071_(player, InteractionHand.MAIN_HAND);
        h.m_246336_(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_(), "Equipping saddle did not consume it");
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        e.m_6071_(player, InteractionHand.MAIN_HAND);
        h.m_246336_(player.m_20202_() == e && e.m_6688_() == player,
            "Owner could not mount saddled adult saddled=" + e.isSaddled() + " baby=" + e.m_6162_()
                + " owned=" + e.m_21830_(player) + " alive=" + e.m_6084_()
                + " secondary=" + player.m_36341_() + " passenger=" + player.m_20202_()
                + " canAdd=" + e.m_7310_(player));
        return player;
    }

    /**
     * Covers mounting for one rideable kind: steering input, facing, flight pitch, jump charge,
     * dismount point, owner-only and adult-only riding, saddle and owner persistence, and attack
     * commands.
     */
    private static void mounting(GameTestHelper h, HybridKind kind) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 5, 2, 5);
        e.m_21557_(true);
        Player rider = mount(h, e);
        h.m_246336_(e.isSaddled(), "Saddle state missing");
        h.m_246336_(!e.m_21515_(), "Mounted creature must not navigate independently");
        // With yaw 90, pitch -30 and both forward and strafe input at 1, the mount's input must
        // come out as z 1.0 and x 0.5, so strafing runs at half the forward rate.
        rider.m_146922_(90.0f); rider.m_146926_(-30.0f); rider.f_20902_ = 1.0f; rider.f_20900_ = 1.0f;
        Vec3 input = e.m_274312_(rider, Vec3.f_82478_);
        h.m_246336_(input.f_82481_ == 1.0 && input.f_82479_ == 0.5, "Rider movement input ignored");
        e.m_274498_(rider, input);
        h.m_246336_(e.m_146908_() == 90.0f, "Mount did not face rider heading");
        // Pitch -30 is looking up, so a flying kind must turn it into positive vertical input.
        if (kind.flying()) h.m_246336_(input.f_82480_ > 0.0, "Looking up must steer flight upward");
        if (kind.hopping()) {
            e.m_6853_(true);
            // A jump strength of 50 while on the ground must leave a positive jump charge on
            // hopping kinds.
            e.m_7888_(50);
            h.m_246336_(e.m_245614_() > 0, "Mount jump input ignored");
        }
        Vec3 dismount = e.m_7688_(rider);
        // The dismount point must be more than 0.1 away from the mount in squared horizontal
        // distance, so the rider is set down beside it.
        h.m_246336_(dismount.m_82546_(e.m_20182_()).m_165925_() > 0.1, "No side dismount on clear floor");
        rider.m_8127_();

        Player stranger = h.m_177368_();
        // A random owner id makes the helper's new player a non-owner. The rider's id is restored
        // before the baby check, so only age blocks that ride.
        e.m_21816_(UUID.randomUUID());
        h.m_246336_(!stranger.m_20329_(e), "Nonowner could ride mount");
        e.m_21816_(rider.m_20148_());
        e.m_146762_(-100);
        h.m_246336_(!rider.m_20329_(e), "Baby could be mounted");
        e.m_146762_(0);
        // A fresh instance is loaded from the saved tag to prove saddle and owner are written out.
        CompoundTag tag = new CompoundTag(); e.m_20223_(tag);
        HybridEntity loaded = HybridRegistry.ENTITIES.get(kind).get().m_20615_(h.m_177100_());
        loaded.m_20258_(tag);
        h.m_246336_(loaded.isSaddled() && loaded.m_21830_(rider), "Saddle/owner lost on reload");
        // The rider dismounted earlier, so their attack request must be refused. Passive kinds are
        // then remounted to show a rider cannot make them attack either.
        h.m_246336_(!e.requestRiderAttack(rider), "Unmounted player commanded attack");
        if (!kind.defensive()) {
            rider.m_20329_(e);
            h.m_246336_(!e.requestRiderAttack(rider), "Passive mount invented attack");
        }
        h.m_177412_();
    }
    /**
     * Moves the mount through real physics. It starts at z=3 and the rider faces yaw 0 with full
     * forward input, so after 20 ticks the mount must be more than 0.5 further along z. A flying
     * kind pitches up 30 degrees and must also gain more than 0.5 in height. A ground kind gets
     * jump strength 50 at tick 5, and a per-tick watcher must see it off the ground with upward
     * speed above 0.05.
     */
    private static void riderMovement(GameTestHelper h, HybridKind kind) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 5, 2, 3);
        e.m_21557_(true); Player rider = mount(h, e); rider.m_146922_(0.0f); rider.m_146926_(kind.flying() ? -30.0f : 0.0f); rider.f_20902_ = 1.0f;
        Vec3 start = e.m_20182_(); boolean[] jumped = { false };
        h.m_177423_(() -> { if (!kind.flying() && !e.m_20096_() && e.m_20184_().f_82480_ > 0.05) jumped[0] = true; });
        if (!kind.flying()) h.m_177306_(5, () -> e.m_7888_(50));
        h.m_177306_(20, () -> { h.m_246336_(e.m_20189_() > start.f_82481_ + 0.5, "Rider input did not produce real forward movement");
            if (kind.flying()) h.m_246336_(e.m_20186_() > start.f_82480_ + 0.5, "Rider input did not produce real vertical flight");
            else h.m_246336_(jumped[0], "Space command did not produce physical jump");
            rider.m_8127_(); h.m_177412_(); });
    }

    /**
     * Rider-commanded attack for one defensive, rideable kind against a cow straight ahead along
     * z, at 7.0, or at 10.5 for RAMSTEED. RAMSTEED uses fixed contact 26 and duration 44, with its
     * full-health check at 13, instead of the entity's melee timings. A second request in the same
     * tick must hit the cooldown.
     */
    private static void riderAttack(GameTestHelper h, HybridKind kind) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(kind).get(), 5, 2, 5); e.m_21557_(true);
        Player rider = mount(h, e); rider.m_146922_(0.0f);
        Cow victim = h.m_177173_(EntityType.f_20557_, new Vec3(5.5, 2.0, kind == HybridKind.RAMSTEED ? 10.5 : 7.0)); victim.m_21557_(true);
        h.m_177306_(5, () -> {
            h.m_246336_(e.requestRiderAttack(rider), "Valid rider command rejected");
            int contact = kind == HybridKind.RAMSTEED ? 26 : e.meleeContactTick();
            int duration = kind == HybridKind.RAMSTEED ? 44 : e.meleeDurationTicks();
            h.m_246336_(!e.requestRiderAttack(rider), "Repeated command bypassed cooldown");
            h.m_177306_(kind == HybridKind.RAMSTEED ? 13 : contact - 1, () -> h.m_246336_(victim.m_21223_() == victim.m_21233_(), "Mounted hit preceded animation contact"));
            h.m_177306_(contact + 1, () -> h.m_246336_(victim.m_21223_() < victim.m_21233_(),
                "Mounted contact dealt no damage; mount=" + e.m_20182_() + " victim=" + victim.m_20182_()
                    + " distance=" + e.m_20270_(victim) + " action=" + e.action()
                    + " elapsed=" + (h.m_177100_().m_46467_() - e.actionStart())
                    + " command=" + e.canRiderCommand(rider) + " LOS=" + e.m_142582_(victim)
                    + " range=" + e.inContactRange(victim)
                    + " yaw=" + e.m_146908_()
                    + " allied=" + e.m_7307_(victim)
                    + " riderHealth=" + rider.m_21223_()));
            // One tick after the action ends the cooldown must still refuse a request, so it
            // outlasts the action.
            h.m_177306_(duration + 1, () -> { h.m_246336_(e.action() == 0, "Mounted action never finished"); h.m_246336_(!e.requestRiderAttack(rider), "Cooldown ended too early"); rider.m_8127_(); h.m_177412_(); });
        });
    }

    private static void riderWhiff(GameTestHelper h) { riderMiss(h, "whiff"); }
    private static void riderDismount(GameTestHelper h) { riderMiss(h, "dismount"); }
    private static void riderRange(GameTestHelper h) { riderMiss(h, "range"); }
    private static void riderBehind(GameTestHelper h) { riderMiss(h, "behind"); }
    private static void riderWall(GameTestHelper h) { riderMiss(h, "wall"); }
    private static void riderAlly(GameTestHelper h) { riderMiss(h, "ally"); }
    /**
     * Each mode sets a target around a mounted ROOSTERSTEED facing +z, expects the attack request
     * to be accepted, and expects the target at full health 20 ticks later. "whiff" moves the cow
     * to relative (9,2,9) before the request and "range" right after it. "dismount" makes the
     * rider get off and "behind" places the cow at z=4. "wall" sets blocks at (5,2,6) and (5,3,6)
     * and moves the cow behind them to z=7.4. "ally" uses a BUZZHOWL tamed to the rider.
     */
    private static void riderMiss(GameTestHelper h, String mode) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.ROOSTERSTEED).get(), 5, 2, 5); e.m_21557_(true);
        Player rider = mount(h, e); rider.m_146922_(0.0f);
        Mob victim;
        if (mode.equals("ally")) {
            HybridEntity ally = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.BUZZHOWL).get(), 5, 2, 6);
            ally.m_21557_(true); ally.m_21828_(rider); victim = ally;
        } else { Cow cow = h.m_177168_(EntityType.f_20557_, 5, 2, mode.equals("behind") ? 4 : 6); cow.m_21557_(true); victim = cow; }
        h.m_177306_(5, () -> {
            if (mode.equals("whiff")) victim.m_20219_(h.m_177227_(new Vec3(9.0, 2.0, 9.0)));
            // The request must succeed in every mode, so the animation plays even with no valid
            // target and only the damage step is skipped.
            h.m_246336_(e.requestRiderAttack(rider), "Attack animation should start even without target");
            if (mode.equals("dismount")) rider.m_8127_();
            if (mode.equals("range")) victim.m_20219_(h.m_177227_(new Vec3(9.0, 2.0, 9.0)));
            // The line-of-sight assertion checks the setup itself: if the blocks did not block
            // sight, the full-health check could not tell a wall from an ordinary miss.
            if (mode.equals("wall")) { h.m_177107_(5, 2, 6, Blocks.f_50132_); h.m_177107_(5, 3, 6, Blocks.f_50132_); victim.m_20219_(h.m_177227_(new Vec3(5.5, 2.0, 7.4))); h.m_246336_(!e.m_142582_(victim), "Wall fixture does not block line of sight"); }
            h.m_177306_(20, () -> { h.m_246336_(victim.m_21223_() == victim.m_21233_(), "Invalid mounted hit damaged target: " + mode); rider.m_8127_(); h.m_177412_(); });
        });
    }
    /**
     * The ROOSTERSTEED gets one extra jump in the air. The first request at tick 5 must lift it
     * off the ground. A second at tick 10 must be accepted and raise upward speed above 0.2 by
     * tick 12. A third at tick 15 must be refused, and once it has landed by tick 70 a jump must
     * be accepted again.
     */
    private static void doubleJump(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.ROOSTERSTEED).get(), 5, 2, 5); e.m_21557_(true);
        Player rider = mount(h, e);
        h.m_177306_(5, () -> h.m_246336_(e.requestRiderJump(), "First rooster jump rejected"));
        h.m_177306_(10, () -> {
            h.m_246336_(!e.m_20096_(), "First jump did not leave ground");
            h.m_246336_(e.requestRiderJump(), "Airborne second jump rejected");
        });
        h.m_177306_(12, () -> h.m_246336_(e.m_20184_().f_82480_ > 0.2, "Second jump did not add upward velocity"));
        h.m_177306_(15, () -> h.m_246336_(!e.requestRiderJump(), "Third airborne jump accepted"));
        h.m_177306_(70, () -> {
            h.m_246336_(e.m_20096_(), "Rooster did not land after glide");
            h.m_246336_(e.requestRiderJump(), "Landing did not reset double jump");
            rider.m_8127_(); h.m_177412_();
        });
    }

    /**
     * Starts a mounted ROOSTERSTEED at y=5 moving 0.8 down and 0.3 forward per tick. After 10
     * ticks it must be gliding, with downward speed capped near 0.121, less than 1.4 blocks of
     * height lost, more than 1 block gained along z, and no fall distance built up.
     */
    private static void glide(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.ROOSTERSTEED).get(), 5, 5, 3);
        e.m_21557_(true); Player rider = mount(h, e);
        e.m_20334_(0.0, -0.8, 0.3); double startY = e.m_20186_(), startZ = e.m_20189_();
        h.m_177306_(10, () -> {
            h.m_246336_(e.isGliding(), "Falling rooster did not glide");
            h.m_246336_(e.m_20184_().f_82480_ >= -0.121, "Gliding descent exceeded cap");
            h.m_246336_(e.m_20186_() > startY - 1.4, "Glide lost height too quickly");
            h.m_246336_(e.m_20189_() > startZ + 1.0, "Glide lost forward momentum");
            h.m_246336_(e.f_19789_ == 0.0f, "Glide accumulated fall damage");
            rider.m_8127_(); h.m_177412_();
        });
    }

    /**
     * A HARESTEED jump at tick 5 must carry it more than 2 blocks up and 1.5 forward by tick 9. A
     * per-tick tracker keeps the highest y, which must exceed the start by 3.5 by tick 30, and the
     * movement speed attribute must be above 0.4.
     */
    private static void powerJump(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.HARESTEED).get(), 5, 2, 3);
        e.m_21557_(true); Player rider = mount(h, e); rider.m_146922_(0.0f);
        Vec3 start = e.m_20182_(); double[] peak = { start.f_82480_ };
        h.m_177423_(() -> peak[0] = Math.max(peak[0], e.m_20186_()));
        h.m_177306_(5, () -> h.m_246336_(e.requestRiderJump(), "Hare jump rejected"));
        h.m_177306_(9, () -> {
            h.m_246336_(e.m_20186_() > start.f_82480_ + 2.0, "Hare jump was not substantially higher");
            h.m_246336_(e.m_20189_() > start.f_82481_ + 1.5, "Hare jump did not launch forward");
        });
        h.m_177306_(30, () -> {
            h.m_246336_(peak[0] > start.f_82480_ + 3.5, "Hare jump apex too low");
            h.m_246336_(e.m_21133_(Attributes.f_22279_) > 0.4, "Hare movement speed not increased");
            rider.m_8127_(); h.m_177412_();
        });
    }

    /**
     * Calls the fall-damage handler directly. At distance 100 the HARESTEED must report no damage
     * and keep its health, while a RAMSTEED falling only 5 must report damage, so the immunity
     * belongs to the kind and not to every horse-based hybrid.
     */
    private static void fallImmunity(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.HARESTEED).get(), 5, 2, 5);
        e.m_21557_(true); float health = e.m_21223_();
        h.m_246336_(!e.m_142535_(100.0f, 1.0f, e.m_269291_().m_268989_()) && e.m_21223_() == health,
            "Hare suffered fall damage");
        HybridEntity horse = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.RAMSTEED).get(), 8, 2, 5);
        horse.m_21557_(true);
        h.m_246336_(horse.m_142535_(5.0f, 1.0f, horse.m_269291_().m_268989_()),
            "Fall immunity leaked to ordinary horse hybrid");
        h.m_177412_();
    }

    /**
     * A save and load with the speed attribute at 0.32 must raise it above 0.4, but a value of 0.6
     * must come back exactly, so loading raises the low value yet keeps the higher one. The same
     * tag is reused, and the second save overwrites it.
     */
    private static void savedSpeed(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.HARESTEED).get(), 5, 2, 5);
        e.m_21557_(true); e.m_21051_(Attributes.f_22279_).m_22100_(0.32);
        CompoundTag save = new CompoundTag();
        e.m_20223_(save);
        e.m_20258_(save);
        h.m_246336_(e.m_21133_(Attributes.f_22279_) > 0.4,
            "Existing saved hare retained old speed");
        e.m_21051_(Attributes.f_22279_).m_22100_(0.6);
        e.m_20223_(save); e.m_20258_(save);
        h.m_246336_(e.m_21133_(Attributes.f_22279_) == 0.6,
            "Migration overwrote custom speed");
        h.m_177412_();
    }

    /**
     * Uses the helper's other player factory to tame, saddle and ride a ROOSTERSTEED without
     * mount, then marks it off the ground. The flag checked next must be on while it is ridden in
     * the air, a 100-block fall must deal no damage, and the flag must clear once the rider
     * leaves.
     */
    private static void remoteGlide(GameTestHelper h) {
        HybridEntity e = h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.ROOSTERSTEED).get(), 5, 2, 5);
        e.m_21557_(true);
        Player rider = h.m_246554_();
        e.m_21828_(rider);
        rider.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42450_));
        e.m_6071_(rider, InteractionHand.MAIN_HAND);
        rider.m_20329_(e);
        e.m_6853_(false);
        h.m_246336_(e.m_20068_(), "Server vehicle validation cannot recognize remote glide");
        float health = e.m_21223_();
        h.m_246336_(!e.m_142535_(100.0f, 1.0f, e.m_269291_().m_268989_()) && e.m_21223_() == health,
            "Gliding mount took server fall damage");
        rider.m_8127_();
        h.m_246336_(!e.m_20068_(), "Glide flag leaked after dismount");
        h.m_177412_();
    }
}
