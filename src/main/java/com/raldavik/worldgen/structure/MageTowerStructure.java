/*
 * Structure that places one MageTowerPiece per start, sized by the piece's WIDTH and DEPTH. Its
 * codec holds only the standard structure settings.
 */
package com.raldavik.worldgen.structure;

import com.raldavik.init.ModStructures;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.levelgen.structure.SinglePieceStructure;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class MageTowerStructure extends SinglePieceStructure {

    public static final MapCodec<MageTowerStructure> CODEC = simpleCodec(MageTowerStructure::new);

    public MageTowerStructure(Structure.StructureSettings settings) {
        super(MageTowerPiece::new, MageTowerPiece.WIDTH, MageTowerPiece.DEPTH, settings);
    }

    @Override
    public StructureType<?> type() {
        // Returns the registered type, which hands back this class's CODEC.
        return ModStructures.MAGE_TOWER.get();
    }
}
