/*
 * Tests the slot machine from end to end in a game host seeded with 7, with a player standing two
 * blocks from a machine placed at POS. Most tests spin by clicking the screen's button and then
 * check payment, refusals, reel timing, payouts, drawing, saved state, probability bands, level
 * changes and trigger conditions. Outcomes are fixed by swapping the world random for one that
 * returns one double for every draw and a cycling list of ints. startAtLevel forces the machine's
 * level by reading a crafted tag before the spin. The config is reloaded after each test, because
 * several tests overwrite its probability rows.
 */
package io.github.sybetix.cobbledollars_ticket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import io.github.sybetix.cobbledollars_ticket.advancement.SlotWinningTrigger;
import io.github.sybetix.cobbledollars_ticket.block.SlotMachineBlock;
import io.github.sybetix.cobbledollars_ticket.block.entity.NormalSlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.block.entity.SlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.block.entity.WinningResult;
import io.github.sybetix.cobbledollars_ticket.client.screen.SlotMachineScreen;
import io.github.sybetix.cobbledollars_ticket.init.ModBlocks;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;
import io.github.sybetix.cobbledollars_ticket.init.ModSounds;
import io.github.sybetix.cobbledollars_ticket.network.SpinRequestPayload;
import io.github.sybetix.cobbledollars_ticket.screen.SlotMachineScreenHandler;

import java.math.BigInteger;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.GameHost;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SlotMachineTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private GameHost host;
    private class_3222 player;

    @BeforeEach
    void setUp() {
        host = GameHost.start(7L);
        player = host.addPlayer("Steve", 0.5, 64, 2.5);
        place(ModBlocks.SLOT_MACHINE_BLOCK);
    }

    @AfterEach
    void restoreConfig() {
        // Reloading puts back the probability rows that tests change through ModConfig.get().
        ModConfig.load();
    }

    private void place(class_2248 block) {
        player.setStackInHand(class_1268.field_5808, new class_1799(block));
        host.placeBlock(player, class_1268.field_5808, POS);
    }

    private SlotMachineBlockEntity machine() {
        return (SlotMachineBlockEntity) host.world().method_8321(POS);
    }

    /**
     * The click at 190,105 falls inside the button that the rendering test finds drawn at 188,103
     * with size 50x14.
     */
    private void clickSpin() {
        host.useBlock(player, POS);
        host.client().currentScreen.mouseClicked(190, 105);
    }

    /**
     * Sums the counts of every inventory stack of item, so stacks of 64 and 56 give 120.
     */
    private int count(class_1792 item) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(item)) total += player.method_31548().method_5438(slot).method_7947();
        }
        return total;
    }

    private long played(class_3414 sound) {
        return host.world().getSounds().stream().filter(s -> s.sound() == sound).count();
    }

    /** A world random whose doubles are all the roll and whose ints come from the list. */
    private static class_5819 rolls(double roll, int... ints) {
        // Only the bounded int and the double draws are scripted. The int list cycles, so with
        // ints 1,2,3 a fourth call returns 1 again.
        return new class_5819() {
            private int next;

            @Override
            public int method_43048(int bound) {
                // With no ints given, a call here divides by zero and throws.
                return ints[next++ % ints.length];
            }

            @Override
            public double method_43058() {
                return roll;
            }
        };
    }

    /**
     * Sets only the level through a tag holding "level", installs the scripted random, and starts
     * the spin directly on the block entity instead of through the screen.
     */
    private void startAtLevel(int level, double roll, int... ints) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("level", level);
        machine().read(nbt, class_7225.class_7874.EMPTY);
        host.world().setRandom(rolls(roll, ints));
        machine().startSpin(player);
    }

    @Test
    void rightClickOpensTheServerHandlerAndTheClientScreenOverItsOwnHandler() {
        host.useBlock(player, POS);

        SlotMachineScreen screen = assertInstanceOf(SlotMachineScreen.class, host.client().currentScreen);
        SlotMachineScreenHandler server = assertInstanceOf(SlotMachineScreenHandler.class, player.field_7512);
        // Client and server each hold their own handler object, but both must point at POS.
        assertNotSame(server, screen.method_17577());
        assertEquals(POS, screen.method_17577().getBlockPos());
        assertEquals(POS, server.getBlockPos());
    }

    @Test
    void spinTakesTicketsFirstAndTheRestFromCobbleDollars() {
        player.method_31548().method_7394(new class_1799(ModItems.cobbledollars_ticket_1000, 2));
        PlayerExtensionKt.setCobbleDollars(player, BigInteger.valueOf(5000));
        clickSpin();
        assertEquals(1, count(ModItems.cobbledollars_ticket_1000));
        assertEquals(BigInteger.valueOf(5000), PlayerExtensionKt.getCobbleDollars(player));
        assertTrue(machine().isSpinning());

        // The tick test pays out on tick 60, so by then the spin is over. The leftover ticket in
        // slot 0 is then cleared so that the next spin must take 1000 from 5000, leaving 4000.
        host.tick(60);
        player.method_31548().setStack(0, class_1799.field_8037);
        clickSpin();
        assertEquals(BigInteger.valueOf(4000), PlayerExtensionKt.getCobbleDollars(player));
        assertTrue(machine().isSpinning());
    }

    @Test
    void refusalsForNoMoneyASecondSpinAndADistantPlayer() {
        // With no tickets and no money, the spin is refused with an action bar message and the
        // miss sound.
        clickSpin();
        assertFalse(machine().isSpinning());
        assertEquals("[action bar] Not enough tickets or CobbleDollars: a play costs 1000.", player.messages().get(0));
        assertEquals(1, played(ModSounds.SLOT_MISS));

        PlayerExtensionKt.setCobbleDollars(player, BigInteger.valueOf(2000));
        clickSpin();
        // The payload is sent straight from the client, because the screen draws its button
        // disabled while the reels spin. The server must still refuse the request without charging
        // a second 1000.
        ClientPlayNetworking.send(new SpinRequestPayload(POS));
        assertEquals("[action bar] The reels are already spinning!", player.messages().get(1));
        assertEquals(BigInteger.valueOf(1000), PlayerExtensionKt.getCobbleDollars(player));

        host.tick(60);
        // At x 8.6 the player is 8.1 blocks from the block centre at 0.5, 64.5, 0.5. The request
        // from there must leave both the spin state and the balance unchanged.
        player.setPosition(8.6, 64.5, 0.5);
        ClientPlayNetworking.send(new SpinRequestPayload(POS));
        assertFalse(machine().isSpinning());
        assertEquals(BigInteger.valueOf(1000), PlayerExtensionKt.getCobbleDollars(player));
        assertEquals(3, player.messages().size());
    }

    @Test
    void tickingStopsTheReelsThenPaysThePrizeAndGrantsTheAdvancement() {
        // The row {1,0,0,0} puts every roll below 1 into the first band, which the band test maps
        // to icons 3,3,3 and which here pays the jackpot.
        ModConfig.get().normalProbabilities[0] = new double[]{1, 0, 0, 0};
        PlayerExtensionKt.setCobbleDollars(player, BigInteger.valueOf(1000));
        clickSpin();
        host.world().setRandom(rolls(0.5));
        // No reel stops within 19 ticks, all three by tick 50, nothing paid at 59, and the payout
        // lands exactly on tick 60.
        host.tick(19);
        assertEquals(0, played(ModSounds.SLOT_REEL_STOP));
        host.tick(31);
        assertEquals(3, played(ModSounds.SLOT_REEL_STOP));
        host.tick(9);
        assertEquals(0, count(ModItems.cobbledollars_ticket_1000));
        assertTrue(host.completedAdvancements(player).isEmpty());

        host.tick(1);
        // The 120 tickets fill slot 0 to 64 and put the other 56 elsewhere in the inventory.
        assertEquals(64, player.method_31548().method_5438(0).method_7947());
        assertEquals(120, count(ModItems.cobbledollars_ticket_1000));
        assertEquals("[chat] You won 120000 CobbleDollars in tickets!", player.messages().get(0));
        assertEquals(1, played(ModSounds.SLOT_JACKPOT));
        assertEquals(List.of(Cobbledollars_ticket.id("slot_winning")), host.completedAdvancements(player));
        assertFalse(machine().isSpinning());
    }

    @Test
    void screenDrawsTheLevelBackgroundSpinningReelsThenTheServerIcons() {
        PlayerExtensionKt.setCobbleDollars(player, BigInteger.valueOf(1000));
        // With the default level 2 row, the bands add up to 0.0045+0.02+0.10+0.15 = 0.2745, so
        // 0.99 is a miss. The first ints 1,1,1 are three equal icons and get redrawn, which leaves
        // 3,0,2.
        startAtLevel(2, 0.99, 1, 1, 1, 3, 0, 2);
        host.useBlock(player, POS);
        host.tick(2);
        List<String> spinning = host.client().render().drawn();
        // The level picks the background texture, and the button shows its disabled form while the
        // reels spin.
        assertTrue(spinning.get(0).startsWith("texture cobbledollars_ticket:textures/gui/slot_machine_gui_background_2.png at 125,37"));
        assertTrue(spinning.contains("texture minecraft:widget/button_disabled at 188,103 size 50x14"));
        assertTrue(spinning.contains("text \"Spinning...\" at 180,106"));

        host.tick(60);
        List<String> stopped = host.client().render().drawn();
        // The stopped reels show the server's icons in reel order, 44 pixels apart, right after
        // the background.
        assertEquals(List.of("texture cobbledollars_ticket:textures/gui/slot_icon_3.png at 153,66 size 32x32",
            "texture cobbledollars_ticket:textures/gui/slot_icon_0.png at 197,66 size 32x32",
            "texture cobbledollars_ticket:textures/gui/slot_icon_2.png at 241,66 size 32x32"), stopped.subList(1, 4));
        assertTrue(stopped.contains("text \"Spin\" at 201,106"));
    }

    @Test
    void stateSurvivesWritingAndReadingNbt() {
        // The ints 0,1,2 are not all equal, so this miss keeps them as they are.
        startAtLevel(3, 0.99, 0, 1, 2);
        host.tick(5);
        class_2487 nbt = machine().createNbt(class_7225.class_7874.EMPTY);
        NormalSlotMachineBlockEntity loaded = new NormalSlotMachineBlockEntity(POS, machine().method_11010());
        loaded.read(nbt, class_7225.class_7874.EMPTY);

        assertEquals(3, loaded.getCurrentLevel());
        assertTrue(loaded.isSpinning());
        // Five ticks into a 60 tick spin leave 55, so the remaining count has to be saved along
        // with the reels, the result and the spinning player's id.
        assertEquals(55, loaded.getSpinTicksRemaining());
        assertArrayEquals(new int[]{0, 1, 2}, loaded.getLastReelIcons());
        assertEquals("MISS", loaded.createNbt(class_7225.class_7874.EMPTY).method_10558("last_result"));
        assertEquals(player.method_5667(), loaded.createNbt(class_7225.class_7874.EMPTY).method_25926("spinningPlayer"));
    }

    @Test
    void probabilityBandsComeFromTheConfigRowOfTheMachineLevel() {
        ModConfig.get().normalProbabilities[2] = new double[]{0.1, 0.2, 0.3, 0.3};
        // This row's cumulative edges are 0.1, 0.3, 0.6 and 0.9, so each roll lands in its own
        // band. 0.95 lies past them all and is a miss that keeps the ints 1,2,3.
        double[] rolls = {0.05, 0.2, 0.5, 0.8, 0.95};
        int[][] icons = {{3, 3, 3}, {2, 2, 2}, {1, 1, 1}, {0, 0, 0}, {1, 2, 3}};
        for (int i = 0; i < rolls.length; i++) {
            startAtLevel(2, rolls[i], 1, 2, 3);
            assertArrayEquals(icons[i], machine().getLastReelIcons(), "roll " + rolls[i]);
        }
    }

    @Test
    void aMissRerollsThreeEqualIcons() {
        // Only the first triple 2,2,2 is all equal; the second draw, 2,2,3, has just a pair, and
        // the miss keeps it.
        startAtLevel(0, 0.99, 2, 2, 2, 2, 2, 3);
        assertArrayEquals(new int[]{2, 2, 3}, machine().getLastReelIcons());
    }

    @Test
    void levelMovesUpOrDownWithinZeroToThreeIntoTheBlockState() {
        // With the default rows, 0.01 falls in level 0's third band (0.0055 to 0.0455) and moves
        // the level up to 1. In level 3's row it falls in the second band (0.0095 to 0.0495) and
        // moves the level down to 2.
        int[][] cases = {{0, 1}, {3, 2}};
        for (int[] levels : cases) {
            startAtLevel(levels[0], 0.01, 0, 1, 2);
            host.tick(60);
            assertEquals(levels[1], machine().getCurrentLevel());
            // The block state must follow the block entity's level.
            assertEquals(levels[1], host.world().method_8320(POS).method_11654(SlotMachineBlock.LEVEL));
        }
        assertEquals(1, played(ModSounds.SLOT_LEVEL_UP));
        assertEquals(1, played(ModSounds.SLOT_LEVEL_DOWN));

        // 0.1 falls in level 0's fourth band (0.0455 to 0.1455), and the level stays at 0.
        startAtLevel(0, 0.1, 0, 1, 2);
        host.tick(60);
        assertEquals(0, machine().getCurrentLevel());
    }

    private List<Integer> dropped(class_1792 item) {
        // Lists the counts of the dropped item entity stacks that hold item.
        return host.world().getEntities().stream().filter(e -> e instanceof class_1542)
            .map(e -> ((class_1542) e).getStack()).filter(s -> s.method_31574(item)).map(class_1799::method_7947).toList();
    }

    @Test
    void prizeIsSplitIntoStacksOf64AndWhatTheInventoryCannotTakeIsDropped() {
        ModConfig.get().normalProbabilities[0] = new double[]{1, 0, 0, 0};
        ModConfig.get().premiumProbabilities[0] = new double[]{1, 0, 0, 0};
        // Only slot 35 can still take tickets: its 10 leave room for 54 more.
        for (int slot = 0; slot < 35; slot++) player.method_31548().setStack(slot, new class_1799(ModItems.merchant_opener));
        player.method_31548().setStack(35, new class_1799(ModItems.cobbledollars_ticket_1000, 10));
        startAtLevel(0, 0.5);
        host.tick(60);
        assertEquals(64, count(ModItems.cobbledollars_ticket_1000));
        // The 120 tickets come as stacks of 64 and 56. Slot 35 takes 54 of the first stack, its
        // other 10 are dropped, and all 56 of the second stack are dropped.
        assertEquals(List.of(10, 56), dropped(ModItems.cobbledollars_ticket_1000));

        // On the premium block the prize is 150 tickets of 10000, split 64, 64, 22. Slot 35 again
        // takes 54, so 10, 64 and 22 are dropped.
        host.world().method_8652(POS, ModBlocks.PREMIUM_SLOT_MACHINE_BLOCK.method_9564(), 3);
        player.method_31548().setStack(35, new class_1799(ModItems.cobbledollars_ticket_10000, 10));
        startAtLevel(0, 0.5);
        host.tick(60);
        assertEquals(64, count(ModItems.cobbledollars_ticket_10000));
        assertEquals(List.of(10, 64, 22), dropped(ModItems.cobbledollars_ticket_10000));
    }

    @Test
    void triggerConditionsFilterOnTheResultWhenGiven() {
        // A "result" key limits the condition to that result, while an empty object accepts
        // CHERRY_MATCH as well.
        SlotWinningTrigger.Conditions jackpotOnly = SlotWinningTrigger.Conditions.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"result\": \"jackpot\"}")).getOrThrow();
        SlotWinningTrigger.Conditions any = SlotWinningTrigger.Conditions.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{}")).getOrThrow();

        assertTrue(jackpotOnly.matches(WinningResult.JACKPOT));
        assertFalse(jackpotOnly.matches(WinningResult.BIG_WIN));
        assertTrue(any.matches(WinningResult.CHERRY_MATCH));
    }
}
