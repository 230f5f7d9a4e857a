// Stand-in for Villager Recruits' RecruitVillagerRenderer: names the villager recruit texture.
package com.talhanation.recruits.client.render;

import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Returns one fixed texture in the recruits namespace for every recruit.
 */
public class RecruitVillagerRenderer extends EntityRenderer<AbstractRecruitEntity> {
    public RecruitVillagerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractRecruitEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("recruits", "textures/entity/recruit_villager.png");
    }
}
