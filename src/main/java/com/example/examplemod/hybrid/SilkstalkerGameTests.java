/*
 * Generates the Silkstalker game tests. generate registers one TestFunction per scenario through
 * add, which wraps each body so HybridGameTests.clearArena runs first on the shared hybrid_arena
 * structure. A body builds its fixtures through silk, victim, wolf and feedSpider, acts on them
 * straight away, then queues checks at fixed tick offsets, so each scenario's timing lives in
 * those numbers. The scenarios cover recipe and registry scope, taming and sitting, breeding
 * through Forge event hooks, the timing of the venom bite and web attacks, data sync and NBT
 * reload, and jumping, navigation, swimming and the death hold.
 */
package com.example.examplemod.hybrid;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestGenerator;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All members are static and the class is final, so the generator below is the only entry point
 * the holder exposes.
 */
@GameTestHolder("crossbreed")
public final class SilkstalkerGameTests {
  /**
   * The list order is fixed: nine named tests, six venom modes, five web modes, then six more, for
   * 26 entries in all.
   */
  @GameTestGenerator
  public static Collection<TestFunction> generate() {
    final List<TestFunction> tests = new ArrayList<>();
    add(tests, "scope_and_taming", 60, SilkstalkerGameTests::scope);
    add(tests, "sit_sequence", 120, SilkstalkerGameTests::sitSequence);
    add(tests, "sit_reload_tracking", 40, SilkstalkerGameTests::sitReload);
    add(tests, "sit_interrupt", 70, SilkstalkerGameTests::sitInterrupt);
    add(tests, "stand_blocks_follow", 70, SilkstalkerGameTests::standMovement);
    // Both breeding tests share one body. The flag only decides whether the listener cancels the
    // birth event, so the two differ only in the expected child count.
    add(tests, "breed_wolf_spider", 220, h -> breed(h, false));
    add(tests, "breed_cancel_event", 220, h -> breed(h, true));
    add(tests, "vanilla_wolves_first", 220, SilkstalkerGameTests::priority);
    add(tests, "spider_feed_persistence", 40, SilkstalkerGameTests::feedPersistence);
    // The enhanced-for variable is effectively final on each pass, so every lambda keeps its own
    // mode. Inside bite, hit is the only mode expected to land, and every other mode sets up a
    // reason the bite must miss.
    for (String mode : List.of("hit", "range", "wall", "immune", "hurt", "retarget")) {
      add(tests, "venom_" + mode, 60, h -> bite(h, mode));
    }
    // In web, hit and ally expect the target to be entangled, hurt and retarget interrupt the shot
    // before its release, and wall blocks it in flight.
    for (String mode : List.of("hit", "wall", "hurt", "ally", "retarget")) {
      add(tests, "web_" + mode, 160, h -> web(h, mode));
    }
    add(tests, "tracking_and_reload", 60, SilkstalkerGameTests::sync);
    add(tests, "physical_jump", 60, SilkstalkerGameTests::jump);
    add(tests, "navigation", 150, SilkstalkerGameTests::movement);
    add(tests, "moving_bite", 60, SilkstalkerGameTests::movingBite);
    add(tests, "swimming", 50, SilkstalkerGameTests::swim);
    add(tests, "death_hold", 80, SilkstalkerGameTests::death);
    return tests;
  }

  /**
   * ticks is the budget handed to the TestFunction, so each scenario's last scheduled check must
   * fall inside it. For example, sit_sequence ends at tick 104 of 120 and the web tests at 125 of
   * 160.
   */
  private static void add(
      List<TestFunction> tests, String name, int ticks, Consumer<GameTestHelper> body) {
    tests.add(new TestFunction(
        "silk_" + name,
        "silkstalkergametests." + name,
        "crossbreed:hybrid_arena",
        ticks,
        0L,
        true,
        h -> {
          // clearArena runs here, once for every body, rather than inside each scenario, so no
          // scenario can skip it.
          HybridGameTests.clearArena(h);
          body.accept(h);
        }));
  }

  /**
   * This box spans the relative corners up to 12,12,12. Every entity search below uses it, so an
   * entity outside the box is invisible to the checks.
   */
  private static AABB arena(GameTestHelper h) {
    return new AABB(h.m_177449_(BlockPos.f_121853_), h.m_177449_(new BlockPos(12, 12, 12)));
  }

  /**
   * Every hybrid scenario starts from this fixture at relative 5,2,3. Scenarios that need motion
   * call the first setter again with false, as physical does.
   */
  private static HybridEntity silk(GameTestHelper h) {
    final HybridEntity entity =
        h.m_177168_(HybridRegistry.ENTITIES.get(HybridKind.SILKSTALKER).get(), 5, 2, 3);
    entity.m_21557_(true);
    entity.m_6853_(true);
    return entity;
  }

  /**
   * The pig stands at x 5 and y 2 with a chosen z. bite and movingBite pass z 4, one block from
   * the Silkstalker at z 3, while the web tests pass z 9 to leave room for a projectile in flight.
   */
  private static Pig victim(GameTestHelper h, int z) {
    final Pig pig = h.m_177168_(EntityType.f_20510_, 5, 2, z);
    pig.m_21557_(true);
    return pig;
  }

  /**
   * The owner is compared by reference, so a web owned by any other hybrid, such as the ally in
   * web_ally, is never counted.
   */
  private static List<SilkstalkerWeb> webs(GameTestHelper h, HybridEntity owner) {
    return h.m_177100_().m_6443_(SilkstalkerWeb.class, arena(h),
        p -> p.m_19749_() == owner);
  }

  /**
   * Neither draft id may appear as an entity type or as a spawn egg, and the wolf and spider
   * recipe must resolve to SILKSTALKER whichever parent is passed first.
   */
  private static void scope(GameTestHelper h) {
    for (String id : List.of("duskfang", "vesperwolf")) {
      h.m_246336_(!ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("crossbreed", id)),
          "Draft mob registered: " + id);
      h.m_246336_(!ForgeRegistries.ITEMS.containsKey(new ResourceLocation("crossbreed", id + "_spawn_egg")),
          "Draft egg registered");
    }

    h.m_246336_(
        CrossbreedingRecipes.find(EntityType.f_20499_, EntityType.f_20479_) == HybridKind.SILKSTALKER
            && CrossbreedingRecipes.find(EntityType.f_20479_, EntityType.f_20499_) == HybridKind.SILKSTALKER,
        "Missing symmetric recipe");

    final HybridEntity e = silk(h);
    final Player owner = h.m_246554_();
    // After the meat interaction, the Silkstalker must be tamed by owner and the owner's hand must
    // be left empty, which proves one item was consumed.
    owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42579_));
    e.m_6071_(owner, InteractionHand.MAIN_HAND);
    h.m_246336_(e.m_21830_(owner) && owner.m_21205_().m_41619_(),
        "Meat did not tame Silkstalker");
    // Each of these four items must stay in the hand with a count of 1, and the Silkstalker must
    // gain neither a saddle nor mount armour. So interacting with them must consume nothing.
    for (Item item : List.of(Items.f_42450_, Items.f_42651_, Items.f_42652_,
        Items.f_42653_)) {
      owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
      e.m_6071_(owner, InteractionHand.MAIN_HAND);
      h.m_246336_(owner.m_21205_().m_41613_() == 1
          && !e.isSaddled() && HybridMountArmor.equipped(e).m_41619_(),
          "Unrequested mount equipment accepted");
    }
    // Both the kind's rideable flag and requestRiderAttack must refuse riding, so the two paths
    // cannot disagree.
    h.m_246336_(!e.getKind().rideable() && !e.requestRiderAttack(owner), "Silkstalker is rideable");
    // The hand is emptied before the last interaction, so none of the item branches above can take
    // it, and it must act as the owner's sit command.
    owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    e.m_6071_(owner, InteractionHand.MAIN_HAND);
    h.m_246336_(e.m_21827_() && !owner.m_20159_(), "Owner sit command failed");
    h.m_177412_();
  }

  private static void sitSequence(GameTestHelper h) {
    final HybridEntity e = silk(h);
    final Player owner = h.m_246554_();
    // The player is passed to e before the first interaction, which at tick 0 must already start
    // SIT_DOWN.
    e.m_21828_(owner);
    e.m_6071_(owner, InteractionHand.MAIN_HAND);
    h.m_246336_(e.action() == SilkstalkerBehavior.SIT_DOWN, "Owner command skipped sit_down");
    // The sit_down window is pinned from both sides: still SIT_DOWN at tick 18 and SIT_IDLE by
    // tick 20, so the transition ends on tick 19 or 20.
    h.m_177127_(18L, () -> h.m_246336_(e.action() == SilkstalkerBehavior.SIT_DOWN,
        "Sit transition ended early"));
    // A one-element array lets the lambdas at ticks 20 and 85 share the recorded start, since a
    // lambda cannot reassign a captured local.
    final long[] loopStart = {0L};
    h.m_177127_(20L, () -> {
      h.m_246336_(e.action() == SilkstalkerBehavior.SIT_IDLE, "sit_down did not become sit_idle");
      loopStart[0] = e.actionStart();
    });
    // An unchanged actionStart at 85 proves sit_idle looped in place instead of restarting. The
    // stand command issued here must then hold stand_up through 102 and return to 0 by 104.
    h.m_177127_(85L, () -> {
      h.m_246336_(e.action() == SilkstalkerBehavior.SIT_IDLE
          && e.actionStart() == loopStart[0], "Sit loop restarted or ended");
      e.m_6071_(owner, InteractionHand.MAIN_HAND);
      h.m_246336_(!e.m_21827_() && e.action() == SilkstalkerBehavior.STAND_UP,
          "Follow command skipped stand_up");
    });
    h.m_177127_(102L, () -> h.m_246336_(e.action() == SilkstalkerBehavior.STAND_UP,
        "Stand ended before authored duration"));
    h.m_177127_(104L, () -> {
      h.m_246336_(e.action() == 0,
          "Stand did not return to ordinary locomotion");
      h.m_177412_();
    });
  }

  /**
   * Sitting is set and the entity is saved, then loaded into a fresh entity. The loaded copy must
   * report sit_idle at once, so a reload has to skip the sit_down transition instead of replaying
   * it.
   */
  private static void sitReload(GameTestHelper h) {
    final HybridEntity e = silk(h);
    e.m_21839_(true);
    final CompoundTag tag = new CompoundTag();
    e.m_20223_(tag);
    final HybridEntity loaded =
        HybridRegistry.ENTITIES.get(HybridKind.SILKSTALKER).get().m_20615_(h.m_177100_());
    loaded.m_20258_(tag);
    h.m_246336_(loaded.m_21827_()
        && loaded.animationAction().equals("sit_idle"), "Reload replayed sitting transition");

    // The loaded entity's data values are copied into a second fresh entity, as a tracking client
    // would receive them. actionStart must match exactly, so it has to travel with the data rather
    // than be set again on arrival.
    final HybridEntity tracker =
        HybridRegistry.ENTITIES.get(HybridKind.SILKSTALKER).get().m_20615_(h.m_177100_());
    tracker.m_20088_().m_135356_(loaded.m_20088_().m_252804_());
    h.m_246336_(tracker.animationAction().equals("sit_idle")
        && tracker.actionStart() == loaded.actionStart() && tracker.orderedToSit(),
        "Tracking client lost sit state/start time");
    h.m_177412_();
  }

  /**
   * This scenario tests priority between actions: sitting cancels a web in progress, a hurt at
   * tick 5 overrides sitting with action 2, and by tick 26 the commanded sit is back in SIT_IDLE,
   * while death still overrides it.
   */
  private static void sitInterrupt(GameTestHelper h) {
    final HybridEntity e = silk(h);
    final Pig target = victim(h, 9);
    e.m_6710_(target);
    h.m_246336_(e.silk().startWeb(target), "Web failed");
    e.m_21839_(true);
    h.m_246336_(e.action() == SilkstalkerBehavior.SIT_DOWN, "Sit did not interrupt web");
    h.m_177127_(5L, () -> {
      e.m_6469_(e.m_269291_().m_269264_(), 1.0F);
      h.m_246336_(e.action() == 2, "Sitting overrode hurt");
    });
    h.m_177127_(26L, () -> {
      // The web scenarios release their projectile at tick 20, so an empty list at tick 26 shows
      // that the canceled shot never fired late.
      h.m_246336_(webs(h, e).isEmpty(), "Canceled web produced delayed projectile");
      h.m_246336_(e.action() == SilkstalkerBehavior.SIT_IDLE, "Commanded sit not restored after hurt");
      // Damage of 1000 is meant to kill outright, so the death animation must replace SIT_IDLE
      // within the same callback.
      e.m_6469_(e.m_269291_().m_287172_(), 1000.0F);
      h.m_246336_(e.animationAction().equals("death"), "Sit overrode death");
      h.m_177412_();
    });
  }

  /**
   * The start position is taken again at tick 4 because the mob may have shifted after its flag
   * was cleared at spawn. All movement checks measure from that later point.
   */
  private static void standMovement(GameTestHelper h) {
    final HybridEntity e = silk(h);
    e.m_21557_(false);
    final Vec3[] start = {e.m_20182_()};
    h.m_177127_(4L, () -> {
      start[0] = e.m_20182_();
      final Vec3 end = start[0].m_82520_(0.0, 0.0, 5.0);
      // This goal claims the MOVE flag at priority 4, and both of its overridden boolean checks
      // return true unconditionally, so once it is selected it keeps steering toward a point 5
      // blocks further along z.
      e.f_21345_.m_25352_(4, new Goal() {
        {
          m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }
        @Override
        public boolean m_8036_() {
          return true;
        }
        @Override
        public void m_8037_() {
          e.m_21573_().m_26519_(end.f_82479_, end.f_82480_, end.f_82481_, 1.0);
        }
        @Override
        public boolean m_183429_() {
          return true;
        }
      });
      // Sitting and then standing within the same callback puts the mob into STAND_UP at tick 4.
      // The check at tick 20 relies on that start.
      e.m_21839_(true);
      e.m_21839_(false);
    });
    // At tick 20 the mob must still be within the 0.01 threshold of its start and still in
    // STAND_UP, even though the goal has been pushing it since tick 4. The message prints action,
    // ground and offset so a failure shows which one broke.
    h.m_177127_(20L, () -> h.m_246336_(
        e.m_20182_().m_82557_(start[0]) < 0.01 && e.action() == SilkstalkerBehavior.STAND_UP,
        "Following started before stand_up finished: action=" + e.action()
            + " ground=" + e.m_20096_() + " movement=" + e.m_20182_().m_82546_(start[0])));
    h.m_177127_(40L, () -> {
      // By tick 40 the offset must pass 0.16 and the action must be 0, so movement resumes only
      // once stand_up has ended.
      h.m_246336_(e.m_20182_().m_82557_(start[0]) > 0.16
          && e.action() == 0, "Following did not resume after stand_up");
      h.m_177412_();
    });
  }

  /**
   * This builds a tamed wolf at full health, not sitting, and feeds it meat. The hand is refilled
   * on every call, so priority can build two wolves from one player, and love mode is checked
   * before the wolf is returned.
   */
  private static Wolf wolf(GameTestHelper h, Player owner, int x) {
    final Wolf wolf = h.m_177168_(EntityType.f_20499_, x, 2, 5);
    wolf.m_21828_(owner);
    wolf.m_21153_(wolf.m_21233_());
    wolf.m_21839_(false);
    owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42579_));
    wolf.m_6071_(owner, InteractionHand.MAIN_HAND);
    h.m_246336_(wolf.m_27593_(), "Wolf did not enter vanilla love mode");
    return wolf;
  }

  /**
   * Feeding goes through a posted Forge EntityInteract event rather than a direct interaction. The
   * hook must cancel the event and leave the spider ready, as judged by SilkstalkerBreeding.
   */
  private static void feedSpider(GameTestHelper h, Spider spider, Player owner) {
    owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42579_));
    final PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(
        owner, InteractionHand.MAIN_HAND, spider);
    MinecraftForge.EVENT_BUS.post(event);
    h.m_246336_(event.isCanceled() && SilkstalkerBreeding.ready(spider), "Spider feeding hook failed");
  }

  private static void breed(GameTestHelper h, boolean cancel) {
    final Player owner = h.m_246554_();
    final Wolf wolf = wolf(h, owner, 3);
    final Spider spider = h.m_177168_(EntityType.f_20479_, 8, 2, 5);
    feedSpider(h, spider, owner);
    // An empty hand after feeding proves the hook took the meat exactly once.
    h.m_246336_(owner.m_21205_().m_41619_(), "Spider food duplicated");

    final AtomicInteger events = new AtomicInteger();
    // The listener counts only births whose parent A or parent B is this wolf, so unrelated births
    // elsewhere on the bus do not change the count.
    final Consumer<BabyEntitySpawnEvent> listener = event -> {
      if (event.getParentA() == wolf || event.getParentB() == wolf) {
        events.incrementAndGet();
        if (cancel) {
          event.setCanceled(true);
        }
      }
    };
    MinecraftForge.EVENT_BUS.addListener(listener);
    // This callback takes no tick argument. It applies the fixture flag and a navigation stop to
    // every Silkstalker in the arena, including a newborn.
    h.m_177423_(() -> h.m_177100_().m_6443_(HybridEntity.class, arena(h),
        e -> e.getKind() == HybridKind.SILKSTALKER).forEach(e -> {
      e.m_21557_(true);
      e.m_21573_().m_26573_();
    }));

    h.m_177127_(170L, () -> {
      // The listener is removed before the checks run, so it cannot leak into later tests on the
      // shared event bus.
      MinecraftForge.EVENT_BUS.unregister(listener);
      final List<HybridEntity> babies = h.m_177100_().m_6443_(
          HybridEntity.class, arena(h), e -> e.getKind() == HybridKind.SILKSTALKER);
      // Exactly one event is expected in both modes, so a canceled birth must not be retried. The
      // message adds each parent's eligibility to help diagnose a failure.
      h.m_246336_(events.get() == 1, "Expected exactly one Forge birth event, got " + events.get()
          + " eligible=" + CrossbreedGoal.eligible(wolf) + "/" + CrossbreedGoal.eligible(spider));
      h.m_246336_(babies.size() == (cancel ? 0 : 1), "Wrong child count or canceled event ignored");
      if (!cancel) {
        h.m_246336_(babies.get(0).m_6162_() && owner.m_20148_().equals(babies.get(0).m_21805_()),
            "Child age/owner not inherited");
      }
      // These parent checks run in both branches, so a canceled birth must still use up the wolf's
      // love and the spider's readiness.
      h.m_246336_(wolf.m_146764_() > 0 && !wolf.m_27593_() && !SilkstalkerBreeding.ready(spider),
          "Parent cooldowns not committed");
      // The spider's cooldown is an absolute value kept in Forge persistent data, so it must
      // exceed the level's current time value to still be pending.
      h.m_246336_(spider.getPersistentData().m_128454_("CrossbreedSpiderCooldownUntil")
          > h.m_177100_().m_46467_(), "Spider cooldown missing");
      h.m_177412_();
    });
  }

  private static void priority(GameTestHelper h) {
    final Player owner = h.m_246554_();
    final Wolf a = wolf(h, owner, 3);
    final Wolf b = wolf(h, owner, 7);
    // A toList snapshot is taken before each SitWhenOrderedToGoal is removed, so the goal set is
    // not modified while it is streamed. Clearing the sit flag as well leaves both wolves free to
    // walk.
    for (Wolf parent : List.of(a, b)) {
      parent.f_21345_.m_148105_().stream()
          .map(WrappedGoal::m_26015_).filter(g -> g instanceof SitWhenOrderedToGoal).toList()
          .forEach(parent.f_21345_::m_25363_);
      parent.m_21837_(false);
    }
    h.m_246336_(a.m_7848_(b) && b.m_7848_(a), "Fixture wolves are not native mates");
    // The wolves stand at x 3 and x 7 on z 5, and the spider at 5,8 is about 3.6 blocks from each
    // of them, so only pairing priority, not distance, should decide the mate.
    final Spider spider = h.m_177168_(EntityType.f_20479_, 5, 2, 8);
    feedSpider(h, spider, owner);
    h.m_177423_(() -> h.m_177100_().m_6443_(Wolf.class, arena(h),
        AgeableMob::m_6162_).forEach(e -> {
      e.m_21557_(true);
      e.m_21573_().m_26573_();
    }));
    h.m_177127_(170L, () -> {
      // Exactly one baby wolf and no Silkstalker must appear, so the ready spider must lose to two
      // wolves that are already native mates.
      h.m_246336_(h.m_177100_().m_6443_(Wolf.class, arena(h),
          AgeableMob::m_6162_).size() == 1, "Vanilla wolf pair lost priority: ages="
              + a.m_146764_() + "/" + b.m_146764_() + " love=" + a.m_27593_() + "/" + b.m_27593_()
              + " position=" + a.m_20182_() + "/" + b.m_20182_());
      h.m_246336_(h.m_177100_().m_6443_(HybridEntity.class, arena(h),
          e -> e.getKind() == HybridKind.SILKSTALKER).isEmpty(), "Spider stole a vanilla mate");
      h.m_177412_();
    });
  }

  private static void feedPersistence(GameTestHelper h) {
    final Player owner = h.m_246554_();
    final Spider spider = h.m_177168_(EntityType.f_20479_, 5, 2, 5);
    feedSpider(h, spider, owner);
    // Saving the spider and loading the tag into a fresh one checks that the ready marker lives in
    // persisted data, not in a runtime field.
    final CompoundTag tag = new CompoundTag();
    spider.m_20223_(tag);
    spider.m_146870_();
    final Spider loaded = EntityType.f_20479_.m_20615_(h.m_177100_());
    loaded.m_20258_(tag);
    h.m_246336_(SilkstalkerBreeding.ready(loaded), "Spider feeding did not survive NBT reload");
    // Setting CrossbreedSpiderReadyUntil one below the current time makes the marker expire, and
    // ready must then refuse.
    loaded.getPersistentData().m_128356_("CrossbreedSpiderReadyUntil", h.m_177100_().m_46467_() - 1L);
    h.m_246336_(!SilkstalkerBreeding.ready(loaded), "Expired feeding still allows breeding");

    // A cave spider with a marker 600 ahead is still not ready, so ready must check the entity
    // type as well as the timestamp.
    final Spider cave = EntityType.f_20554_.m_20615_(h.m_177100_());
    cave.getPersistentData().m_128356_("CrossbreedSpiderReadyUntil", h.m_177100_().m_46467_() + 600L);
    h.m_246336_(!SilkstalkerBreeding.ready(cave), "Cave spider entered an unrequested recipe");
    h.m_177412_();
  }

  private static void bite(GameTestHelper h, String mode) {
    final HybridEntity e = silk(h);
    final Pig target = victim(h, 4);
    e.m_6710_(target);
    if (mode.equals("immune")) {
      target.m_20331_(true);
    }
    // Once a bite has started, a web must be refused, so only one attack runs at a time.
    h.m_246336_(e.m_7327_(target), "Venom bite did not start");
    h.m_246336_(!e.silk().startWeb(target), "Overlapping attack accepted");
    // Tick 8 falls before the contact frame. Each mode disturbs the bite here: range moves the
    // target to relative 9,2,9, wall puts a block at 5,2,4 between the entity at z 3.6 and the
    // target at z 5.15, immune makes the target invulnerable, hurt damages the attacker and
    // retarget clears its target.
    h.m_177127_(8L, () -> {
      if (mode.equals("range")) {
        target.m_146884_(h.m_177227_(new Vec3(9.0, 2.0, 9.0)));
      }
      if (mode.equals("wall")) {
        e.m_6034_(e.m_20185_(), e.m_20186_(), h.m_177449_(new BlockPos(0, 0, 3)).m_123343_() + 0.6);
        target.m_6034_(target.m_20185_(), target.m_20186_(),
            h.m_177449_(new BlockPos(0, 0, 5)).m_123343_() + 0.15);
        h.m_177107_(5, 2, 4, Blocks.f_50185_);
      }
      if (mode.equals("hurt")) {
        e.m_6469_(e.m_269291_().m_269264_(), 1.0F);
      }
      if (mode.equals("retarget")) {
        e.m_6710_(null);
      }
    });
    // Full health and no effect at tick 13, then a hit at tick 15, put the contact frame at tick
    // 14.
    h.m_177127_(13L, () -> h.m_246336_(target.m_21223_() == target.m_21233_()
        && !target.m_21023_(MobEffects.f_19614_), "Venom hit before tick 14"));
    h.m_177127_(15L, () -> {
      if (mode.equals("hit")) {
        // A landed bite must deal exactly 4 damage and apply MobEffects.f_19614_. Two extra update
        // calls must leave health unchanged, so the hit applies once per bite, not once per
        // update.
        h.m_246336_(target.m_21223_() == target.m_21233_() - 4.0F
            && target.m_21023_(MobEffects.f_19614_), "Successful bite lacked damage or poison");
        target.f_19802_ = 0;
        e.m_8107_();
        e.m_8107_();
        h.m_246336_(target.m_21223_() == target.m_21233_() - 4.0F, "Damage duplicated after repeated update");
      } else {
        h.m_246336_(target.m_21223_() == target.m_21233_()
            && !target.m_21023_(MobEffects.f_19614_), "Invalid/interrupted/immune bite applied damage or poison");
      }
    });
    // Action 0 at tick 30 shows that every mode, whether landed or missed, has recovered from the
    // bite by then.
    h.m_177127_(30L, () -> {
      h.m_246336_(e.action() == 0, "Bite did not recover");
      h.m_177412_();
    });
  }

  private static void web(GameTestHelper h, String mode) {
    final HybridEntity e = silk(h);
    final Pig target = victim(h, 9);
    e.m_6710_(target);
    // In ally mode, the companion at 5,2,6 stands between the attacker at z 3 and the target at z
    // 9. Both hybrids get the same random owner UUID and the same flag, so the web must pass the
    // companion without entangling it.
    final HybridEntity ally = mode.equals("ally") ? h.m_177168_(
        HybridRegistry.ENTITIES.get(HybridKind.SILKSTALKER).get(), 5, 2, 6) : null;
    if (ally != null) {
      final UUID owner = UUID.randomUUID();
      e.m_21816_(owner);
      e.m_7105_(true);
      ally.m_21816_(owner);
      ally.m_7105_(true);
      ally.m_21557_(true);
    }

    h.m_246336_(e.silk().startWeb(target), "Web shot did not start");
    // The yaw is recorded now so it can be compared later: the release must not turn the entity.
    final float yaw = e.m_146908_();
    h.m_246336_(!e.m_7327_(target) && !e.silk().startWeb(target), "Web overlaps another attack");
    h.m_177127_(12L, () -> {
      if (mode.equals("hurt")) {
        e.m_6469_(e.m_269291_().m_269264_(), 1.0F);
      }
      if (mode.equals("retarget")) {
        e.m_6710_(null);
      }
    });
    // No web at tick 19 and a web at tick 21 put the release at tick 20. Hurt and retarget at tick
    // 12 must cancel the shot before it.
    h.m_177127_(19L, () -> h.m_246336_(webs(h, e).isEmpty(), "Projectile released before tick 20"));
    h.m_177127_(21L, () -> {
      final boolean interrupted = mode.equals("hurt") || mode.equals("retarget");
      h.m_246336_(webs(h, e).size() == (interrupted ? 0 : 1), "Expected one release per action");
      if (!interrupted) {
        final SilkstalkerWeb p = webs(h, e).get(0);
        // The target sits at a higher z than the attacker, so a positive z velocity means the web
        // flies toward it. A yaw drift under 0.01 means the release did not turn the shooter.
        h.m_246336_(p.m_20184_().f_82481_ > 0.0 && Math.abs(e.m_146908_() - yaw) < 0.01,
            "Projectile shot backward or entity received an extra turn");
        e.m_8107_();
        e.m_8107_();
        h.m_246336_(webs(h, e).size() == 1, "Repeated server update duplicated projectile");
      }
      // The 3 by 3 wall at z 6, across x 4 to 6 and y 2 to 4, goes up only after the release, so
      // it tests blocking in flight rather than refusing to fire.
      if (mode.equals("wall")) {
        for (int x = 4; x <= 6; x++) {
          for (int y = 2; y <= 4; y++) {
            h.m_177107_(x, y, 6, Blocks.f_50069_);
          }
        }
      }
    });
    // By tick 45 the web must have reached or missed its target, and the animation must be back to
    // action 0.
    h.m_177127_(45L, () -> {
      if (mode.equals("hit") || mode.equals("ally")) {
        h.m_246336_(target.m_21023_(MobEffects.f_19597_), "Travelling web missed its valid target");
      } else {
        h.m_246336_(!target.m_21023_(MobEffects.f_19597_), "Interrupted/blocked web entangled target");
      }
      if (ally != null) {
        h.m_246336_(!ally.m_21023_(MobEffects.f_19597_), "Web entangled owner's companion");
      }
      h.m_246336_(e.action() == 0, "Web animation did not recover");
    });
    // At tick 125 the slow effect and the projectile must both be gone, so both expire by their
    // own timers.
    h.m_177127_(125L, () -> {
      h.m_246336_(!target.m_21023_(MobEffects.f_19597_) && webs(h, e).isEmpty(),
          "Web slow/projectile did not expire");
      h.m_177412_();
    });
  }

  private static void sync(GameTestHelper h) {
    final HybridEntity e = silk(h);
    final Pig target = victim(h, 9);
    h.m_246336_(e.silk().startWeb(target), "Web failed");

    final HybridEntity tracker = HybridRegistry.ENTITIES.get(HybridKind.SILKSTALKER).get().m_20615_(h.m_177100_());
    // The packet is written into a buffer and read back from it, so the test covers the real data
    // serializers, not only copying values in memory. The finally block releases the buffer even
    // when a check throws.
    final FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
    try {
      new ClientboundSetEntityDataPacket(e.m_19879_(), e.m_20088_().m_252804_()).m_5779_(buffer);
      final ClientboundSetEntityDataPacket packet = new ClientboundSetEntityDataPacket(buffer);
      tracker.m_20088_().m_135356_(packet.f_133144_());
      h.m_246336_(tracker.action() == SilkstalkerBehavior.WEB_SHOT && tracker.actionStart() == e.actionStart()
          && tracker.animationAction().equals("web_shot"), "Tracking client lost action or stable start time");
    } finally {
      buffer.release();
    }

    final CompoundTag tag = new CompoundTag();
    e.m_20223_(tag);
    final HybridEntity loaded = HybridRegistry.ENTITIES.get(HybridKind.SILKSTALKER).get().m_20615_(h.m_177100_());
    loaded.m_20258_(tag);
    loaded.m_146884_(e.m_20182_());
    loaded.m_6853_(true);
    // After a reload the action must be back to 0 while startWeb is still refused, so the attack
    // cooldown is saved but the action in progress is not.
    h.m_246336_(loaded.action() == 0 && !loaded.silk().startWeb(target),
        "Reload resumed an action or reset its cooldown");

    final SilkstalkerWeb projectile = SilkstalkerWeb.TYPE.get().m_20615_(h.m_177100_());
    // The projectile is saved, loaded and saved again, so SilkLife 60 and SilkSlowTicks 37 must
    // both survive a full round trip, and the owner must resolve back to e by reference.
    projectile.configure(e, 37);
    final CompoundTag p = new CompoundTag();
    projectile.m_20223_(p);
    final SilkstalkerWeb restored = SilkstalkerWeb.TYPE.get().m_20615_(h.m_177100_());
    restored.m_20258_(p);
    final CompoundTag again = new CompoundTag();
    restored.m_20223_(again);
    h.m_246336_(again.m_128451_("SilkLife") == 60
        && again.m_128451_("SilkSlowTicks") == 37
        && restored.m_19749_() == e, "Projectile owner/lifetime/effect lost on reload");
    h.m_177412_();
  }

  /**
   * Every goal and target goal is removed through a toList snapshot, navigation is stopped and
   * velocity is zeroed, so only physics and the entity's own animation logic act afterward.
   */
  private static void physical(GameTestHelper h, HybridEntity e) {
    e.m_21557_(false);
    e.m_8107_();
    e.f_21345_.m_148105_().stream().map(WrappedGoal::m_26015_).toList()
        .forEach(e.f_21345_::m_25363_);
    e.f_21346_.m_148105_().stream().map(WrappedGoal::m_26015_).toList()
        .forEach(e.f_21346_::m_25363_);
    e.m_21573_().m_26573_();
    e.m_20256_(Vec3.f_82478_);
    e.m_6853_(true);
  }

  private static void jump(GameTestHelper h) {
    final HybridEntity e = silk(h);
    physical(h, e);
    // Jump timeline: at tick 3 the entity must be within 0.02 of its start height, which is the
    // crouch; at tick 7 it must be above 0.3 and airborne; at tick 23 it must be grounded within
    // 0.05 with action 0.
    final double y = e.m_20186_();
    e.m_6135_();
    h.m_246336_(e.animationAction().equals("jump"), "Jump did not enter synchronized one-shot");
    h.m_177127_(3L, () -> h.m_246336_(e.m_20186_() <= y + 0.02, "Jump launched before crouch"));
    h.m_177127_(7L, () -> h.m_246336_(e.m_20186_() > y + 0.3 && !e.m_20096_(),
        "No physical jump impulse"));
    h.m_177127_(23L, () -> {
      h.m_246336_(e.m_20096_() && Math.abs(e.m_20186_() - y) < 0.05
          && e.action() == 0, "Jump failed to land and recover");
      h.m_177412_();
    });
  }

  private static void movement(GameTestHelper h) {
    final HybridEntity e = silk(h);
    e.m_21557_(false);
    final Vec3 start = e.m_20182_();
    final Vec3 end = start.m_82520_(0.0, 0.0, 5.0);
    // This callback keeps re-issuing the path 5 blocks along z on each call until tick 90, when
    // the mob is halted and the gap to start is checked against 2.0.
    h.m_177423_(() -> {
      if (h.m_177436_() < 90L) {
        e.m_21573_().m_26519_(end.f_82479_, end.f_82480_, end.f_82481_, 1.0);
      }
    });
    h.m_177127_(90L, () -> {
      h.m_246336_(e.m_20238_(start) > 2.0, "Silkstalker failed to navigate");
      e.m_21557_(true);
      e.m_21573_().m_26573_();
      e.m_20256_(Vec3.f_82478_);
    });
    // Fifteen ticks after the halt at tick 90, the locomotion clip must read idle.
    h.m_177127_(105L, () -> {
      h.m_246336_(e.locomotionClip().equals("idle"), "Stopped Silkstalker did not settle to idle");
      h.m_177412_();
    });
  }

  private static void movingBite(GameTestHelper h) {
    final HybridEntity e = silk(h);
    e.m_21557_(false);
    final Pig target = victim(h, 4);
    e.m_6710_(target);
    final Vec3 start = e.m_20182_();
    h.m_246336_(e.m_7327_(target), "Moving bite did not start");
    // At tick 3 the target is moved to 3 blocks past the start z, so the mob has to chase it
    // during the bite.
    h.m_177127_(3L, () -> target.m_6034_(target.m_20185_(), target.m_20186_(), start.f_82481_ + 3.0));
    h.m_177127_(12L, () -> {
      // At tick 12, two ticks before the contact frame found in bite, the mob must still be in
      // action 1 with the venom_bite animation, must have moved, and must not yet have dealt
      // damage.
      h.m_246336_(e.action() == 1
          && e.animationAction().equals("venom_bite"), "Locomotion replaced the bite animation");
      h.m_246336_(e.m_20182_().m_82557_(start) > 0.16,
          "Silkstalker stopped pursuing during its bite");
      h.m_246336_(target.m_21223_() == target.m_21233_(),
          "Moving bite dealt damage before its contact frame");
      h.m_177412_();
    });
  }

  private static void swim(GameTestHelper h) {
    // This fills the 8 by 8 by 3 region over x and z 2 to 9 and y 2 to 4 before the Silkstalker
    // spawns inside it.
    for (int x = 2; x <= 9; x++) {
      for (int z = 2; z <= 9; z++) {
        for (int y = 2; y <= 4; y++) {
          h.m_177107_(x, y, z, Blocks.f_49990_);
        }
      }
    }
    final HybridEntity e = silk(h);
    physical(h, e);
    // The entity is lifted one block after physical strips its AI. At tick 3 it is given 0.18
    // velocity along x, and by tick 10 it must be in the liquid, show the swim clip and have moved
    // more than 0.1.
    e.m_6034_(e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_());
    final double x = e.m_20185_();
    h.m_177127_(3L, () -> e.m_20334_(0.18, 0.0, 0.0));
    h.m_177127_(10L, () -> {
      h.m_246336_(e.m_20069_() && e.locomotionClip().equals("swim") && e.m_20185_() > x + 0.1,
          "Swimming physics/clip failed");
      h.m_177412_();
    });
  }

  private static void death(GameTestHelper h) {
    final HybridEntity e = silk(h);
    // The entity must still exist with the death animation at tick 35 and must be gone by tick 52,
    // so the death hold ends somewhere between ticks 36 and 52.
    e.m_6469_(e.m_269291_().m_287172_(), 1000.0F);
    h.m_177127_(35L, () -> h.m_246336_(!e.m_213877_() && e.animationAction().equals("death"),
        "Grounded death hold removed early"));
    h.m_177127_(52L, () -> {
      h.m_246336_(e.m_213877_(), "Death hold did not finish");
      h.m_177412_();
    });
  }
}
