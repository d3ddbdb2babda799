/*
 * Builds a one-shot pick game from a winning line of MATCH symbols. findPickRow must run first
 * because it sets rightToLeft, which collectPicks then uses. collectPicks adds a clickable
 * animation for each consecutive match from the counting end. A click plays pickme_N, stops every
 * pick and disables its click area. When pickme finishes, lb_bp shows the multiplier and onDone
 * runs; stopPicks later hides lb_bp and the picks.
 */
package app.slot.bonus2;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class PickCollector {
    private static final int SYMBOL_MATCH = SymbolIds.MATCH;
    private final int multiplier;
    /**
     * Holds the direction of the last line examined, which is the returned line when findPickRow
     * succeeds.
     */
    private boolean rightToLeft;
    /**
     * Filled by collectPicks and not cleared by this class.
     */
    final List<AnimWidget> pickedAnimations = new ArrayList<>();
    private final BonusScreen owner;
    private final Callback onDone;

    public PickCollector(int multiplier, BonusScreen owner, Callback onDone) {
        this.owner = owner;
        this.multiplier = multiplier;
        this.onDone = onDone;
    }

    public void collectPicks() {
        int rowIndex = findPickRow();
        if (rowIndex < 0)
            return;
        for (int col = 0; col < 5; col++) {
            // Maps position to board column when reading right to left; for example, col 1 gives
            // reel 3.
            int reel = rightToLeft ? 4 - col : col;
            // Stops at the first non-MATCH cell, so only the unbroken run from the chosen end gets
            // picks.
            if (owner.getGame().symbolAt(owner.getGame().getBoardCode(),
                    rowIndex, col, rightToLeft) != SYMBOL_MATCH) {
                break;
            }
            int symbolReel = -1;
            List<int[]> lineMasks = owner.getGame().getLineMasks();
            // A null mask list leaves symbolReel at -1, so no pick is made for that cell.
            if (lineMasks != null)
                symbolReel = lineMasks.get(rowIndex)[reel];
            if (symbolReel != -1) {
                // The click passes reel + 1, so a pick on reel 0 plays pickme_1.
                final int symbolReel1 = reel;
                final AnimWidget picked = owner.getPresenter().findPickAnim(reel, symbolReel - 1, rowIndex);
                pickedAnimations.add(picked);
                picked.setClickHandler(new Callback() {
                    @Override
                    public void run() {
                        pickSymbol(picked, symbolReel1 + 1);
                    }
                });
                picked.restart();
            }
        }
    }

    protected void pickSymbol(final AnimWidget ani, int animIndex) {
        owner.getGame().playSound("button");
        String animName = "pickme_" + animIndex;
        final AnimWidget pickme = owner.getGame().findAnim(animName);
        pickme.setPosition(ani.position);
        pickme.play(20);
        pickme.finishCallback = new Callback() {
            @Override
            public void run() {
                pickme.hide();
                String widgetName = "lb_bp";
                // The label is placed 65 pixels right of and 50 below the pickme position.
                owner.getGame().getWidget(widgetName).setPosition(new Point(pickme.position.x + 65, pickme.position.y + 50));
                owner.getGame().clearLabel(widgetName);
                owner.getGame().setLabelText(widgetName, "" + multiplier);
                notifyPicked();
            }
        };
        ani.hide();
        // After the first click, every pick stops and loses its click area, so only one pick
        // counts.
        for (AnimWidget a : pickedAnimations) {
            a.stop();
            a.getClickArea().visible = false;
        }
    }

    protected void notifyPicked() {
        if (onDone != null)
            onDone.run();
    }

    public void stopPicks() {
        owner.getGame().setVisibleByName("lb_bp", false);
        for (AnimWidget a : pickedAnimations) {
            a.visible = false;
            if (a.userData instanceof Widget)
                ((Widget) a.userData).visible = true;
            a.userData = null;
        }
    }

    private int findPickRow() {
        for (int line = 0; line < owner.getGame().getBetLines(); line++) {
            int matches = countPickMatches(line, owner.getGame().getBoardCode());
            // The first bet line with three or more matches wins, scanning in line order.
            if (matches >= 3)
                return line;
        }
        return -1;
    }

    private int countPickMatches(int line, String boardCode) {
        int startX = owner.getGame().countSymbol(boardCode, SYMBOL_MATCH, line, false);
        int endX = owner.getGame().countSymbol(boardCode, SYMBOL_MATCH, line, true);
        // Ties favour left to right; for example, 3 from the left and 4 from the right selects
        // right to left and returns 4.
        rightToLeft = endX > startX;
        return Math.max(startX, endX);
    }
}
