package com.raldavik.client;

import com.talhanation.recruits.client.render.RecruitHumanRenderer;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MageHumanRenderer extends RecruitHumanRenderer {
    public MageHumanRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractRecruitEntity entity) {
        ResourceLocation original = super.getTextureLocation(entity);
        // Keeps the parent's texture path but resolves it under "raldavik", so every such path
        // needs a copy in this mod's assets.
        return ResourceLocation.fromNamespaceAndPath(
                "raldavik",
                original.getPath()
        );
    }
}
