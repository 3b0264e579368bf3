// Plain stand-in for Minecraft: a player: inventory, abilities, stats and interaction with entities.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(
            (type, level) -> new Player(level, BlockPos.f_121853_, 0.0F, "Player"), MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final Map<ResourceLocation, Integer> stats = new HashMap<>();
    public final String name;
    public boolean spectator;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(TYPE, level);
        this.name = name;
        m_7678_(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, yRot, 0.0F);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_36341_() { return isShiftKeyDown(); }
    @Override public boolean m_5833_() { return spectator; }
    public boolean m_7099_(Player other) { return !m_7307_(other); }
    public void m_36220_(ResourceLocation stat) { stats.merge(stat, 1, Integer::sum); }
    @Override public double m_6049_() { return -0.35; }
    @Override public List<Pose> m_7431_() { return List.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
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

    @Override public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override public void m_8107_() {
        setSpeed((float) m_21133_(Attributes.f_22279_));
        super.m_8107_();
    }

    /** Forge's EntityInteract first; then the entity's own interaction, creative players keeping their items. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (m_5833_()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        int count = stack.m_41613_();
        InteractionResult result = entity instanceof Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
        if (result.m_19077_() && abilities.f_35937_ && stack == m_21120_(hand) && stack.m_41613_() < count) stack.m_41764_(count);
        return result;
    }

    /** A plain melee hit with the attack damage attribute. */
    public void attack(Entity target) {
        if (target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_))) m_21335_(target);
    }
}
