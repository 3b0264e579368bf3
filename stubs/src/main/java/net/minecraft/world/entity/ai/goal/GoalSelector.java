// Plain stand-in for Minecraft: runs goals by priority with flag locking.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void m_25363_(Goal goal) {
        availableGoals.stream().filter(w -> w.m_26015_() == goal && w.isRunning()).toList().forEach(WrappedGoal::m_8041_);
        availableGoals.removeIf(w -> w.m_26015_() == goal);
    }

    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    private boolean disabled(WrappedGoal w) {
        for (Goal.Flag f : w.getFlags()) if (disabledFlags.contains(f)) return true;
        return false;
    }

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        // Goals are tried here in priority order. The game's selector walks them in the order they
        // were added, and priority only counts when a running goal would be replaced.
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : goals) if (w.isRunning() && (disabled(w) || !w.m_8045_())) w.m_8041_();
        lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal w : goals) {
            if (w.isRunning() || disabled(w) || !availableGoals.contains(w)) continue;
            boolean free = true;
            for (Goal.Flag f : w.getFlags()) {
                WrappedGoal other = lockedFlags.get(f);
                if (other != null && other.isRunning() && !other.canBeReplacedBy(w)) { free = false; break; }
            }
            if (!free || !w.m_8036_()) continue;
            for (Goal.Flag f : w.getFlags()) {
                WrappedGoal other = lockedFlags.put(f, w);
                if (other != null && other != w) other.m_8041_();
            }
            w.m_8056_();
        }
        for (WrappedGoal w : goals) if (w.isRunning()) w.m_8037_();
    }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) disabledFlags.remove(flag); else disabledFlags.add(flag);
    }
}
