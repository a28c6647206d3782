// Stand-in for Minecraft: BlockHitResult, the block a player aims at.
package net.minecraft;

public record class_3965(class_2338 method_17777) {
}
