/*
 * Plays the book-symbol expansion after a spin while the total score is positive. tryStart finds
 * how many reels show the selected symbol and looks up its payout. It then places spec overlay
 * widgets over the reels and forces the reels to finish. update first reveals the overlays one
 * cell per 250 ms, then shows each bet line in turn while raising the risk level. Finally it
 * clears the widgets and runs the base pending callback that BookGame set to resolveWins.
 */
package app.alvovik;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.gui.Widget;
import app.ui.SpriteActor;
import game.features.SpinRound;
import game.features.WheelBoard;

public class SpecSequence extends SpinRound {

    /**
     * Cursor for the reveal phase: reel 0 to 5 and row 0 to 3.
     */
    int specReel;
    int specRow;
    int multiplier;
    /**
     * A nonzero value means the reveal phase is active. lineStartTime does the same for the line
     * phase, and only one of them is set at a time.
     */
    long animStartTime = 0L;
    long lineStartTime = 0L;
    int lineIndex;
    /**
     * Equals the selected symbol plus SPEC_B while an expansion runs, and -1 otherwise.
     */
    int symbolId = -1;
    /**
     * Hidden clones of line_1 to line_9, made by prepareSpecSymbols and disposed by resetSpecs.
     */
    SpriteActor[] lineSymbols = new SpriteActor[9];
    int[] symbolPositions;

    public SpecSequence(AbstractGameScreen argGame, ReelGroup argPresenter) {
        super(argGame, argPresenter);
    }

    public BookSlot getSlot() {
        return (BookSlot) gameView;
    }

    /**
     * If an expansion can start while running and playing, the spin is stopped and false is
     * returned. update later calls super.runPendingCallback directly.
     */
    public boolean runPendingCallback() {
        if (running && playing) {
            if (tryStart()) {
                stop();
                return false;
            }
        }

        return super.runPendingCallback();
    }

    public boolean tryStart() {
        AlvoVik alvoVik = getSlot().getAlvoVik();
        if (alvoVik == null || gameView.getTotalScore() <= 0 || alvoVik.selectedSymbol < 0) {
            return false;
        }

        symbolId = alvoVik.selectedSymbol + SymbolIds.SPEC_B;

        int count = countSymbolReels(this.symbolId);
        this.symbolPositions = gameView.getPayouts(this.symbolId);
        // The payout array is indexed by the number of reels showing the symbol. Example: the
        // symbol on reels 1, 3 and 4 gives count 3, so multiplier = payouts[3].
        multiplier = this.symbolPositions[count];
        if (count <= 0 || count > 5 || multiplier <= 0) {
            return false;
        }
        gameView.showWidget("shade");

        prepareSpecSymbols();

        specReel = 0;
        specRow = 0;

        animStartTime = System.currentTimeMillis();

        // forceShowAll is raised only around finishAll, so it affects only that call.
        WheelBoard.forceShowAll = true;
        this.reels.finishAll();
        WheelBoard.forceShowAll = false;

        setLineVisibility(-1, false);
        highlightFrames(-1);

        return true;
    }

    private void prepareSpecSymbols() {
        // Overlay widgets are named spec<row>_<reel> and are one-based. Row 0 sits at
        // obj_<reel>_1, and later rows stack below it by sprite height; for example, row 2 is
        // placed at y + 2 * height. x and y reset to 0 for each reel.
        for (int i = 0; i < 5; i++) {

            int x = 0;
            int y = 0;

            for (int r = 0; r < 3; r++) {
                String id = "spec" + (r + 1) + "_" + (i + 1);
                Widget symWidget = this.gameView.getWidget(id);

                if (symWidget != null && (symWidget instanceof SpriteActor)) {
                    SpriteActor sym = (SpriteActor) symWidget;

                    if (r == 0) {
                        Widget obj = this.gameView.getWidget("obj_" + (i + 1) + "_1");
                        if (obj != null) {
                            y = obj.position.y;
                            x = obj.position.x;

                            sym.setPosition(x, y);
                        }
                    } else {
                        sym.setPosition(x, y + sym.getHeight() * r);
                    }

                    this.gameView.setWidgetSkin(id, "symf" + this.symbolId + "_0");
                    this.gameView.setWidgetSkin(id, "symf" + this.symbolId + "_00");
                }
            }
        }

        Widget specTarget = this.gameView.getWidget("spec3_5");

        // Line clones are added beside spec3_5 and start hidden. advanceLine then shows one at a
        // time.
        for (int i = 0; i < 9; i++) {
            Widget widget = this.gameView.getWidget("line_" + (i + 1));

            if (widget != null) {
                SpriteActor actor = ((SpriteActor) widget).clone();

                specTarget.addSibling(actor);
                actor.setPosition(widget.position);

                actor.visible = false;

                this.lineSymbols[i] = actor;
            }
        }
    }

    private void resetSpecs() {
        for (int i = 0; i < 9; i++) {
            this.lineSymbols[i].visible = false;
            this.lineSymbols[i].dispose();
        }

        this.gameView.setVisible("shade", false);

        for (int i = 0; i < 5; i++) {
            for (int r = 0; r < 3; r++) {
                String id = "spec" + (r + 1) + "_" + (i + 1);
                this.gameView.setVisible(id, false);
            }
        }

        this.symbolPositions = null;
    }

    /**
     * Counts the reels, from 0 to 5, that hold the symbol at least once, not the total number of
     * matching cells.
     */
    public int countSymbolReels(int symbol) {

        int count = 0;

        for (int i = 0; i < 5; i++) {
            if (countMatches(i, symbol) > 0) {
                count++;
            }
        }

        return count;
    }

    int countMatches(int reel, int symbol) {

        int count = 0;
        // The board code holds three cells per reel, so reel 2 uses indexes 6, 7 and 8.
        if (AbstractGameScreen.valueAt(this.gameView.getBoardCode(), reel * 3) == symbol) {
            count++;
        }
        if (AbstractGameScreen.valueAt(this.gameView.getBoardCode(), reel * 3 + 1) == symbol) {
            count++;
        }
        if (AbstractGameScreen.valueAt(this.gameView.getBoardCode(), reel * 3 + 2) == symbol) {
            count++;
        }
        return count;
    }

    public void update() {
        super.update();

        if (animStartTime > 0) {
            // The same catch-up pattern as AlvoVik, giving one reveal step per 250 ms.
            while (System.currentTimeMillis() - animStartTime > 250) {
                animStartTime += System.currentTimeMillis() - animStartTime;

                if (advanceSymbol()) {
                    animStartTime = 0;
                    lineStartTime = System.currentTimeMillis();
                    lineIndex = 0;
                    break;
                }
            }
        }

        if (lineStartTime > 0) {
            while (System.currentTimeMillis() - lineStartTime > 250) {
                lineStartTime += System.currentTimeMillis() - lineStartTime;

                if (advanceLine()) {
                    lineStartTime = 0;
                    symbolId = -1;
                    resetSpecs();
                    // Calls the base callback directly, bypassing this class's override, which
                    // would otherwise try to start the expansion again.
                    super.runPendingCallback();
                    return;
                }
            }
        }
    }

    public boolean advanceSymbol() {

        if (specReel >= 5) {
            return true;
        }
        if (countMatches(specReel, this.symbolId) > 0) {
            if (specRow >= 3) {
                specRow = 0;
                specReel++;
                return advanceSymbol();
            }
            gameView.playSound("specchar");

            gameView.showWidget("spec" + (specRow + 1) + "_" + (specReel + 1));
            specRow++;
        } else {
            specReel++;
            advanceSymbol();
        }

        return false;
    }

    public boolean advanceLine() {

        // Advances one line per call until the count reaches getBetLines. lineSymbols is indexed
        // by k, so it covers at most 9 lines.
        if (lineIndex >= gameView.getBetLines()) {
            return true;
        }
        gameView.playSound("specline");

        for (int k = 0; k < gameView.getBetLines(); k++) {
            lineSymbols[k].visible = (this.lineIndex == k);
        }

        // Recomputed from the current win total on every step. Example: win total 100, multiplier
        // 10, bet 1 and credit price 1 give 110.
        gameView.setRiskLevel(gameView.getWinTotal() + multiplier * gameView.getBetAmount() * MainGame.creditPrice);
        lineIndex++;

        return false;
    }
}
