// Stand-in for Minecraft: ServerPlayerEntity; the first player joined is the local client's.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

import org.jetbrains.annotations.Nullable;

public class class_3222 extends class_1657 {
    private int screenHandlerSyncId;

    public class_3222(class_1937 world, GameProfile profile) {
        super(world, profile);
    }

    /** Opens the handler on the server; for the local player the client gets its own handler and screen. */
    @Override
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        // Unlike Minecraft, an already open handler is not closed first and no open-screen packet
        // is sent.
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_310 client = class_310.method_1551();
        if (client != null && client.player == this && handler.getType() instanceof ExtendedScreenHandlerType<?, ?> type
                && factory instanceof ExtendedScreenHandlerFactory<?> extended) {
            class_1703 clientHandler = type.createClientHandler(screenHandlerSyncId, method_31548(), extended, this);
            handler.setSyncListener(clientHandler::method_7606);
            class_3929.open(clientHandler, client, factory.method_5476());
        }
        handler.method_7623();
        return OptionalInt.of(screenHandlerSyncId);
    }

    public void tick() {
        if (field_7512 != null) field_7512.method_7623();
    }
}
