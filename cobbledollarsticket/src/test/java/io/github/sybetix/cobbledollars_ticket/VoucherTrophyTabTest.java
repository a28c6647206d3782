/*
 * Tests the voucher and coin items, trophy placement and breaking, the creative tab and data
 * generation. Each test runs in a fresh game host seeded with 3, with a player at 0.5, 64, -4.5.
 * The helpers put a stack in the main hand and then use it, place it or break a block with it.
 * Drops are read from the item entities left in the world.
 */
package io.github.sybetix.cobbledollars_ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import io.github.sybetix.cobbledollars_ticket.init.ModBlocks;
import io.github.sybetix.cobbledollars_ticket.init.ModItemGroups;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;

import java.math.BigInteger;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.GameHost;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VoucherTrophyTabTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private GameHost host;
    private class_3222 player;

    @BeforeEach
    void setUp() {
        host = GameHost.start(3L);
        player = host.addPlayer("Alex", 0.5, 64, -4.5);
    }

    /**
     * Returns what is left in the main hand after one use, so 5 tickets become 4 unless the player
     * sneaks.
     */
    private int useVoucher(class_1792 item, int count, boolean sneaking) {
        player.setStackInHand(class_1268.field_5808, new class_1799(item, count));
        player.setSneaking(sneaking);
        host.useItem(player, class_1268.field_5808);
        return player.method_6047().method_7947();
    }

    private class_1269 place(class_1935 item, class_2338 pos) {
        player.setStackInHand(class_1268.field_5808, new class_1799(item));
        return host.placeBlock(player, class_1268.field_5808, pos);
    }

    private List<class_1799> drops() {
        return host.world().getEntities().stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).getStack()).toList();
    }

    @Test
    void voucherRunsTheGiveCommandUsesOneItemOrTheStackWhenSneakingAndPlaysACoinSound() {
        // One use of a ticket runs a single logged give command that names the player and the
        // value, and adds 1000.
        assertEquals(4, useVoucher(ModItems.cobbledollars_ticket_1000, 5, false));
        assertEquals(BigInteger.valueOf(1000), PlayerExtensionKt.getCobbleDollars(player));
        assertEquals(List.of("/cobbledollars give Alex 1000 -> 1"), host.server().method_3734().log());
        assertEquals(1, host.world().getSounds().size());

        // Sneaking spends all 7 coins of 10 at once: 1000 + 70 = 1070. The coin sound plays at
        // pitch 1.2.
        assertEquals(0, useVoucher(ModItems.cobbledollars_coin_10, 7, true));
        assertEquals(BigInteger.valueOf(1070), PlayerExtensionKt.getCobbleDollars(player));
        assertEquals(1.2f, host.world().getSounds().get(1).pitch());
    }

    @Test
    void tooltipShowsTheVoucherOrCoinLineAndTheSneakHint() {
        // A ticket's tooltip has three lines: the name, the voucher line and the sneak hint. A
        // coin shows the coin line second.
        List<String> voucher = new class_1799(ModItems.cobbledollars_ticket_1000).getTooltip(class_1792.class_9635.DEFAULT, class_1836.BASIC).stream().map(class_2561::getString).toList();
        List<String> coin = new class_1799(ModItems.cobbledollars_coin_100).getTooltip(class_1792.class_9635.DEFAULT, class_1836.BASIC).stream().map(class_2561::getString).toList();

        assertEquals(List.of("1,000 CobbleDollar Ticket", "A voucher: use it to add its value to your CobbleDollars.", "Sneak while using to use the whole stack."), voucher);
        assertEquals("A coin: use it to add its value to your CobbleDollars.", coin.get(1));
    }

    @Test
    void placingATrophySetsBothHalvesFacingThePlayer() {
        // Yaw 90 looks toward negative x, so a trophy turned to face the player points east.
        player.setYaw(90);
        assertEquals(class_1269.field_5812, place(ModBlocks.GOLD_TROPHY, POS));

        assertEquals("cobbledollars_ticket:gold_trophy[half=lower,facing=east]", host.world().method_8320(POS).toString());
        assertEquals("cobbledollars_ticket:gold_trophy[half=upper,facing=east]", host.world().method_8320(POS.method_10084()).toString());
    }

    @Test
    void placingATrophyWithoutRoomAboveOrAtTheTopIsRefused() {
        place(ModBlocks.GOLD_TROPHY, POS);

        // The lower half at POS.down() would need POS for its upper half, and the gold trophy
        // already fills POS. At y 319 the upper half would land above the top layer, while y 318
        // still leaves room.
        assertEquals(class_1269.field_5814, place(ModBlocks.SILVER_TROPHY, POS.method_10074()));
        assertEquals(class_1269.field_5814, place(ModBlocks.SILVER_TROPHY, new class_2338(5, 319, 5)));
        assertEquals(class_1269.field_5812, place(ModBlocks.SILVER_TROPHY, new class_2338(5, 318, 5)));
        // The refused placement must leave air behind, not a lone half.
        assertTrue(host.world().method_8320(POS.method_10074()).method_27852(class_2246.field_10124));
    }

    @Test
    void breakingDropsOneItemOnlyWithAPickaxeFromAMachineOrEitherTrophyHalfAndNoneInCreative() {
        class_2338 machine = new class_2338(3, 64, 0);
        place(ModBlocks.SLOT_MACHINE_BLOCK, machine);
        place(ModBlocks.BRONZE_TROPHY, POS);
        // Breaking with a bare hand clears the machine and both trophy halves, but drops nothing.
        host.breakBlock(player, machine);
        host.breakBlock(player, POS);
        assertTrue(host.world().method_8320(machine).method_27852(class_2246.field_10124));
        assertTrue(host.world().method_8320(POS.method_10084()).method_27852(class_2246.field_10124));
        assertEquals(0, drops().size());

        // Breaking either half of a trophy with the pickaxe drops exactly one trophy, and the
        // machine drops one of itself.
        place(ModBlocks.BRONZE_TROPHY, POS);
        breakWithPickaxe(POS.method_10084());
        place(ModBlocks.BRONZE_TROPHY, POS);
        breakWithPickaxe(POS);
        place(ModBlocks.SLOT_MACHINE_BLOCK, machine);
        breakWithPickaxe(machine);
        for (class_2338 pos : new class_2338[]{POS, POS.method_10084(), machine}) assertTrue(host.world().method_8320(pos).method_27852(class_2246.field_10124));
        assertEquals(List.of(ModBlocks.BRONZE_TROPHY.method_8389(), ModBlocks.BRONZE_TROPHY.method_8389(), ModBlocks.SLOT_MACHINE_BLOCK.method_8389()),
            drops().stream().map(class_1799::getItem).toList());
        assertTrue(drops().stream().allMatch(stack -> stack.method_7947() == 1));

        player.setCreative(true);
        place(ModBlocks.BRONZE_TROPHY, POS);
        breakWithPickaxe(POS.method_10084());
        // In creative mode the break adds no drop, so the count stays at 3.
        assertEquals(3, drops().size());
    }

    private void breakWithPickaxe(class_2338 pos) {
        player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8403));
        host.breakBlock(player, pos);
    }

    @Test
    void creativeTabListsItsTwelveEntriesInOrderWithTheTicketIcon() {
        List<class_1792> expected = List.of(ModItems.cobbledollars_coin_10, ModItems.cobbledollars_coin_100, ModItems.cobbledollars_ticket_1000,
            ModItems.cobbledollars_ticket_10000, ModItems.cobbledollars_ticket_100000, ModItems.cobbledollars_ticket_1000000, ModItems.merchant_opener,
            ModBlocks.SLOT_MACHINE_BLOCK.method_8389(), ModBlocks.PREMIUM_SLOT_MACHINE_BLOCK.method_8389(), ModBlocks.GOLD_TROPHY.method_8389(),
            ModBlocks.SILVER_TROPHY.method_8389(), ModBlocks.BRONZE_TROPHY.method_8389());

        assertEquals(expected, ModItemGroups.COBBLEDOLLARS_TICKET_GROUP.getDisplayStacks().stream().map(class_1799::getItem).toList());
        assertEquals(ModItems.cobbledollars_ticket_1000, ModItemGroups.COBBLEDOLLARS_TICKET_GROUP.getIcon().getItem());
    }

    @Test
    void datagenEntrypointCreatesOneEmptyPack(@TempDir Path output) {
        FabricDataGenerator generator = GameHost.runDatagen(output);

        // The datagen entrypoint must add exactly one pack, and that pack holds no providers.
        assertEquals(1, generator.getPacks().size());
        assertTrue(generator.getPacks().get(0).getProviders().isEmpty());
    }
}
