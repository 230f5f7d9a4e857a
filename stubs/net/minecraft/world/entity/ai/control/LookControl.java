// Stand-in for Minecraft's LookControl: turning the head is not simulated, so a look request changes nothing.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
    }

    public void setLookAt(Entity entity) {
    }
}
