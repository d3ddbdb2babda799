/*
 * Five-page help viewer with pages named help0 to help4. showPage loads the INFO scene, hides
 * every page and clears help0. onButton plays a sound, then closes on back or steps the 1-based
 * page with wraparound before re-hiding pages and clearing the chosen one.
 */
package app.slot.bonus2;

import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class HelpScreen extends InfoPager {

    public HelpScreen(SlotMachine machine, SlotScene parent) {
        super(machine, parent);
    }

    @Override
    protected void showPage() {
        machine.loadScene("INFO", true);
        for (int i = 0; i < countPages(); i++) {
            getMachine().setVisibleByName("help" + i, false);
        }
        getMachine().clearLabel("help" + 0);
    }

    @Override
    protected int countPages() {
        return 5;
    }

    @Override
    public void onButton(String name) {
        machine.playSound("button");
        if (SlotScene.backButton.equalsIgnoreCase(name)) {
            close();
        } else {
            if (SlotScene.nextButton.equalsIgnoreCase(name)) {
                page++;
                // Next from page 5 wraps to 1 and prev from 1 wraps to 5; page 3 selects help2.
                if (page > countPages())
                    page = 1;
            } else if (SlotScene.prevButton.equalsIgnoreCase(name)) {
                page--;
                if (page < 1)
                    page = countPages();
            }
            String act = "help" + (page - 1);
            for (int i = 0; i < countPages(); i++)
                getMachine().setVisibleByName("help" + i, false);
            getMachine().clearLabel(act);
        }
    }
}
