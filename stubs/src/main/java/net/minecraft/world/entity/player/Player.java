// Plain stand-in for Minecraft: a player: inventory, abilities, stats and interaction with entities.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(
            (type, level) -> new Player(level, BlockPos.f_121853_, 0.0F, "Player"), MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final Map<ResourceLocation, Integer> stats = new HashMap<>();
    public final String name;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(TYPE, level);
        this.name = name;
        m_7678_(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, yRot, 0.0F);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_36341_() { return isShiftKeyDown(); }
    public boolean m_7099_(Player other) { return !m_7307_(other); }
    public void m_36220_(ResourceLocation stat) { stats.merge(stat, 1, Integer::sum); }
    @Override public double m_6049_() { return -0.35; }
    @Override public List<Pose> m_7431_() { return List.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case ARMOR -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
        else inventory.armor.set(slot.getIndex(), stack);
    }

    /**
     * This stub ignores Minecraft's drowning, fall, fire and freeze damage game rules.
     */
    @Override public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override public void m_8107_() {
        setSpeed((float) m_21133_(Attributes.f_22279_));
        super.m_8107_();
    }

    /** Forge's EntityInteract first; then the entity's own interaction, else the held item's; creative players keep their items. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (m_5833_()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        int count = stack.m_41613_();
        // In this stub only a Mob gets its own interaction, so any other entity falls straight
        // through to the held item, while Minecraft calls interact on every entity.
        InteractionResult result = entity instanceof Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
        if (!result.m_19077_() && !stack.m_41619_() && entity instanceof LivingEntity living) {
            ItemStack used = abilities.f_35937_ ? stack.m_41777_() : stack;
            result = used.m_41720_().interactLivingEntity(used, this, living, hand);
        }
        if (result.m_19077_() && abilities.f_35937_ && stack == m_21120_(hand) && stack.m_41613_() < count) stack.m_41764_(count);
        return result;
    }

    /** A right click with the held item: Item.use, its resulting stack goes back into the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (m_5833_() || stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> held = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        m_21008_(hand, held.object());
        return held.result();
    }

    /** Forge's toss: the item leaves the eyes along the look (thrower named if asked), ItemTossEvent is posted, then it is added. */
    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        if (includeThrowerName) item.setThrower(m_20148_());
        // The throw has no random spread in this stub, while Minecraft adds a small random offset
        // to each throw.
        item.m_20256_(Vec3.m_82498_(m_146909_(), m_146908_()).m_82490_(0.3).m_82520_(0, 0.1, 0));
        ItemTossEvent event = new ItemTossEvent(item, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return null;
        m_9236_().m_7967_(event.getEntity());
        return event.getEntity();
    }

    /** Forge's AttackEntityEvent first (cancelled, no hit); then a plain melee hit with the attack damage attribute. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // This is a bare hit, without Minecraft's attack cooldown scaling, critical hits,
        // knockback, sweeping or enchantment damage.
        if (target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_))) m_21335_(target);
    }
}
