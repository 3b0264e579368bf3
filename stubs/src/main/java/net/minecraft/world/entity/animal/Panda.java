// Plain stand-in for Minecraft: the panda, with genes; it only mates with bamboo nearby.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class Panda extends Animal {
    private Gene mainGene = Gene.NORMAL, hiddenGene = Gene.NORMAL;
    private int unhappyCounter;
    private boolean onBack, sitting;

    public Panda(EntityType<? extends Panda> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new PanicGoal(this, 2.0));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0) {
            @Override public boolean m_8036_() {
                if (!super.m_8036_() || unhappyCounter != 0) return false;
                if (canFindBamboo()) return true;
                m_29206_(32);
                return false;
            }
        });
        f_21345_.m_25352_(4, new TemptGoal(this, 1.0, Ingredient.of(Items.f_41911_), false));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(12, new RandomLookAroundGoal(this));
        f_21345_.m_25352_(13, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }

    /** A bamboo block within 8 blocks horizontally, from the feet up to two blocks above. */
    public boolean canFindBamboo() {
        for (int y = 0; y < 3; y++)
            for (int x = -8; x <= 8; x++)
                for (int z = -8; z <= 8; z++)
                    if (m_9236_().m_8055_(BlockPos.m_274561_(m_20185_() + x, m_20186_() + y, m_20189_() + z)).m_60713_(Blocks.f_50571_)) return true;
        return false;
    }

    public void m_29099_(Gene gene) { mainGene = gene; }
    public void m_29116_(Gene gene) { hiddenGene = gene; }
    public int m_29148_() { return unhappyCounter; }
    public void m_29206_(int counter) { unhappyCounter = counter; }
    public boolean m_29151_() { return onBack; }
    public void m_29212_(boolean onBack) { this.onBack = onBack; }
    public boolean m_29150_() { return sitting; }
    public void sit(boolean sitting) { this.sitting = sitting; }

    @Override
    public void m_8107_() {
        if (unhappyCounter > 0) unhappyCounter--;
        super.m_8107_();
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_41911_); }

    @Override
    public Panda m_142606_(ServerLevel level, AgeableMob other) {
        Panda baby = EntityType.f_20507_.m_20615_(level);
        if (baby != null && other instanceof Panda mate) {
            // Each parent passes one of its two genes at random, with no rare random mutation,
            // unlike Minecraft.
            baby.m_29099_(m_217043_().m_188499_() ? mainGene : hiddenGene);
            baby.m_29116_(m_217043_().m_188499_() ? mate.mainGene : mate.hiddenGene);
        }
        return baby;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Genes are saved as ordinal ints here, unlike Minecraft, which saves each gene by name;
        // on load any int is wrapped into range, so a stored 9 loads as WORRIED (9 mod 7 = 2).
        tag.m_128405_("MainGene", mainGene.ordinal());
        tag.m_128405_("HiddenGene", hiddenGene.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        mainGene = Gene.values()[Math.floorMod(tag.m_128451_("MainGene"), 7)];
        hiddenGene = Gene.values()[Math.floorMod(tag.m_128451_("HiddenGene"), 7)];
    }

    public enum Gene {
        NORMAL, LAZY, WORRIED, PLAYFUL, BROWN, WEAK, AGGRESSIVE
    }
}
