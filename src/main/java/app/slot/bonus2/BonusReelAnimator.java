/*
 * Finds a bonus column and plays an effect sequence on it, then reports completion through onDone.
 * tryStartSpin checks the board and builds a 137-pixel grid. It plays an electro animation at that
 * index and schedules a timer. The timer clones wild_popup five times across the matching grid
 * row. The first clone's finish triggers onDone, and stopAnimations disposes the clones.
 */
package app.slot.bonus2;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class BonusReelAnimator {
    private final SlotGameScreen screen;
    private final Callback onDone;
    /**
     * Both layouts are filled by buildLayout on each successful tryStartSpin, before the timer
     * reads cellPositions.
     */
    private Point[] reelPositions;
    private Point[][] cellPositions;
    private AnimWidget[] wildAnimations;

    public BonusReelAnimator(SlotGameScreen screen, Callback onDone) {
        this.screen = screen;
        this.onDone = onDone;
    }

    private void buildLayout() {
        reelPositions = new Point[3];
        cellPositions = new Point[3][5];
        // The grid starts at (50, 50); for example, index 1 and column 2 give (324, 187).
        int cellSize = 137;
        int originX = 50;
        int originY = 50;
        for (int row = 0; row < 3; row++) {
            reelPositions[row] = new Point(originX, originY + cellSize * row);
        }
        for (int r1 = 0; r1 < 3; r1++) {
            cellPositions[r1] = new Point[5];
            for (int col = 0; col < 5; col++)
                cellPositions[r1][col] = new Point(originX + cellSize * col, originY + cellSize * r1);
        }
    }

    /**
     * Returns false without touching any widget when no bonus column exists; otherwise it returns
     * true at once, and onDone fires later from the popup animation.
     */
    public boolean tryStartSpin() {
        int reel = BonusReelAnimator.findBonusReel(screen.getGame());
        if (reel != -1) {
            screen.getGame().clearWidget(SlotGameScreen.buttonStartName);
            buildLayout();
            final AnimWidget electroAnim = screen.getGame().findAnim("electro");
            electroAnim.setPosition(reelPositions[reel]);
            electroAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    electroAnim.hide();
                }
            };
            // Popups are created 500 ms after electro starts playing.
            screen.getGame().addTimer(500, true, new Callback() {
                @Override
                public void run() {
                    AnimWidget proto = screen.getGame().findAnim("wild_popup");
                    wildAnimations = new AnimWidget[5];
                    for (int i = 0; i < 5; i++) {
                        // Each clone takes the prototype's parent and is added as a sibling of
                        // lb_bp, but only when that widget exists.
                        AnimWidget anim = proto.clone();
                        anim.parent = proto.parent;
                        Widget host = screen.getGame().getWidget("lb_bp");
                        if (host != null) {
                            host.addSibling(anim);
                            wildAnimations[i] = anim;
                            wildAnimations[i].setPosition(cellPositions[reel][i]);
                            wildAnimations[i].play(10);
                        }
                    }
                    // All five clones start together with play(10), so the first clone's finish
                    // alone signals completion.
                    wildAnimations[0].finishCallback = new Callback() {
                        @Override
                        public void run() {
                            notifyDone();
                        }
                    };
                }
            });
            electroAnim.play(10);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks board positions col and 12 + col for col 0 to 2 and returns the first column where
     * both hold SymbolIds.SPECIAL. For example, special symbols at 1 and 13 but not at 0 or 12
     * give 1; no match gives -1.
     */
    public static int findBonusReel(AbstractGameScreen gameView) {
        int targetSymbol = SymbolIds.SPECIAL;
        for (int col = 0; col < 3; col++) {
            if (AbstractGameScreen.reelSymbol(gameView.getBoardCode(), col) == targetSymbol &&
                    AbstractGameScreen.reelSymbol(gameView.getBoardCode(), 12 + col) == targetSymbol) {
                return col;
            }
        }
        return -1;
    }

    private void notifyDone() {
        if (onDone != null)
            onDone.run();
    }

    /**
     * Does nothing until the popup timer has created the clones.
     */
    public void stopAnimations() {
        if (wildAnimations != null) {
            for (AnimWidget ani : wildAnimations)
                ani.dispose();
        }
    }
}
