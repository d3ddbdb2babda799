/*
 * Runs a pick sequence over a 5 by 3 grid of cell positions. start() plays fifteen "zanaves_NN"
 * animations, and when the first one ends it shows "match" and the fifteen "almaz_NN" widgets.
 * Each click reaches playMatch, which takes the next value from steps and plays that index's
 * "an_almz_NN" animation with the frame range and offset chosen by the value. The busy flag and
 * disabled widgets block clicks until that animation's callback runs. Once steps run out, the
 * callback shows the winning colour and the win in credits, then finishRound clears the screen
 * after three seconds and runs onFinish.
 */
package app.slot.bonus;

import app.client.MainGame;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlmazSequence {

    /**
     * Indexed [reel][row] and filled by createGrid; start and its reveal callback read it for
     * positions.
     */
    private final Point[][] cells = new Point[5][3];
    private final BonusSlotView host;
    private final int totalWin;

    private final Callback onFinish;

    /**
     * The three sprite lists are kept only so finishRound can hide everything this sequence
     * showed.
     */
    private List<AnimWidget> zanaveSprites = new ArrayList<AnimWidget>();
    private List<Widget> almazSprites = new ArrayList<Widget>();
    private List<AnimWidget> almzSprites = new ArrayList<AnimWidget>();
    private boolean busy = false;
    /**
     * Shared cursor into steps: playMatch advances it, and the finish callback tests it to decide
     * between another click and the end of the round.
     */
    private Iterator<Integer> stepIterator;
    private String colorName = "";
    private List<Integer> steps = new ArrayList<Integer>();

    /**
     * The list is stored and iterated as passed, so the caller must not change it structurally
     * afterwards or the iterator fails on its next call.
     */
    public AlmazSequence(int totalWin, List<Integer> steps, BonusSlotView host, Callback cb) {
        this.totalWin = totalWin;
        this.steps = steps;
        stepIterator = this.steps.iterator();
        
        this.host = host;
        onFinish = cb;
    }

    private AbstractGameScreen getSlot() {
        return host.getMachine();
    }

    /**
     * Cell origin is (48 + reel*143, 66 + row*131); for example reel 2, row 1 gives (334, 197).
     */
    private void createGrid() {
        for (int reel = 0; reel < 5; reel++) {
            for (int row = 0; row < 3; row++) {
                int x = 48 + reel * 143;
                int y = 66 + row * 131;
                cells[reel][row] = new Point(x, y);
            }
        }
    }

    /**
     * createGrid must run before the sprites below are placed, since they read cells.
     */
    public void start() {
        host.disableButtons();
        createGrid();

        int spriteIndex = 0;
        for (int reel = 0; reel < 5; reel++) {
            for (int row = 0; row < 3; row++) {
                // The pre-increment numbers the names 01 to 15 in reel-major order: reel 0 takes
                // 01 to 03, reel 1 takes 04 to 06.
                AnimWidget sprite = getSlot().getAnim("zanaves_" + String.format("%02d", ++spriteIndex));
                sprite.setPosition(cells[reel][row]);
                sprite.play(15);
                zanaveSprites.add(sprite);
            }
        }

        // All fifteen play at rate 15, and only the first one's end triggers the reveal.
        zanaveSprites.get(0).finishCallback = new Callback() {
            @Override
            public void run() {
                getSlot().showWidget("match");
                int spriteIndex = 0;
                for (int reel = 0; reel < 5; reel++) {
                    for (int row = 0; row < 3; row++) {
                        Widget sprite = getSlot().getWidget("almaz_" + String.format("%02d", ++spriteIndex));
                        sprite.setPosition(cells[reel][row].x + 10, cells[reel][row].y + 20);
                        sprite.visible = true;
                        almazSprites.add(sprite);
                    }
                }
                // Enabling the widgets is what lets clicks reach playMatch.
                setSpritesEnabled(true);
            }
        };
    }

    public void playMatch(final String widgetName) {
        // Clicks that arrive while an animation runs are dropped.
        if (busy) {
            return;
        }

        busy = true;
        setSpritesEnabled(false);
        getSlot().playSound("almaz");
        getSlot().setWidgetVisible("match", false);

        Widget sprite = getSlot().getWidget(widgetName);
        sprite.toggleVisible();

        // The last two characters give the animation index, e.g. "almaz_07" gives 7 and
        // "an_almz_07"; a non-numeric suffix throws NumberFormatException.
        int almzIndex = Integer.parseInt(widgetName.substring(widgetName.length() - 2, widgetName.length()));
        final AnimWidget almzAnim = getSlot().getAnim("an_almz_" + String.format("%02d", almzIndex));
        almzSprites.add(almzAnim);

        // Installed before play so it is in place when the animation ends.
        almzAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                if (stepIterator.hasNext()) {
                    busy = false;
                    setSpritesEnabled(true);
                } else {
                    int win = findWinningSymbol();
                    showWinColor(win);

                    getSlot().addTimer(3000, new Callback() {
                        @Override
                        public void run() {
                            finishRound();
                        }
                    });
                }
            }
        };

        if (stepIterator.hasNext()) {
            int step = stepIterator.next();

            int frameStart = -1;
            int frameEnd = -1;

            int offsetX = -1;
            int offsetY = -1;

            // Each step value picks a frame range and an offset from the clicked widget; value 1
            // uses frames 20 to 32 at (x-40, y-77).
            switch (step) {
                case 0:
                    frameStart = 2;
                    frameEnd = 19;
                    offsetX = sprite.position.x - 37;
                    offsetY = sprite.position.y - 76;
                    break;
                case 1:
                    frameStart = 20;
                    frameEnd = 32;
                    offsetX = sprite.position.x - 40;
                    offsetY = sprite.position.y - 77;
                    break;
                case 2:
                    frameStart = 33;
                    frameEnd = 45;
                    offsetX = sprite.position.x - 30;
                    offsetY = sprite.position.y - 70;
                    break;
            }

            // Values other than 0, 1 or 2 leave frameStart at -1, so the animation is neither
            // placed nor played.
            if (frameStart != -1) {
                almzAnim.setPosition(offsetX, offsetY);
                almzAnim.frames = null;
                for (int i = frameStart; i <= frameEnd; i++) {
                    // Zero-pads below ten: 5 gives "almaz_05", 33 gives "almaz_33".
                    String spriteName = "almaz_" + (i < 10 ? "0" : "") + i;
                    getSlot().addSpriteFrame(almzAnim, spriteName);
                }
                almzAnim.play(10);
            }
        }
    }

    private void showWinColor(int win) {
        getSlot().playSound("smallwin");
        // Win index 0, 1 and 2 map to white, blue and red; colorName is kept for finishRound.
        switch (win) {
            case 0:
                colorName = "white";
                break;
            case 1:
                colorName = "blue";
                break;
            case 2:
                colorName = "red";
                break;
        }
        getSlot().showWidget(colorName);
        getSlot().showWidget("lb_bp_win");

        // Integer division turns money into whole credits, e.g. 500 with creditPrice 10 shows
        // "50".
        getSlot().setText("lb_bp_win", "" + totalWin / MainGame.creditPrice);
    }

    private void setSpritesEnabled(boolean value) {
        for (Widget w : almazSprites) {
            w.enabled = value;
        }
    }

    /**
     * Counts values in step order and returns the first to reach three, e.g. [0,2,0,1,0] returns 0
     * at the fifth value; -1 if none does.
     */
    private int findWinningSymbol() {
        int[] count = new int[]{0, 0, 0};
        for (int val : steps) {
            count[val]++;
            if (count[val] == 3) {
                return val;
            }
        }
        return -1;
    }

    /**
     * Hides the widgets, restores the host buttons and only then runs onFinish, which may be null.
     */
    private void finishRound() {
        for (AnimWidget s : zanaveSprites) {
            s.visible = false;
        }
        for (Widget s : almazSprites) {
            s.visible = false;
        }
        for (AnimWidget s : almzSprites) {
            s.visible = false;
        }
        getSlot().setWidgetVisible(colorName, false);
        getSlot().setWidgetVisible("lb_bp_win", false);

        host.showButtons();

        if (onFinish != null) {
            onFinish.run();
        }
    }
}
