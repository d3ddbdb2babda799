/*
 * Adds background sprites behind a wheel board's reel cells and shows or hides them as reels are
 * drawn, selected and highlighted. buildCells clones two template sprites found by key in the
 * layout, inserts each clone as a sibling next to an anchor widget, and stores the clones hidden
 * in two arrays. getCell and select show the background at the reel's index, highlight hides it,
 * refresh hides every background and reset disposes them. buildCells must run first, or the arrays
 * stay null and those calls change nothing. Which of the two backgrounds shows depends on whether
 * the layout's score plus used turns is above zero.
 */
package app.slot.screen;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.ui.SpriteActor;
import game.features.WheelBoard;

public class ReelBackgrounds extends WheelBoard {

    /**
     * Layout widget keys for the two template backgrounds; they are static, so each constructor
     * call overwrites the same shared values.
     */
    public static String reelBackgroundKey1;
    public static String reelBackgroundKey2;

    /**
     * One clone per row index, filled in buildCells only when the first template exists; an entry
     * stays null when no anchor widget is found for that row.
     */
    protected SpriteActor[] reelSprites1;
    protected SpriteActor[] reelSprites2;

    public ReelBackgrounds(int index, AbstractGameScreen game) {
        super(index, game);
        reelBackgroundKey1 = "deck_backgroundreels1";
        reelBackgroundKey2 = "deck_backgroundreels2";
    }

    @Override
    public void setup() {
        super.setup();
        // Set after super.setup() so these values replace whatever the parent assigns.
        readyDelay = 1650;
        stopDelay = 400;
    }

    @Override
    public void attach(ReelGroup view) {
        super.attach(view);
        for (int i = 0; i < columnCount(); i++) {
            // Each column's cells and highlight cells get that column's line width from the screen
            // as their frameMillis; the cast requires the layout to be a SlotScreen.
            int width = ((SlotScreen) layout).getLineWidth(i);
            for (int o = 0; o < cells.length; o++) {
                cells[o][i].frameMillis = width;
                highlightCells[o][i].frameMillis = width;
            }
        }
    }

    @Override
    protected void buildCells() {
        super.buildCells();
        SpriteActor backSprite1 = (SpriteActor) layout.getWidget(reelBackgroundKey1);
        SpriteActor backSprite2 = (SpriteActor) layout.getWidget(reelBackgroundKey2);

        if (backSprite1 != null) {
            reelSprites1 = new SpriteActor[rowCount()];
            reelSprites2 = new SpriteActor[rowCount()];
            for (int i = 0; i < rowCount(); i++) {
                // skip popup widgets so the backgrounds are placed behind the reels
                Widget last = highlightCells[0][0];
                // Walks back from highlightCells[0][0] past widgets that are AnimWidgets tagged
                // wheel_popup_; if the walk ends at null, no sprite is made for this row.
                while (last != null && last instanceof AnimWidget
                        && ((AnimWidget) last).tag.startsWith("wheel_popup_")) {
                    last = last.prevSibling;
                }
                if (last != null) {
                    SpriteActor spr = backSprite1.clone();
                    last.addSibling(spr);
                    // Row i sits at startY plus i times rowStep, so row 2 with start 100 and step
                    // 150 lands at 400.
                    spr.setPosition(getStartX(), getStartY() + getRowStep() * i);
                    spr.visible = false;
                    reelSprites1[i] = spr;
                    if (isDoubleReel()) {
                        SpriteActor spr1 = backSprite2.clone();
                        last.addSibling(spr1);
                        spr1.setPosition(getStartX(), getStartY() + getRowStep() * i);
                        spr1.visible = false;
                        reelSprites2[i] = spr1;
                    }
                }
            }
        }
    }

    @Override
    public AnimWidget getCell(int reel, int index) {
        // Unless forceShowAll is set, fetching a cell shows that reel's background before the
        // parent returns the cell.
        if (!forceShowAll) {
            setReelEnabled(reel, true);
        }
        return super.getCell(reel, index);
    }

    @Override
    public AnimWidget select(int reel) {
        setReelEnabled(reel, true);
        return super.select(reel);
    }

    @Override
    public void highlight(int reel) {
        // Hidden before the parent highlight runs, so a highlighted reel shows no background.
        setReelEnabled(reel, false);
        super.highlight(reel);
    }

    protected void setReelEnabled(int reel, boolean enabled) {
        if (reelSprites1 != null) {
            // Once score plus used turns is positive the second background replaces the first;
            // with both at zero only the first shows, and enabled false hides both.
            boolean altBack = isDoubleReel()
                    && layout.getTotalScore() + layout.getUsedTurns() > 0;
            reelSprites1[reel].visible = enabled && !altBack;
            if (isDoubleReel()) {
                reelSprites2[reel].visible = enabled && altBack;
            }
        }
    }

    @Override
    public void refresh() {
        // Hides every background after the parent refresh; getCell or select shows them again.
        super.refresh();
        if (reelSprites1 != null) {
            for (SpriteActor back : reelSprites1) {
                back.visible = false;
            }
        }
        if (isDoubleReel() && reelSprites2 != null) {
            for (SpriteActor back : reelSprites2) {
                back.visible = false;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();

        if (reelSprites1 != null) {
            for (SpriteActor back : reelSprites1) {
                back.dispose();
            }
        }
        if (isDoubleReel() && reelSprites2 != null) {
            for (SpriteActor back : reelSprites2) {
                back.dispose();
            }
        }
    }

    @Override
    protected String popupImageName() {
        return "ramka1_1";
    }

    protected boolean isDoubleReel() {
        // Fixed to true here, so the second background set is built and can be shown.
        return true;
    }
}
