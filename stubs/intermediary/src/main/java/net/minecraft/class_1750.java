// Stand-in for Minecraft: ItemPlacementContext.
package net.minecraft;

public final class class_1750 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_2338 pos;

    public class_1750(class_1657 player, class_1268 hand, class_2338 pos) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    /**
     * Returns the given position as is, where Minecraft offsets past the clicked face unless that
     * block is replaceable.
     */
    public class_2338 method_8037() {
        return pos;
    }

    public class_1937 method_8045() {
        return player.method_37908();
    }

    public class_2350 method_8042() {
        return player.getHorizontalFacing();
    }

    public class_1657 getPlayer() {
        return player;
    }

    public class_1799 getStack() {
        return player.method_5998(hand);
    }
}
