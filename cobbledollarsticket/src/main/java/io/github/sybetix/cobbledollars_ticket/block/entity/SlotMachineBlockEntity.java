/*
 * Runs a slot machine as a block entity. startSpin fixes the outcome and the reel icons up front,
 * and the static tick counts the 60-tick spin down on the server with reel-stop sounds. When it
 * reaches zero, onSpinFinished pays the recorded player, plays the result sound and may move the
 * machine level up or down. Spin state, level and reel icons are exposed to the screen handler
 * through a six-value property delegate, and are written to and read back from NBT. Subclasses
 * change cost, prize column, payment and odds through the overridable methods.
 */
package io.github.sybetix.cobbledollars_ticket.block.entity;

import io.github.sybetix.cobbledollars_ticket.ModConfig;
import io.github.sybetix.cobbledollars_ticket.advancement.ModCriteria;
import io.github.sybetix.cobbledollars_ticket.block.SlotMachineBlock;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;
import io.github.sybetix.cobbledollars_ticket.init.ModSounds;
import io.github.sybetix.cobbledollars_ticket.screen.SlotMachineScreenHandler;
import io.github.sybetix.cobbledollars_ticket.screen.payload.BlockPosPayload;

import java.util.UUID;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public abstract class SlotMachineBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<BlockPosPayload> {
    /**
     * Machine level from 0 to 3; it selects the probability row in config and is mirrored into the
     * block state's LEVEL property.
     */
    private int currentLevel = 0;

    private boolean isSpinning = false;
    private int spinTicksRemaining = 0;
    protected WinningResult lastResult = WinningResult.MISS;
    /**
     * One icon index from 0 to 3 per reel; three equal icons mean a win, from 3 for jackpot down
     * to 0 for cherry match.
     */
    private int[] lastReelIcons = {0, 0, 0};
    @Nullable
    private UUID spinningPlayerUuid;

    private static final int SPIN_DURATION_TICKS = 60;

    /**
     * Read-only view for the screen handler: index 0 is the spinning flag, 1 the ticks left, 2 to
     * 4 the reel icons, 5 the level; other indices read 0 and writes are ignored.
     */
    protected final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> isSpinning ? 1 : 0;
                case 1 -> spinTicksRemaining;
                case 2 -> lastReelIcons[0];
                case 3 -> lastReelIcons[1];
                case 4 -> lastReelIcons[2];
                case 5 -> SlotMachineBlockEntity.this.currentLevel;
                default -> 0;
            };
        }
        @Override
        public void method_17391(int index, int value) {}
        @Override
        public int method_17389() {
            return 6;
        }
    };

    public SlotMachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public class_3913 getPropertyDelegate() { return propertyDelegate; }

    public int getCurrentLevel() { return currentLevel; }

    public boolean isSpinning() { return isSpinning; }
    public int getSpinTicksRemaining() { return spinTicksRemaining; }
    public int[] getLastReelIcons() { return lastReelIcons; }

    /**
     * Returns false and does nothing while a spin runs or without a world. Result and icons are
     * fixed here, before the reels turn, so the final icons exist from the start; payment waits
     * until the spin ends.
     */
    public boolean startSpin(class_3222 player) {
        if (isSpinning() || this.field_11863 == null) return false;
        field_11863.method_8396(null, this.field_11867, ModSounds.SLOT_BUTTON_CLICK, class_3419.field_15245, 0.5f, 1.0f);
        this.isSpinning = true;
        this.spinTicksRemaining = SPIN_DURATION_TICKS;
        this.spinningPlayerUuid = player.method_5667();
        this.lastResult = rollWinningResult();
        this.lastReelIcons = determineReelIconsFromResult(this.lastResult);
        // Marks the entity changed and issues a block update with flag 3 so listeners see the new
        // spin state.
        method_5431();
        field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        return true;
    }

    public void playFailSound() {
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8396(null, this.field_11867, ModSounds.SLOT_MISS, class_3419.field_15245, 1.0f, 1.0f);
        }
    }

    /**
     * Each win shows three icons of its rank; only a miss draws random icons.
     */
    private int[] determineReelIconsFromResult(WinningResult result) {
        return switch (result) {
            case JACKPOT -> new int[]{3, 3, 3};
            case BIG_WIN -> new int[]{2, 2, 2};
            case SMALL_WIN -> new int[]{1, 1, 1};
            case CHERRY_MATCH -> new int[]{0, 0, 0};
            case MISS -> generateMissCombination();
        };
    }

    /**
     * Needs a world for its random source. With 4 icons, 4 of the 64 draws are three of a kind, so
     * each try is redrawn with chance 1/16 until the icons are not all equal.
     */
    private int[] generateMissCombination() {
        class_5819 random = field_11863.method_8409();
        int[] icons = new int[3];
        int numberOfIcons = 4;
        do {
            icons[0] = random.method_43048(numberOfIcons);
            icons[1] = random.method_43048(numberOfIcons);
            icons[2] = random.method_43048(numberOfIcons);
        } while (isWinningCombination(icons));
        return icons;
    }

    private boolean isWinningCombination(int[] icons) {
        return icons[0] == icons[1] && icons[1] == icons[2];
    }

    // レベル別の確率で当選結果を抽選する
    protected WinningResult rollWinningResult() {
        // Without a world the result is a miss, and the config row needs at least four values.
        // Subtracting each value turns them into consecutive bands: with {0.01, 0.04, 0.1, 0.2}, a
        // roll of 0.03 fails the first test, becomes 0.02 and is a big win, and any roll of 0.35
        // or more is a miss.
        if (this.field_11863 == null) return WinningResult.MISS;

        class_5819 random = this.field_11863.method_8409();
        double roll = random.method_43058();

        // 現在のマシンのレベルに基づいた確率設定を取得
        double[] levelProbs = ModConfig.get().getNormalLevelProbs(this.currentLevel);

        if (roll < levelProbs[0]) return WinningResult.JACKPOT;
        roll -= levelProbs[0];

        if (roll < levelProbs[1]) return WinningResult.BIG_WIN;
        roll -= levelProbs[1];

        if (roll < levelProbs[2]) return WinningResult.SMALL_WIN;
        roll -= levelProbs[2];

        if (roll < levelProbs[3]) return WinningResult.CHERRY_MATCH;

        return WinningResult.MISS;
    }

    /**
     * Runs only on the server and only with a recorded player. If that player is not found in this
     * world, the spin ends with no payment, sound or level change. Otherwise the order is trigger
     * for any non-miss result, payment, result sound, then level change, so a new level only
     * affects later spins.
     */
    protected void onSpinFinished() {
        if (this.field_11863 == null || this.field_11863.method_8608() || this.spinningPlayerUuid == null) return;
        if (this.field_11863.method_18470(this.spinningPlayerUuid) instanceof class_3222 player) {
            if (lastResult != WinningResult.MISS) {
                ModCriteria.SLOT_WINNING_TRIGGER.trigger(player, this.lastResult);
            }
            handlePrizePayment(player);
            playSoundOnFinish();
            handleLevelChange();
            this.spinningPlayerUuid = null;
        } else this.spinningPlayerUuid = null;
    }

    // 賞金の支払い処理 (通常マシン用)
    protected void handlePrizePayment(class_1657 player) {
        // Pays in 1000 tickets, at most 64 per stack; a normal jackpot of 120000 is 120 tickets,
        // given as stacks of 64 and 56. Integer division drops any remainder below 1000.
        int prizeAmount = this.lastResult.getPrize(this.isPremium());

        if (prizeAmount > 0) {
            // 1000単位のチケットで支払う
            int numberOfTickets = prizeAmount / 1000;

            if (numberOfTickets > 0) {
                while (numberOfTickets > 0) {
                    int stackSize = Math.min(numberOfTickets, 64);
                    class_1799 prizeStack = new class_1799(ModItems.cobbledollars_ticket_1000, stackSize);
                    player.method_31548().method_7394(prizeStack);
                    if (!prizeStack.method_7960()) {
                        player.method_7328(prizeStack, false);
                    }
                    numberOfTickets -= stackSize;
                }
            }
            player.method_7353(class_2561.method_43469("chat.cobbledollars_ticket.win_message", prizeAmount), false);
        } else {
            player.method_7353(class_2561.method_43471("chat.cobbledollars_ticket.miss_message"), false);
        }
    }

    /**
     * Small win and cherry match have no sound of their own and fall to the default built-in
     * sound. Assumes a world, which onSpinFinished has already checked.
     */
    protected void playSoundOnFinish() {
        class_3414 resultSound = switch (lastResult) {
            case JACKPOT -> ModSounds.SLOT_JACKPOT;
            case BIG_WIN -> ModSounds.SLOT_BIG_WIN;
            case MISS -> ModSounds.SLOT_MISS;
            default -> class_3417.field_14627;
        };
        field_11863.method_8396(null, this.field_11867, resultSound, class_3419.field_15245, 1.0F, 1.0F);
    }

    /**
     * One roll decides: below 0.05 raises the level if it is under 3, otherwise below 0.15 lowers
     * it if it is above 0. At level 0 only a 5% rise can happen, at levels 1 and 2 the rise is 5%
     * and the fall 10%, and at level 3 any roll below 0.15 lowers it.
     */
    protected void handleLevelChange() {
        int oldLevel = this.currentLevel;
        class_5819 random = this.field_11863.method_8409();
        double roll = random.method_43058();
        if (roll < 0.05 && this.currentLevel < 3) this.currentLevel++;
        else if (roll < 0.15 && this.currentLevel > 0) this.currentLevel--;

        if (this.currentLevel > oldLevel) this.field_11863.method_8396(null, this.field_11867, ModSounds.SLOT_LEVEL_UP, class_3419.field_15245, 1.0f, 1.2f);
        else if (this.currentLevel < oldLevel) this.field_11863.method_8396(null, this.field_11867, ModSounds.SLOT_LEVEL_DOWN, class_3419.field_15245, 1.0f, 0.8f);

        // The block state is rewritten, with flag 2, only when the level changed, but the entity
        // is marked changed and updated in every case.
        if (this.currentLevel != oldLevel) this.field_11863.method_8652(this.field_11867, this.method_11010().method_11657(SlotMachineBlock.LEVEL, this.currentLevel), 2);
        method_5431();
        field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, SlotMachineBlockEntity be) {
        // Counts down only on the server and only while spinning.
        if (world.method_8608() || !be.isSpinning()) return;
        int ticksBefore = be.spinTicksRemaining;
        be.spinTicksRemaining--;
        int ticksAfter = be.spinTicksRemaining;
        // A reel-stop sound plays when the count crosses each value; comparing the counts before
        // and after the decrement fires each one once, at ticks 20, 35 and 50 of the 60-tick spin.
        int[] stopTimings = {40, 25, 10};
        for (int stopTick : stopTimings) {
            if (ticksBefore > stopTick && ticksAfter <= stopTick) world.method_8396(null, pos, ModSounds.SLOT_REEL_STOP, class_3419.field_15245, 0.7f, 1.0f);
        }
        if (ticksAfter <= 0) {
            // Cleared before onSpinFinished, so the spin ends even when that method returns early.
            be.isSpinning = false;
            be.onSpinFinished();
        }
    }

    // 1回のプレイに必要な金額を返す
    public int getPlayCost() {
        return 1000;
    }

    // プレミアムかどうかを返すメソッド
    public boolean isPremium() {
        // Selects which prize column WinningResult.getPrize returns.
        return false;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("level", currentLevel);
        nbt.method_10556("spinning", isSpinning);
        nbt.method_10569("spin_ticks", spinTicksRemaining);
        // Saves the enum constant name, such as BIG_WIN, which the read side passes to valueOf;
        // spinningPlayer is written only while it is set.
        nbt.method_10582("last_result", lastResult.name());
        nbt.method_10539("lastReelIcons", lastReelIcons);
        if (spinningPlayerUuid != null) nbt.method_25927("spinningPlayer", spinningPlayerUuid);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Missing number keys read as 0 or false. last_result and lastReelIcons keep their current
        // values unless they are stored as a string (type 8) and an int array (type 11). A stored
        // name that matches no constant makes valueOf throw.
        super.method_11014(nbt, registryLookup);
        currentLevel = nbt.method_10550("level");
        isSpinning = nbt.method_10577("spinning");
        spinTicksRemaining = nbt.method_10550("spin_ticks");
        if (nbt.method_10573("last_result", 8)) lastResult = WinningResult.valueOf(nbt.method_10558("last_result"));
        if (nbt.method_10573("lastReelIcons", 11)) lastReelIcons = nbt.method_10561("lastReelIcons");
        if (nbt.method_25928("spinningPlayer")) spinningPlayerUuid = nbt.method_25926("spinningPlayer");
    }

    /**
     * Screen title is the name of this entity's block.
     */
    @Override
    public class_2561 method_5476() { return method_11010().method_26204().method_9518(); }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new SlotMachineScreenHandler(syncId, playerInventory, this);
    }

    /**
     * The data sent for opening the screen is only the machine's block position.
     */
    @Override
    public BlockPosPayload getScreenOpeningData(class_3222 player) { return new BlockPosPayload(field_11867); }
}
