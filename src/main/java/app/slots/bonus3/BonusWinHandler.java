/*
 * Runs a box-pick bonus: attaching it loads the bonus scene and shows prize 0 on a label, and each
 * small or big box pick reveals the next prize times the bet amount and adds it to a running
 * total. Once the prizes run out a timestamp is taken, and initDefaults waits 1300 ms past it
 * before opening the win window once.
 */
package app.slots.bonus3;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameComponent;

/**
 * Used in bonus games for award processing of the user.
 */
public class BonusWinHandler extends GameComponent {
    /**
     * Next prize index; starts at 1 because prize 0 is the one shown on attach.
     */
    int nextIndex;
    int totalWin = 0;
    long finishTime = 0;
    boolean finished = false;

    public BonusWinHandler(AbstractGameScreen g) {
        super(g);
        nextIndex = 1;
    }

    @Override
    public void attachChild(ComponentBase c) {
        game.playSound("snd_intro");
        game.loadScene("BONUS", true);
        game.setText("sund_label_c", ""+game.getPrize(0));
    }

    @Override
    public void handleMessage(String n) {
        if (n.startsWith("ssmall") && !finished) {
            // Example: "ssmall3" gives suffix "3", so "wssmall3" is shown and "intl_bswin3" gets
            // the win.
            String suffix = n.substring(6);
            getGame().setVisible(n, false);
            getGame().showWidget("w"+n);
            int win = game.getPrize(nextIndex) * getGame().getBetAmount();
            totalWin +=win;
            getGame().setVisible("intl_bswin"+suffix, true);
            getGame().setText("intl_bswin"+suffix, ""+win);
            getGame().playSound("snd_bonus_box");
            nextIndex ++;
            // Example: prizes of length 3 and bet amount 2 with prize 1 = 5 and prize 2 = 3 give
            // wins 10 and 6; after the second pick nextIndex is 3, so the bonus ends with a total
            // of 16.
            if (nextIndex >= game.getPrizes().length) {
                finishTime = System.currentTimeMillis();
                getGame().playSound("snd_bigwin");
                finished = true;
            }
        }
        if (n.startsWith("sbig") && !finished) {
            String suffix = n.substring(4);
            getGame().setVisible(n, false);
            getGame().showWidget("ws"+n);
            int win = game.getPrize(nextIndex) * getGame().getBetAmount();
            totalWin +=win;
            getGame().setVisible("intl_bbwin"+suffix, true);
            getGame().setText("intl_bbwin"+suffix, ""+win);
            getGame().playSound("snd_bonus_box");
            nextIndex ++;
            if (nextIndex >= game.getPrizes().length) {
                finishTime = System.currentTimeMillis();
                getGame().playSound("snd_bigwin");
                finished = true;
            }
        }
        if (n.equalsIgnoreCase("b_continue")) {
            getGame().getTurnScreen();
        }
    }

    @Override
    public void initDefaults() {
        if (finishTime > 0 && System.currentTimeMillis() > finishTime + 1300) {
            // Clearing finishTime makes the window open only once.
            finishTime = 0;
            showWinWindow();
        }
    }

    public void showWinWindow() {
        // The total is in credits, so it is scaled by creditPrice before being added to the
        // pending win.
        getGame().setRiskLevel(getGame().getPendingWin() + totalWin * MainGame.creditPrice);
        getGame().setVisible("win_window", true);
        getGame().setVisible("b_continue", true);
        getGame().setVisible("bwin_label", true);
        getGame().setText("bwin_label", ""+totalWin);
    }
}
