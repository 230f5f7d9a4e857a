/*
 * Renders the Mage with the recruit villager look by reusing the parent renderer and changing only
 * the texture namespace; ClientSetup picks it when the recruits client config asks for villager
 * looks or the config key is missing.
 */
package com.raldavik.client;

import com.talhanation.recruits.client.render.RecruitVillagerRenderer;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MageVillagerRenderer extends RecruitVillagerRenderer {

    public MageVillagerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractRecruitEntity entity) {
        // The parent's path is kept unchanged, so every texture path the parent can return needs a
        // matching file under this mod's assets.
        ResourceLocation original = super.getTextureLocation(entity);
        // Re-namespace the path so the texture resolves from this mod's assets.
        return ResourceLocation.fromNamespaceAndPath(
                "raldavik",
                original.getPath()
        );
    }
}
