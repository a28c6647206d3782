/*
 * Plays the cobbledollars_ticket mod through a scripted session and prints each result to standard
 * output. main starts one host and prints the loaded mods, the config file and the ids in seven
 * registries. It then adds a single player, Steve, who is passed to each later step: slot
 * machines, then vouchers and coins, then trophies. The creative tab and a data generation run
 * follow. Each step starts from the state the previous ones left, such as the tickets and
 * CobbleDollars given in slotMachines and the position Steve was moved to. Helpers place and break
 * blocks, use items, and count or print what changed.
 */
package example.cobbledollarsticket;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import io.github.sybetix.cobbledollars_ticket.ModConfig;
import io.github.sybetix.cobbledollars_ticket.block.SlotMachineBlock;
import io.github.sybetix.cobbledollars_ticket.block.entity.NormalSlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.block.entity.SlotMachineBlockEntity;
import io.github.sybetix.cobbledollars_ticket.init.ModBlocks;
import io.github.sybetix.cobbledollars_ticket.init.ModItemGroups;
import io.github.sybetix.cobbledollars_ticket.init.ModItems;
import io.github.sybetix.cobbledollars_ticket.network.SpinRequestPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.GameHost;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/** Starts the stand-in game with the mod on the class path and plays the mod's jobs once, as a player would. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        GameHost host = GameHost.start(42L);
        section("Start");
        System.out.println("Mods loaded: " + FabricLoader.getInstance().getModIds());
        // The file is read from the mod's own config directory. readString throws IOException if
        // the file does not exist, and main passes it on.
        Path config = ModConfig.getConfigDir().resolve("config.json");
        System.out.println("Config file: " + config);
        System.out.println(Files.readString(config));
        printIds("Items", class_7923.field_41178);
        printIds("Blocks", class_7923.field_41175);
        printIds("Block entity types", class_7923.field_41181);
        printIds("Sounds", class_7923.field_41172);
        printIds("Screen handlers", class_7923.field_41187);
        printIds("Item groups", class_7923.field_44687);
        printIds("Criteria", class_7923.field_47496);

        // Steve starts at (0.5, 64, 2.5), close to the slot machines placed later at (0, 64, 0)
        // and (3, 64, 0).
        class_3222 steve = host.addPlayer("Steve", 0.5, 64, 2.5);
        slotMachines(host, steve);
        vouchers(host, steve);
        trophies(host, steve);

        section("Creative tab");
        class_1761 tab = ModItemGroups.COBBLEDOLLARS_TICKET_GROUP;
        System.out.println(tab.getDisplayName().getString() + ", icon " + tab.getIcon());
        tab.getDisplayStacks().forEach(stack -> System.out.println("  " + stack.getName().getString()));

        section("Datagen");
        // Data generation writes into a new temporary directory, and each pack is printed with its
        // output directory and provider count.
        Path output = Files.createTempDirectory("datagen");
        GameHost.runDatagen(output).getPacks().forEach(pack -> System.out.println("Pack in " + pack.getOutputDir() + " with "
            + pack.getProviders().size() + " providers"));
    }

    private static void vouchers(GameHost host, class_3222 steve) {
        section("Money vouchers and coins");
        // Four ids in the cobblemon namespace are added to the registry printed as Sounds before
        // any voucher or coin is used. Each holds a value built from its own id by
        // class_3414.method_47908.
        for (String sound : new String[]{"block.relic_coin_sack.place", "block.relic_coin_pouch.place", "block.relic_coin_sack.step", "block.relic_coin_sack.hit"}) {
            class_2960 id = class_2960.method_60655("cobblemon", sound);
            class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
        }
        System.out.println("(Cobblemon's coin sounds registered, as when Cobblemon is installed)");
        // The coins are used sneaking and the tickets standing. Each call starts from the balance
        // the previous one left.
        use(host, steve, new class_1799(ModItems.cobbledollars_ticket_1000, 5), false);
        use(host, steve, new class_1799(ModItems.cobbledollars_coin_100, 5), true);
        use(host, steve, new class_1799(ModItems.cobbledollars_ticket_1000000, 1), false);
        System.out.println("Commands run: " + host.server().method_3734().log());
    }

    /**
     * Prints the tooltip, puts the stack in the hand it then uses, and compares CobbleDollars
     * before and after. The sound shown is the last one the world recorded, so get(size - 1)
     * throws if none was ever recorded. Sneaking is reset at the end so that later steps act
     * standing.
     */
    private static void use(GameHost host, class_3222 player, class_1799 stack, boolean sneaking) {
        System.out.println(stack.getName().getString() + " tooltip: " + stack.getTooltip(class_1792.class_9635.DEFAULT, class_1836.BASIC).stream().map(class_2561::getString).toList());
        player.setStackInHand(class_1268.field_5808, stack);
        player.setSneaking(sneaking);
        BigInteger before = PlayerExtensionKt.getCobbleDollars(player);
        host.useItem(player, class_1268.field_5808);
        List<class_1937.Sound> sounds = host.world().getSounds();
        System.out.println("  used " + (sneaking ? "sneaking" : "standing") + ": CobbleDollars " + before + " -> " + PlayerExtensionKt.getCobbleDollars(player)
            + ", left in hand: " + player.method_5998(class_1268.field_5808) + ", sound: " + sounds.get(sounds.size() - 1));
        player.setSneaking(false);
    }

    private static void trophies(GameHost host, class_3222 steve) {
        section("Trophies");
        // The placements below are made from this position and yaw, not from where slotMachines
        // left Steve.
        steve.setPosition(10.5, 64, 5.5);
        steve.setYaw(0);
        class_2338 gold = new class_2338(10, 64, 10);
        place(host, steve, ModBlocks.GOLD_TROPHY, gold);
        // Prints the state at gold.method_10084(), which the label calls the block above. It also
        // prints the outline shape at both positions to show what the trophy occupies.
        System.out.println("Above it: " + host.world().method_8320(gold.method_10084()));
        System.out.println("Outline shapes: lower " + host.world().method_8320(gold).getOutlineShape(host.world(), gold)
            + ", upper " + host.world().method_8320(gold.method_10084()).getOutlineShape(host.world(), gold.method_10084()));
        // Three more placements: a silver trophy at gold.method_10074(), a bronze one at height
        // 319, and a silver one at (14, 64, 10). place() prints whether each was placed or
        // refused.
        place(host, steve, ModBlocks.SILVER_TROPHY, gold.method_10074());
        place(host, steve, ModBlocks.BRONZE_TROPHY, new class_2338(12, 319, 10));
        class_2338 silver = new class_2338(14, 64, 10);
        place(host, steve, ModBlocks.SILVER_TROPHY, silver);
        // Both breaks are printed against the trophy's lower position, passed as shown. So both
        // halves appear before and after, whether the break hits the upper half (gold) or the
        // lower half (silver).
        breakBlock(host, steve, new class_1799(class_1802.field_8403), "upper half of the gold trophy", gold.method_10084(), gold);
        breakBlock(host, steve, new class_1799(class_1802.field_8403), "lower half of the silver trophy", silver, silver);
    }

    private static void slotMachines(GameHost host, class_3222 steve) {
        section("Slot machine: open the screen");
        class_2338 machine = new class_2338(0, 64, 0);
        class_2338 premium = new class_2338(3, 64, 0);
        place(host, steve, ModBlocks.SLOT_MACHINE_BLOCK, machine);
        place(host, steve, ModBlocks.PREMIUM_SLOT_MACHINE_BLOCK, premium);
        // Two 1,000 tickets and 60,000 CobbleDollars pay for the spins below. Per the section
        // titles, the tickets are used first and CobbleDollars after.
        steve.method_31548().method_7394(new class_1799(ModItems.cobbledollars_ticket_1000, 2));
        PlayerExtensionKt.setCobbleDollars(steve, BigInteger.valueOf(60000));
        // Using the block sets a handler on Steve (field_7512) and a screen on the client. The
        // print compares their classes and that of the screen's own handler.
        host.useBlock(steve, machine);
        class_437 screen = host.client().currentScreen;
        System.out.println("Server handler: " + steve.field_7512.getClass().getSimpleName() + ", client screen: "
            + screen.getClass().getSimpleName() + " over its own " + ((class_465<?>) screen).method_17577().getClass().getSimpleName());

        section("Slot machine: Spin (paid with a 1,000 ticket)");
        printMoney(steve);
        // The click at (190, 105) on the open screen starts the spin. Money printed before it and
        // two ticks after shows the ticket taken.
        screen.mouseClicked(190, 105);
        host.tick(2);
        printMoney(steve);
        printScreen(host, "Screen while the reels spin");
        // A spin request sent straight through the network, two ticks into the running spin.
        ClientPlayNetworking.send(new SpinRequestPayload(machine));
        SlotMachineBlockEntity entity = (SlotMachineBlockEntity) host.world().method_8321(machine);
        // The block entity is saved mid-spin and read into a new NormalSlotMachineBlockEntity at
        // the same position. The printed level, spinning flag, remaining ticks and reels show what
        // survives the round trip.
        class_2487 saved = entity.createNbt(class_7225.class_7874.EMPTY);
        System.out.println("Saved mid-spin: " + saved);
        NormalSlotMachineBlockEntity loaded = new NormalSlotMachineBlockEntity(machine, host.world().method_8320(machine));
        loaded.read(saved, class_7225.class_7874.EMPTY);
        System.out.println("Loaded: level " + loaded.getCurrentLevel() + ", spinning " + loaded.isSpinning() + ", ticks left "
            + loaded.getSpinTicksRemaining() + ", reels " + Arrays.toString(loaded.getLastReelIcons()));
        // 20 ticks, then 40 more; with the 2 ticked after the click that makes 62 ticks, by which
        // the title says the spin is over.
        host.tick(20);
        printScreen(host, "Screen 20 ticks later (first reel stopped)");
        host.tick(40);
        printScreen(host, "Screen when the spin is over");
        printMoney(steve);

        section("Slot machine: spin until a win (paid with the ticket left, then CobbleDollars)");
        // Spins 2 to 40, so at most 39 more, each waiting 61 ticks before reading the reels, the
        // block's LEVEL property and Steve's last message. The loop stops early once any
        // advancement is complete.
        for (int spin = 2; spin <= 40 && host.completedAdvancements(steve).isEmpty(); spin++) {
            screen.mouseClicked(190, 105);
            host.tick(61);
            System.out.println("Spin " + spin + ": reels " + Arrays.toString(entity.getLastReelIcons()) + ", level "
                + host.world().method_8320(machine).method_11654(SlotMachineBlock.LEVEL) + ", " + steve.messages().get(steve.messages().size() - 1));
        }
        printMoney(steve);
        System.out.println("Advancements: " + host.completedAdvancements(steve));
        System.out.println("Sounds of the last spin:");
        // The last five sounds; subList throws if fewer than five were recorded.
        host.world().getSounds().subList(host.world().getSounds().size() - 5, host.world().getSounds().size()).forEach(sound -> System.out.println("  " + sound));

        section("Premium slot machine: refusals and a spin paid in CobbleDollars");
        host.useBlock(steve, premium);
        // The balance is set before each click, 5,000 then 15,000, so the same click meets two
        // balances. A direct request follows, and the last two messages are printed.
        PlayerExtensionKt.setCobbleDollars(steve, BigInteger.valueOf(5000));
        host.client().currentScreen.mouseClicked(190, 105);
        PlayerExtensionKt.setCobbleDollars(steve, BigInteger.valueOf(15000));
        host.client().currentScreen.mouseClicked(190, 105);
        ClientPlayNetworking.send(new SpinRequestPayload(premium));
        steve.messages().subList(steve.messages().size() - 2, steve.messages().size()).forEach(System.out::println);
        printMoney(steve);
        // Steve is moved to x 20.5, about 20 blocks from the normal machine at x 0, and asks it to
        // spin over the network. isSpinning and the balance show whether the request was acted on.
        steve.setPosition(20.5, 64, 0.5);
        ClientPlayNetworking.send(new SpinRequestPayload(machine));
        System.out.println("Spin asked from 20 blocks away: machine spinning " + entity.isSpinning());
        printMoney(steve);
        host.tick(61);
        System.out.println(steve.messages().get(steve.messages().size() - 1));

        section("Slot machines: broken by hand, then with a pickaxe");
        // The first break uses class_1799.field_8037 and the second a new class_1802.field_8403
        // stack, so the drops of the two breaks can be compared.
        breakBlock(host, steve, class_1799.field_8037, "slot machine", machine, machine);
        breakBlock(host, steve, new class_1799(class_1802.field_8403), "premium slot machine", premium, premium);
    }

    /** Breaks the block at pos holding the tool; prints the block at shown and the one above it, before and after, and what dropped. */
    private static void breakBlock(GameHost host, class_3222 player, class_1799 tool, String what, class_2338 pos, class_2338 shown) {
        player.setStackInHand(class_1268.field_5808, tool);
        // A copy is taken before the break, so the after line can list only the class_1542
        // entities that were not present before.
        List<class_1297> before = List.copyOf(host.world().getEntities());
        System.out.println("Breaking the " + what + (tool.method_7960() ? " by hand" : " with " + tool) + ": before " + host.world().method_8320(shown)
            + " / " + host.world().method_8320(shown.method_10084()));
        host.breakBlock(player, pos);
        System.out.println("  after " + host.world().method_8320(shown) + " / " + host.world().method_8320(shown.method_10084()) + ", dropped: "
            + host.world().getEntities().stream().filter(entity -> entity instanceof class_1542 && !before.contains(entity)).toList());
    }

    /**
     * Puts the block's stack in the hand and places it at pos. Any result other than
     * class_1269.field_5812 prints as refused, and the state at pos is printed either way.
     */
    private static void place(GameHost host, class_3222 player, class_2248 block, class_2338 pos) {
        player.setStackInHand(class_1268.field_5808, new class_1799(block));
        System.out.println("Placing " + block.method_9518().getString() + " at " + pos + ": " + (host.placeBlock(player, class_1268.field_5808, pos) == class_1269.field_5812 ? "placed" : "refused")
            + ", block there: " + host.world().method_8320(pos));
    }

    private static void printMoney(class_3222 player) {
        System.out.println("1,000 tickets: " + count(player, ModItems.cobbledollars_ticket_1000) + ", CobbleDollars: "
            + PlayerExtensionKt.getCobbleDollars(player));
    }

    /**
     * Adds up the stack sizes of the item over every inventory slot. Two slots holding one ticket
     * each give 2, and no match gives 0.
     */
    private static int count(class_3222 player, class_1792 item) {
        return IntStream.range(0, player.method_31548().method_5439()).map(slot -> {
            class_1799 stack = player.method_31548().method_5438(slot);
            return stack.method_31574(item) ? stack.method_7947() : 0;
        }).sum();
    }

    /**
     * Prints each line the client render reports as drawn, indented under the title.
     */
    private static void printScreen(GameHost host, String title) {
        System.out.println(title + ":");
        host.client().render().drawn().forEach(line -> System.out.println("  " + line));
    }

    private static void section(String title) {
        System.out.println();
        System.out.println("== " + title + " ==");
    }

    private static void printIds(String what, class_2378<?> registry) {
        System.out.println(what + ": " + registry.ids());
    }
}
