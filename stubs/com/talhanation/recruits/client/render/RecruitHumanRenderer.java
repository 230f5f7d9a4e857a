// Stand-in for Villager Recruits' RecruitHumanRenderer: names the human recruit texture.
package com.talhanation.recruits.client.render;

import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Returns one fixed texture in the recruits namespace for every recruit.
 */
public class RecruitHumanRenderer extends EntityRenderer<AbstractRecruitEntity> {
    public RecruitHumanRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractRecruitEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("recruits", "textures/entity/recruit_human.png");
    }
}
