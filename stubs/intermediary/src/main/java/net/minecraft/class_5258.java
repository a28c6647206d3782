// Stand-in for Minecraft: LootContextPredicate; the stand-in reads no loot conditions (see class_2048).
package net.minecraft;

public final class class_5258 {
    private class_5258() {}
}
