// Stand-in for Minecraft: BlockItem, which places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.getId(block);
        return "block." + id.namespace() + "." + id.path();
    }

    /** Places the block where the context points, if its placement state exists and it may stand there. */
    public class_1269 place(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = block.method_9605(context);
        if (state == null || !world.method_8320(pos).method_45474() || !block.method_9558(state, world, pos)
                || !world.method_8652(pos, state, 11)) {
            return class_1269.field_5814;
        }
        // Unlike Minecraft, no place sound is played and no game event is emitted.
        block.method_9567(world, pos, state, context.getPlayer(), context.getStack());
        if (!context.getPlayer().method_7337()) context.getStack().method_7934(1);
        return class_1269.field_5812;
    }
}
