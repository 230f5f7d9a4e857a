/*
 * Covers the Mage's pickup rules and its NBT save and load. Each test instance gets a fresh level
 * with a Mage at the origin from Host. Pickup is checked both by ticking with items dropped at the
 * Mage's feet and by calling wantsToPickUp and getAllowedItems directly. The static musket-mod
 * flag is reset in finally, so later tests see it off.
 */
package com.raldavik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModEntityTypes;
import com.talhanation.recruits.Main;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Jobs 12 and 13: item pickup rules and the Mage's save/load. */
class PickupAndSaveTest {
    private final ServerLevel level = Host.level();
    private final MageEntity mage = Host.mage(level);

    @Test
    void picksUpAWantedItemAtItsFeetButNeverArrows() {
        // Both items land at the centre of the Mage's block, so a single tick is enough for a
        // pickup to happen.
        ItemEntity bow = new ItemEntity(level, 0.5D, 64.0D, 0.5D, new ItemStack(Items.BOW));
        ItemEntity arrow = new ItemEntity(level, 0.5D, 64.0D, 0.5D, new ItemStack(Items.ARROW));
        level.addFreshEntity(bow);
        level.addFreshEntity(arrow);
        Host.tick(level, 1);
        assertTrue(bow.isRemoved());
        assertFalse(arrow.isRemoved());
        // The picked-up bow goes to the first inventory slot.
        assertTrue(mage.getInventory().getItem(0).is(Items.BOW));
    }

    @Test
    void waitsOutThePickupDelay() {
        ItemEntity item = new ItemEntity(level, 0.5D, 64.0D, 0.5D, new ItemStack(Items.BLAZE_POWDER));
        // A nonzero pickup delay makes the filter reject the item; at zero the same item passes.
        item.setPickUpDelay(10);
        assertFalse(mage.getAllowedItems().test(item));
        item.setPickUpDelay(0);
        assertTrue(mage.getAllowedItems().test(item));
    }

    @Test
    void takesCartridgesOnlyWithTheMusketMod() {
        ItemStack cartridge = new ItemStack(RangedCombatTest.CARTRIDGE.get());
        // Filling every slot leaves no free space, so only the musket-mod rule can make the
        // cartridge acceptable.
        for (int i = 0; i < mage.getInventory().getContainerSize(); i++) {
            mage.getInventory().setItem(i, new ItemStack(Items.BLAZE_POWDER));
        }
        assertFalse(mage.wantsToPickUp(cartridge), "a full inventory refuses it in the recruit base");
        Main.isMusketModLoaded = true;
        try {
            assertTrue(mage.wantsToPickUp(cartridge));
        } finally {
            Main.isMusketModLoaded = false;
        }
    }

    @Test
    void takesARangedWeaponOnlyWhenNoneIsHeldAndNoneOfItsKindIsCarried() {
        assertTrue(mage.wantsToPickUp(new ItemStack(Items.CROSSBOW)));
        // Any ranged weapon in hand, here a musket, blocks taking a crossbow.
        mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(RangedCombatTest.MUSKET.get()));
        assertFalse(mage.wantsToPickUp(new ItemStack(Items.CROSSBOW)));
        mage.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A crossbow carried in slot 5 blocks another crossbow but not a bow, which is a different
        // kind.
        mage.getInventory().setItem(5, new ItemStack(Items.CROSSBOW));
        assertFalse(mage.wantsToPickUp(new ItemStack(Items.CROSSBOW)));
        assertTrue(mage.wantsToPickUp(new ItemStack(Items.BOW)));
    }

    @Test
    void keepsTheCrossbowChargeAcrossSaveAndLoad() {
        mage.setChargingCrossbow(true);
        // saveWithoutId writes the Mage's data without the type id, which the fresh entity of the
        // same type loads.
        CompoundTag tag = mage.saveWithoutId(new CompoundTag());
        MageEntity loaded = ModEntityTypes.MAGE.get().create(level);
        loaded.load(tag);
        assertTrue(loaded.isChargingCrossbow());
        assertTrue(loaded.getShouldRanged(), "a reloaded Mage still shoots");
        // A second round trip with false shows that load overwrites an earlier true rather than
        // only ever setting it.
        mage.setChargingCrossbow(false);
        loaded.load(mage.saveWithoutId(new CompoundTag()));
        assertFalse(loaded.isChargingCrossbow());
    }
}
