// Stand-in for Minecraft: RegistryWrapper; the lookup passed to NBT reads and writes.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7874 EMPTY = new class_7874() {};
    }
}
