package app.lorrotia.slot;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

public class HelpPager {

    private final SlotGame game;
    private final SuperSlotScene state;
    protected int page;

    public HelpPager(SlotGame game, SuperSlotScene state) {
        this.game = game;
        this.state = state;
        page = 1;
    }

    public void restart(){
        game.pushGui();
        savePage();
    }

    public void onButton(String button) {
        if (SlotGameScreen.buttonStartName.equalsIgnoreCase(button)) {
            getGame().playSound(SlotGameScreen.sndSpinAltName);
            closeHelp();
        }

        if (SuperSlotScene.button9LineAltKey.equalsIgnoreCase(button)) {
            getGame().playSound(SlotGameScreen.sndSpinAltName);
            page++;
            if (page > countPages()) {
                page = 1;
            } else if (game.getElementList("HELP" + page) == null) {
                page = 1;
            }
            savePage();
        }

        if (SuperSlotScene.button1LineAltKey.equalsIgnoreCase(button)) {
            getGame().playSound(SlotGameScreen.sndSpinAltName);
            page--;
            if (game.getElementList("HELP" + page) == null) {
                page = countPages();
            }
            savePage();
        }
    }

    protected void savePage() {
        game.loadScene("HELP" + page, true);
    }

    protected void closeHelp() {
        getGame().popGui();
        state.bonusController = null;
        if (getGame().getRiskLevel() > 0 && getGame().getTotalScore() == 0) {
            state.playThen(null);
        }
    }

    protected int countPages() {
        int a = 0;
        do {
            a++;
        } while (game.getElementList("HELP" + a) != null);
        return a - 1;
    }

    protected AbstractGameScreen getGame() {
        return game;
    }
}
