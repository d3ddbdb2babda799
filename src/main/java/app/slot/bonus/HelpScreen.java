/*
 * Pages through six help images inside the INFO scene, numbering pages from 1 while the widgets
 * are named help0 to help5. showPage opens on the first image, and each button press after that
 * swaps which single image is visible.
 */
package app.slot.bonus;

import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class HelpScreen extends InfoPager {

    public HelpScreen(SlotMachine h, SlotScene gs) {
        super(h, gs);
    }

    @Override
    protected int countPages() {
        return 6;
    }

    @Override
    protected void showPage() {
        machine.loadScene("INFO", true);

        // All images are hidden first so that only the one shown next stays visible.
        for (int i = 0; i < countPages(); i++) {
            getMachine().setWidgetVisible("help" + i, false);
        }

        getMachine().showWidget("help0");
    }

    @Override
    public void onButton(String name) {
        machine.playSound("button");
        String imageName;

        if (SlotScene.backButton.equalsIgnoreCase(name)) {
            close();
        } else {
            if (SlotScene.nextButton.equalsIgnoreCase(name)) {
                page++;
                if (page > countPages()) {
                    page = 1;
                }
            } else if (SlotScene.prevButton.equalsIgnoreCase(name)) {
                page--;
                if (page < 1) {
                    page = countPages();
                }
            }
            // Page is 1-based, so page 3 shows widget help2.
            imageName = "help" + (page - 1);
            for (int i = 0; i < countPages(); i++) {
                getMachine().setWidgetVisible("help" + i, false);
            }
            getMachine().showWidget(imageName);
        }
    }
}
