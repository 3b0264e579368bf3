/*
 * Describes every hybrid creature kind through fixed per-kind data and derives behaviour flags
 * from that data and from a kind's identity. Each constant holds its registry id, display name,
 * width, height, speed, health, attack action name, and the two action timing values. The boolean
 * helpers build on one another: tameable() reads companion() and rideable(), and rideable() reads
 * defensive(). food() decides which items a kind eats, and temptingFood() runs it once over the
 * item registry and caches the result per constant.
 */
package com.example.examplemod.hybrid;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public enum HybridKind {
    /**
     * Arguments are id, display name, width, height, speed, health, action, contactTick,
     * actionTicks; for example STABLE_HOUND is 1.71 wide, 1.63 tall and has 24.0 health, with the
     * "bite" action using 6 and 13.
     */
    STABLE_HOUND   ("stable_hound",   "Stable Hound",    1.71F, 1.63F, 0.300, 24.0, "bite",       6,  13),
    ROOSTERSTEED   ("roostersteed",   "Roostersteed",    0.47F, 1.45F, 0.270, 20.0, "peck",       7,  18),
    /**
     * An empty action string with both timings at 0 makes defensive() false for the kind, which
     * also affects rideable() for kinds declared after MEOWSTEED.
     */
    TROTTERSTEED   ("trottersteed",   "Trottersteed",    1.72F, 1.48F, 0.250, 24.0, "",           0,   0),
    RAMSTEED       ("ramsteed",       "Ramsteed",        0.55F, 1.56F, 0.260, 28.0, "headbutt",   7,  18),
    BOVINESTEED    ("bovinesteed",    "Bovinesteed",     1.55F, 1.72F, 0.230, 32.0, "",           0,   0),
    HARESTEED      ("haresteed",      "Haresteed",       0.55F, 1.49F, 0.440, 18.0, "",           0,   0),
    MEOWSTEED      ("meowsteed",      "Meowsteed",       1.66F, 1.10F, 0.300, 20.0, "",           0,   0),
    BUZZHOWL       ("buzzhowl",       "Buzzhowl",        0.53F, 1.00F, 0.280, 20.0, "sting",      9,  18),
    HONEYHORN      ("honeyhorn",      "Honeyhorn",       0.60F, 0.95F, 0.230, 28.0, "sting",      9,  18),
    WOOLFANG       ("woolfang",       "Woolfang",        1.52F, 1.16F, 0.280, 24.0, "bite",       6,  13),
    BRISTLEHOP     ("bristlehop",     "Bristlehop",      0.47F, 0.80F, 0.290, 20.0, "",           0,   0),
    CLUCKCLAW      ("cluckclaw",      "Cluckclaw",       0.43F, 0.92F, 0.280, 18.0, "peck",       7,  18),
    SHELLRAM       ("shellram",       "Shellram",        1.40F, 1.05F, 0.150, 30.0, "headbutt",   7,  18),
    MIRELOTL       ("mirelotl",       "Mirelotl",        1.98F, 0.69F, 0.220, 22.0, "",           0,   0),
    EMBERNECK      ("emberneck",      "Emberneck",       1.75F, 1.47F, 0.270, 26.0, "",           0,   0),
    MOSSBACK       ("mossback",       "Mossback",        1.38F, 0.75F, 0.130, 32.0, "",           0,   0),
    HUSHHARE       ("hushhare",       "Hushhare",        1.33F, 1.42F, 0.300, 20.0, "bite",       6,  13),
    THORNSNOUT     ("thornsnout",     "Thornsnout",      1.38F, 1.38F, 0.260, 26.0, "headbutt",   7,  18),
    DUNETAIL       ("dunetail",       "Dunetail",        1.90F, 1.32F, 0.260, 28.0, "",           0,   0),
    BURROWBLOOM    ("burrowbloom",    "Burrowbloom",     1.44F, 1.26F, 0.230, 30.0, "",           0,   0),
    GLOOMGILL      ("gloomgill",      "Gloomgill",       1.79F, 0.79F, 0.190, 28.0, "",           0,   0),
    SILKBEAK       ("silkbeak",       "Silkbeak",        1.18F, 1.06F, 0.250, 20.0, "peck",       7,  18),
    REEFCLAW       ("reefclaw",       "Reefclaw",        1.92F, 0.64F, 0.240, 22.0, "",           0,   0),
    CROWFANG       ("crowfang",       "Crowfang",        0.38F, 0.76F, 0.290, 22.0, "bite",       7,   9),
    WOOLCOW        ("woolcow",        "Woolcow",         0.56F, 1.15F, 0.200, 24.0, "",           0,   0),
    CLUCKHORN      ("cluckhorn",      "Cluckhorn",       0.59F, 1.04F, 0.230, 20.0, "",           0,   0),
    WILDFANG       ("wildfang",       "Wildfang",        0.60F, 1.49F, 0.310, 30.0, "double_scratch", 10, 19),
    SILKSTALKER    ("silkstalker",    "Silkstalker",     0.40F, 0.76F, 0.280, 22.0, "venom_bite", 14,  27);

    public static final float SCALE = 0.65F;

    public final String id, displayName, action;
    public final float width, height;
    public final double speed, health;
    public final int contactTick, actionTicks;
    /**
     * Stays null until the first temptingFood() call fills it, and is then kept for the lifetime
     * of the constant.
     */
    private Ingredient temptingFood;

    HybridKind(String id, String name, float width, float height, double speed,
               double health, String action, int contactTick, int actionTicks) {
        this.id = id; this.displayName = name; this.width = width; this.height = height;
        this.speed = speed; this.health = health; this.action = action;
        this.contactTick = contactTick; this.actionTicks = actionTicks;
    }

    public boolean rideable() {
        // Depends on declaration order: the first seven constants, STABLE_HOUND through MEOWSTEED,
        // are rideable outright, and later kinds only if they have an action. BUZZHOWL ("sting")
        // is rideable but WOOLCOW ("") is not, and SILKSTALKER and CROWFANG are excluded even
        // though both have actions.
        return this != SILKSTALKER && this != CROWFANG && (ordinal() <= MEOWSTEED.ordinal() || defensive());
    }

    /**
     * WOOLCOW is neither a companion nor rideable, so it is not tameable, while CROWFANG is
     * tameable only because it is a companion.
     */
    public boolean tameable() { return companion() || rideable(); }
    public boolean flying() { return this == BUZZHOWL || this == HONEYHORN; }
    public boolean companion() {
        return this == SILKSTALKER || this == WILDFANG || this == CROWFANG
                || this == STABLE_HOUND || this == MEOWSTEED || this == BUZZHOWL
                || this == WOOLFANG || this == HUSHHARE || this == CLUCKCLAW;
    }

    public boolean hopping() { return this == HARESTEED || this == BRISTLEHOP || this == HUSHHARE || this == BURROWBLOOM; }
    public boolean aquatic() { return this == SHELLRAM || this == MIRELOTL || this == MOSSBACK || this == GLOOMGILL || this == REEFCLAW; }
    public boolean underwaterIdle() { return this == MIRELOTL || this == GLOOMGILL || this == REEFCLAW; }
    public float renderYOffset() {
        // Offsets are in sixteenths of a block, so BUZZHOWL is lowered by 0.5625 and HONEYHORN by
        // 0.4375.
        return this == HybridKind.BUZZHOWL   ? -9F / 16F
             : this == HybridKind.HONEYHORN  ? -7F / 16F
             : 0.0F;
    }
    /**
     * CROWFANG is tested first, so it gets 0.105 rather than the non-aquatic 0.120.
     */
    public double walkAnimationSpeed() { return this == CROWFANG ? 0.105 : (aquatic() ? 0.070 : 0.120); }
    public double runAnimationSpeed() { return aquatic() ? 0.140 : 0.270; }
    public double meleeReach() {
        return switch (this) {
            case ROOSTERSTEED -> 1.515; case RAMSTEED -> 1.475;
            case BUZZHOWL, HONEYHORN -> 1.465;
            case CLUCKCLAW -> 1.100;
            case CROWFANG, WILDFANG -> 1.500;
            case SILKSTALKER -> 1.200;
            // Kinds without an override reach half their width plus 0.65, so STABLE_HOUND reaches
            // 1.71 * 0.5 + 0.65 = 1.505.
            default -> width * 0.5 + 0.65;
        };
    }
    public boolean defensive() { return !action.isEmpty(); }
    /** Lazily built from every registered item that this kind accepts as food. */
    public Ingredient temptingFood() {
        // Wraps every registered item in a stack and keeps those that food() accepts, so the
        // cached ingredient reflects the registry contents at the time of the first call.
        if (temptingFood == null) temptingFood = Ingredient.m_43921_(
                ForgeRegistries.ITEMS.getValues().stream()
                        .map(ItemStack::new).filter(this::food));
        return temptingFood;
    }

    public boolean food(ItemStack stack) {
        return switch (this) {
            // ROOSTERSTEED, CLUCKHORN and SILKBEAK share four items, and only CLUCKHORN also
            // accepts f_42405_.
            case ROOSTERSTEED, CLUCKHORN, SILKBEAK -> (this == HybridKind.CLUCKHORN && stack.m_150930_(Items.f_42405_))
                    || stack.m_150930_(Items.f_42404_) || stack.m_150930_(Items.f_42578_)
                    || stack.m_150930_(Items.f_42577_) || stack.m_150930_(Items.f_42733_);
            // Bee kinds match by item tag, so any item in that tag counts.
            case BUZZHOWL, HONEYHORN             -> stack.m_204117_(ItemTags.f_13149_);
            case CLUCKCLAW, MEOWSTEED            -> stack.m_150930_(Items.f_42526_) || stack.m_150930_(Items.f_42527_);
            // The item's m_41473_ result is checked for null before m_38746_ is read, so items for
            // which it is null are rejected without an exception.
            case CROWFANG, WILDFANG, SILKSTALKER, STABLE_HOUND, WOOLFANG, HUSHHARE -> stack.m_41614_() && stack.m_41720_().m_41473_() != null && stack.m_41720_().m_41473_().m_38746_();
            case TROTTERSTEED, HARESTEED, BRISTLEHOP, THORNSNOUT -> stack.m_150930_(Items.f_42619_) || stack.m_150930_(Items.f_42677_);
            case SHELLRAM       -> stack.m_150930_(Items.f_41867_) || stack.m_150930_(Items.f_42405_);
            case GLOOMGILL, REEFCLAW             -> stack.m_150930_(Items.f_42459_) || stack.m_150930_(Items.f_42526_) || stack.m_150930_(Items.f_42527_);
            case BURROWBLOOM                     -> stack.m_150930_(Items.f_271133_) || stack.m_150930_(Items.f_42619_);
            case DUNETAIL       -> stack.m_150930_(Items.f_41982_) || stack.m_150930_(Items.f_42780_) || stack.m_150930_(Items.f_151079_);
            case MIRELOTL       -> stack.m_150930_(Items.f_42518_) || stack.m_150930_(Items.f_42459_);
            case MOSSBACK       -> stack.m_150930_(Items.f_41911_) || stack.m_150930_(Items.f_41867_);
            case EMBERNECK      -> stack.m_150930_(Items.f_42780_) || stack.m_150930_(Items.f_151079_) || stack.m_150930_(Items.f_42129_);
            // RAMSTEED, BOVINESTEED and WOOLCOW have no case of their own and land here.
            default             -> stack.m_150930_(Items.f_42405_);
        };
    }
}
