/*
 * Screen handler for the slot machine that exposes only the player's 36 inventory slots and
 * mirrors the block entity's spin state through six synced integers. The server constructor holds
 * the block entity directly, while the client constructor looks it up from the position in a
 * BlockPosPayload. On each content update the server copies the spin flag, remaining ticks, three
 * reel icons and level into the delegate. The getters read those indices back on either side.
 */
package io.github.sybetix.cobbledollars_ticket.screen;

import io.github.sybetix.cobbledollars_ticket.block.SlotMachineBlock;
import io.github.sybetix.cobbledollars_ticket.block.entity.SlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.screen.payload.BlockPosPayload;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class SlotMachineScreenHandler extends class_1703 {
    private final SlotMachineBlockEntity blockEntity;
    private final class_1937 world;
    /**
     * Index layout: 0 is the spinning flag (1 or 0), 1 the spin ticks remaining, 2 to 4 the reel
     * icons, and 5 the current level.
     */
    private final class_3913 propertyDelegate;

    // サーバー側コンストラクタ
    public SlotMachineScreenHandler(int syncId, class_1661 playerInventory, SlotMachineBlockEntity be) {
        super(ModScreenHandlers.SLOT_MACHINE_SCREEN_HANDLER, syncId);
        this.blockEntity = be;
        this.world = be.method_10997();
        this.propertyDelegate = new class_3919(6);
        // Registering the delegate lets the handler sync its six values to the matching delegate
        // on the client.
        this.method_17360(propertyDelegate);
        
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    // クライアント側コンストラクタ: Payloadから位置を受け取ったら、その位置からBEを取得する
    public SlotMachineScreenHandler(int syncId, class_1661 playerInventory, BlockPosPayload payload) {
        super(ModScreenHandlers.SLOT_MACHINE_SCREEN_HANDLER, syncId);
        this.propertyDelegate = new class_3919(6);
        this.method_17360(propertyDelegate);

        // Payloadから取得した座標を使い、その場所のブロックエンティティを取得する
        this.blockEntity = (SlotMachineBlockEntity) playerInventory.field_7546.method_37908().method_8321(payload.pos());
        this.world = playerInventory.field_7546.method_37908();
        
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    public int getCurrentLevel() { return propertyDelegate.method_17390(5); }
    public boolean isSpinning() { return propertyDelegate.method_17390(0) == 1; }
    public int getSpinTicks() { return propertyDelegate.method_17390(1); }
    public int getReelIcon(int reelIndex) { 
        // Indices outside 0 to 2 return 0 instead of reading the level or spin slots; for example,
        // reel 2 reads index 4.
        if (reelIndex < 0 || reelIndex > 2) return 0;
        return propertyDelegate.method_17390(2 + reelIndex); 
    }
    public class_2338 getBlockPos() { return blockEntity != null ? blockEntity.method_11016() : null; }

    @Override
    public void method_7623() {
        super.method_7623();
        // Skipped when there is no block entity, which leaves the delegate at its last values.
        if (blockEntity != null) {
            // ブロックエンティティから最新値をプロパティデリゲートに同期
            propertyDelegate.method_17391(0, blockEntity.isSpinning() ? 1 : 0);
            propertyDelegate.method_17391(1, blockEntity.getSpinTicksRemaining());
            int[] icons = blockEntity.getLastReelIcons();
            propertyDelegate.method_17391(2, icons[0]);
            propertyDelegate.method_17391(3, icons[1]);
            propertyDelegate.method_17391(4, icons[2]);
            propertyDelegate.method_17391(5, blockEntity.getCurrentLevel());
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            // Handler slots 0 to 35 are all player slots, so shift-clicking any of them moves
            // nothing and returns empty.
            if (invSlot < 36) { return class_1799.field_8037; }
            if (!this.method_7616(originalStack, 0, 36, false)) { return class_1799.field_8037; }
            if (originalStack.method_7960()) { slot.method_53512(class_1799.field_8037); } 
            else { slot.method_7668(); }
        }
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The handler stays usable only while a block entity is known and the block at its
        // position is still a SlotMachineBlock, so breaking or replacing the block closes the
        // screen.
        return this.blockEntity != null && this.world.method_8320(this.blockEntity.method_11016()).method_26204() instanceof SlotMachineBlock;
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        // Adds the 27 main inventory slots as handler slots 0 to 26; for example, row 1 column 2
        // maps to inventory index 20 at x 44, y 102.
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                this.method_7621(new class_1735(playerInventory, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        // Hotbar inventory indices 0 to 8 become handler slots 27 to 35, placed in one row at y
        // 142.
        for (int i = 0; i < 9; ++i) {
            this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
        }
    }
}
