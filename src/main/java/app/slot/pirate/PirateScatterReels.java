/*
 * Animates scatter symbols spreading across pirate reels. Each spread step places a back widget
 * and an animation widget over one cell and stops that reel there. The finishing step hides all of
 * these widgets and restarts the reels. Widget names follow "scatter_back_<reel>_<row>" and
 * "scatter_anim_<reel>_<row>", both 1-based. Each of these widgets must exist for every reel and
 * row, since the finishing step touches the whole grid.
 */
package app.slot.pirate;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.gui.Widget;
import game.bonus.base.ScatterSpreadReels;

public class PirateScatterReels extends ScatterSpreadReels {
    /**
     * The animation widget is drawn 14 pixels left of and above the cell's position.
     */
    private Point scatterOffset = new Point(-14, -14);

    public PirateScatterReels(AbstractGameScreen view, ReelGroup reelGroup) {
        super(view, reelGroup);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        framePrefix = "ramka_";
    }

    @Override
    protected String getLineFrameName(int frame, int frameCount) {
        // Returns an empty name for every frame and frame count.
        return "";
    }

    @Override
    protected void spreadScatter(int x, int y, int scatter) {
        gameView.playSound("spreading_symbol_tick");

        // Here y indexes the reel and x the row. The cell lookup is 1-based, so reel 0, row 2 uses
        // getCellX(3) and the widgets "scatter_back_1_3" and "scatter_anim_1_3".
        int px = reelGroup.getReels()[y].getCellX(x + 1);
        int py = reelGroup.getReels()[y].getCellY(x + 1);
        String backName = "scatter_back_" + (y + 1) + "_" + (x + 1);
        String animName = "scatter_anim_" + (y + 1) + "_" + (x + 1);
        gameView.getWidget(backName).setPosition(px, py);
        gameView.getWidget(animName).setPosition(scatterOffset.plus(px, py));

        // Converts the symbol id to a 1-based skin number padded to two digits. For example,
        // FIRST_SYMBOL + 4 gives 5 and "symbols_05", while FIRST_SYMBOL + 11 gives "symbols_12".
        int i = scatter - SymbolIds.FIRST_SYMBOL + 1;
        gameView.setLayerSkin(backName, "symbols_" + ((i < 10) ? "0" : "") + i);

        reelGroup.stopReel(y, x);
        gameView.showWidget(backName);
        gameView.showWidget(animName);
        gameView.getAnimWidget(animName).restart();
    }

    @Override
    protected void finishSpread() {
        gameView.setWidgetVisible("fade", false);
        for (Widget e : rows) {
            e.visible = false;
        }
        // Walks every reel and row, hiding both scatter widgets and calling setStop for each row
        // index. Each reel spins only after all of its rows are processed.
        for (int y = 0; y < gameView.getNumberOfReels(); y++) {
            for (int x = 0; x < gameView.getNumberOfRows(); x++) {
                gameView.setWidgetVisible("scatter_back_" + (y + 1) + "_" + (x + 1), false);
                gameView.setWidgetVisible("scatter_anim_" + (y + 1) + "_" + (x + 1), false);
                reelGroup.getReels()[y].setStop(x);
            }
            reelGroup.getReels()[y].spin();
        }
    }
}
