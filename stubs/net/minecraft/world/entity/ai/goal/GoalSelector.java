// Stand-in for Minecraft's GoalSelector: each tick stops goals that can't go on, starts usable ones whose flags are free, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.stop();
            }
        }
        for (WrappedGoal wrapped : goals) {
            // A flag held by a running goal of the same or a better priority keeps this one waiting.
            if (wrapped.running || goals.stream().anyMatch(other -> other.running && other.priority <= wrapped.priority
                    && wrapped.sharesFlagWith(other)) || !wrapped.goal.canUse()) {
                continue;
            }
            goals.stream().filter(other -> other.running && wrapped.sharesFlagWith(other)).forEach(WrappedGoal::stop);
            wrapped.goal.start();
            wrapped.running = true;
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) {
                wrapped.goal.tick();
            }
        }
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private boolean sharesFlagWith(WrappedGoal other) {
            return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
        }

        private void stop() {
            goal.stop();
            running = false;
        }
    }
}
