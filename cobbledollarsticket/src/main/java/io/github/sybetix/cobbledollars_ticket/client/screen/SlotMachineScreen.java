/*
 * Draws the client view of a slot machine from the state its SlotMachineScreenHandler exposes: a
 * background chosen by getCurrentLevel, three 32-pixel reel icons and a spin button. Pressing the
 * button only sends a SpinRequestPayload carrying the handler's block position, and the screen
 * never decides a result itself. Each frame, render reads isSpinning to enable or disable the
 * button. The background pass reads getSpinTicks to decide which reels still show random icons and
 * which show getReelIcon.
 */
package io.github.sybetix.cobbledollars_ticket.client.screen;

import io.github.sybetix.cobbledollars_ticket.network.SpinRequestPayload;
import io.github.sybetix.cobbledollars_ticket.screen.SlotMachineScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class SlotMachineScreen extends class_465<SlotMachineScreenHandler> {

    private class_4185 spinButton;
    /**
     * Holds the last random icon for each reel between frames, so a spinning reel only changes
     * picture when a new id is drawn, not on every frame.
     */
    private final int[] spinningReelIcons = {0, 0, 0};

    /**
     * Builds the path from the level number, so level 2 loads slot_machine_gui_background_2.png;
     * every level the handler can report needs its own texture file.
     */
    private class_2960 getBackgroundTexture(int level) {
        return class_2960.method_60655("cobbledollars_ticket", "textures/gui/slot_machine_gui_background_" + level + ".png");
    }

    private class_2960 getIconTexture(int iconId) {
        return class_2960.method_60655("cobbledollars_ticket", "textures/gui/slot_icon_" + iconId + ".png");
    }

    public SlotMachineScreen(SlotMachineScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The 176 by 166 panel size is used both for centring and for the drawn background region.
        this.field_2792 = 176;
        this.field_2779 = 166;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Centres field_22785 horizontally inside the panel: a title 60 pixels wide gives (176 -
        // 60) / 2 = 58.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;

        // Spin button
        int buttonWidth = 50;
        int buttonHeight = 14;
        // buttonX centres on the full screen width and buttonY starts from the same top edge
        // drawBackground uses, so the 50 by 14 button sits centred in the panel, 66 pixels below
        // its top.
        int buttonX = (this.field_22789 - buttonWidth) / 2;
        int buttonY = (this.field_22790 - this.field_2779) / 2 + 66;

        this.spinButton = class_4185.method_46430(class_2561.method_43471("gui.cobbledollars_ticket.button.spin"), button -> {
            // The click only sends the request; isSpinning, the spin ticks and the reel values
            // come back through the handler.
            ClientPlayNetworking.send(new SpinRequestPayload(this.field_2797.getBlockPos()));
        }).method_46433(buttonX, buttonY).method_46437(buttonWidth, buttonHeight).method_46431();

        this.method_37063(this.spinButton);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        boolean isServerSpinning = this.field_2797.isSpinning();

        // spinButton stays null until method_25426 has run. Updating it before the super call
        // makes the enabled state and label drawn this frame already match isSpinning.
        if (this.spinButton != null) {
            this.spinButton.field_22763 = !isServerSpinning;
            if (isServerSpinning) {
                this.spinButton.method_25355(class_2561.method_43471("gui.cobbledollars_ticket.button.spinning"));
            } else {
                this.spinButton.method_25355(class_2561.method_43471("gui.cobbledollars_ticket.button.spin"));
            }
        }

        super.method_25394(context, mouseX, mouseY, delta);
        // Called after super so that what it draws lands over the rest of the screen.
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Uses the same centring as the button: on a 400 by 300 screen the panel starts at x =
        // 112, y = 67.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        int currentLevel = this.field_2797.getCurrentLevel();

        // Draw background based on level
        context.method_25302(getBackgroundTexture(currentLevel), x, y, 0, 0, this.field_2792, this.field_2779);

        // Draw reels
        boolean isServerSpinning = this.field_2797.isSpinning();
        int serverSpinTicks = this.field_2797.getSpinTicks();

        int reelY = y + 29;
        int[] reelX = {x + 28, x + 72, x + 116};

        for (int i = 0; i < 3; i++) {
            // The thresholds are 40 for reel 0, 25 for reel 1 and 10 for reel 2. At a spin tick
            // value of 30, reel 0 shows its final icon while reels 1 and 2 still shuffle. Once
            // isSpinning is false, every reel shows getReelIcon.
            boolean isCurrentReelSpinning = isServerSpinning && serverSpinTicks > (2 - i) * 15 + 10;
            int iconId;

            if (isCurrentReelSpinning) {
                // A new random id is drawn only when method_8510 is even. On other frames the
                // cached id in spinningReelIcons is drawn again, so the picture changes less often
                // than it is drawn.
                if (this.field_22787.field_1687.method_8510() % 2 == 0) {
                    this.spinningReelIcons[i] = this.field_22787.field_1687.method_8409().method_43048(4);
                }
                iconId = this.spinningReelIcons[i];
            } else {
                iconId = this.field_2797.getReelIcon(i);
            }
            
            class_2960 iconTexture = getIconTexture(iconId);

            // Each icon is drawn as a whole 32 by 32 texture at y + 29, with the three reels 44
            // pixels apart starting from x + 28.
            context.method_25290(iconTexture, reelX[i], reelY, 0.0F, 0.0F, 32, 32, 32, 32);
        }
    }
}
