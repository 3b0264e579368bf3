// Plain stand-in for Minecraft: what an edible item gives.
package net.minecraft.world.item;

public class FoodProperties {
    private final int nutrition;
    private final boolean meat;

    public FoodProperties(int nutrition, boolean meat) {
        this.nutrition = nutrition;
        this.meat = meat;
    }
    public int getNutrition() { return nutrition; }
    public boolean m_38746_() { return meat; }
}
