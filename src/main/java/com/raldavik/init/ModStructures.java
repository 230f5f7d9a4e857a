/*
 * Registers the tower's structure type and its piece type under the raldavik namespace, using two
 * deferred registers. MageTowerStructure.type() and both MageTowerPiece constructors call get() on
 * these holders, so those calls work only after registration has run.
 */
package com.raldavik.init;

import com.raldavik.worldgen.structure.MageTowerPiece;
import com.raldavik.worldgen.structure.MageTowerStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModStructures {

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "raldavik");
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "raldavik");

    /**
     * The outer lambda supplies the registered value. The inner lambda is the StructureType
     * itself, whose single method returns the codec.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<MageTowerStructure>> MAGE_TOWER =
            STRUCTURE_TYPES.register("mage_tower", () -> () -> MageTowerStructure.CODEC);
    /**
     * The cast selects MageTowerPiece's CompoundTag constructor as the loader for saved pieces.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> MAGE_TOWER_PIECE =
            STRUCTURE_PIECES.register("mage_tower", () -> (StructurePieceType.ContextlessType) MageTowerPiece::new);

    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private ModStructures() {
    }
}
