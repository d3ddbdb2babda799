/*
 * Runs the free-spin pick feature: it finds a bet line with at least three pick symbols, animates
 * each pick symbol on it, and waits for one to finish. The pick then triggers a reveal animation
 * that shows the awarded amount in the "lb_bp" label and runs the done callback. The "line" sound
 * flag is shared with the view's sequencer, which must be a LineWinPresenter for the casts to
 * succeed. reset puts the reel values back to -1 and hides what the sequence showed.
 */
package app.slot.bonus;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class PickMeSequence {

    private static final int symbolId = SymbolIds.FREE_SPIN_PICK_SYMBOL;

    /**
     * Holds one sprite per pick symbol found on the matched line; onPickSelected stops them and
     * reset hides them.
     */
    final List<AnimWidget> sprites = new ArrayList<AnimWidget>();
    private AnimWidget lastSprite;

    private final int amount;
    private final Callback onDone;

    private final BonusSlotView view;

    public PickMeSequence(int amount, BonusSlotView view, Callback onDone) {
        this.view = view;
        this.amount = amount;
        this.onDone = onDone;
    }

    public void startPicks() {
        // Shares the flag with LineWinPresenter so the "line" sound is not played twice in one
        // presentation.
        if (!((LineWinPresenter) view.sequencer).lineSoundPlayed) {
            ((LineWinPresenter) view.sequencer).lineSoundPlayed = true;
            view.getMachine().playSound("line");
        }

        int lineIndex = findMatchingRow();

        // With no qualifying line nothing is animated and onDone is never called.
        if (lineIndex < 0) {
            return;
        }

        for (int colIndex = 0; colIndex < 5; colIndex++) {
            String board = view.getMachine().getBoardCode();
            int symbol = view.getMachine().getSymbolAt(board, lineIndex, colIndex);

            if (symbol == symbolId) {
                int pickPos = -1;
                // Each mask entry gives, per column, the 1-based row of the line, so a mask of
                // {2,...} at column 0 selects sprite row 1.
                List<int[]> lineMasks = view.getMachine().getLineMasks();
                if (lineMasks != null) {
                    int[] line = lineMasks.get(lineIndex);
                    pickPos = line[colIndex];
                }

                if (pickPos != -1) {
                    view.sequencer.setReelValue(colIndex, pickPos);
                    final int reelNum = colIndex;
                    // pickPos is 1-based, so it is reduced by one to index the sprite row.
                    final AnimWidget sprite = view.getPresenter().getSymbolAt(colIndex, pickPos - 1, lineIndex);
                    sprites.add(sprite);
                    sprite.setOnFinish(new Callback() {
                        @Override
                        public void run() {
                            sprite.getClickArea().visible = false;
                            // reelNum + 1 makes the cell index 1-based, so column 0 loads the
                            // animation "pickme_1".
                            onPickSelected(sprite, reelNum + 1);
                        }
                    });
                    sprite.play(10);
                }
            }
        }
    }

    protected void onPickSelected(AnimWidget pick, int cellIndex) {
        // Once one pick finishes, all picks are stopped and their click areas hidden, so later
        // picks cannot start a second reveal.
        for (AnimWidget sp : sprites) {
            sp.stop();
            sp.getClickArea().visible = false;
        }

        view.getMachine().playSound("bonusbutton");

        String prefix = "pickme_";
        String spriteName = prefix + cellIndex;

        lastSprite = view.getMachine().getAnim(spriteName);
        lastSprite.setPosition(pick.position);

        // The amount label is placed 70 right and 50 down from the reveal animation's position.
        final Point target = new Point(lastSprite.position.x + 70, lastSprite.position.y + 50);

        lastSprite.finishCallback = new Callback() {
            @Override
            public void run() {
                String widgetName = "lb_bp";
                view.getMachine().getWidget(widgetName).setPosition(target);
                view.getMachine().showWidget(widgetName);
                view.getMachine().setText(widgetName, "" + amount);

                // onDone runs only after the reveal animation ends and the amount is displayed.
                notifyDone();
            }
        };

        lastSprite.play(10);
        pick.toggleVisible();
    }

    protected void notifyDone() {
        if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * Meant to run after a pick was made, since it hides the reveal sprite set in onPickSelected.
     */
    public void reset() {
        for (int i = 0; i < 5; i++) {
            view.sequencer.setReelValue(i, -1);
        }

        view.getMachine().setWidgetVisible("lb_bp", false);
        lastSprite.visible = false;

        for (AnimWidget w : sprites) {
            w.visible = false;

            // A widget stored in a sprite's userData is made visible again, and the reference is
            // cleared.
            if (w.userData instanceof Widget) {
                ((Widget) w.userData).visible = true;
            }

            w.userData = null;
        }
    }

    private int findMatchingRow() {
        // Returns the first bet line, from index 0, whose pick-symbol count reaches three, or -1
        // if none does.
        for (int i = 0; i < view.getMachine().getBetLines(); i++) {
            int count = countSymbols(i, view.getMachine().getBoardCode());
            if (count >= 3) {
                return i;
            }
        }
        return -1;
    }

    private int countSymbols(int row, String boardCode) {
        return view.getMachine().countSymbols(boardCode, symbolId, row);
    }
}
