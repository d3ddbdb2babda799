/*
 * Sets up the free-spin bonus scene: it installs a screen factory that builds TelteDex as its game
 * screen, and it supplies the rules that screen reads. These rules are a bonus value from reel
 * values, a scatter count for the feature, a scatter draw offset and the list of allowed bet
 * levels. Autoplay is always on, and starting the bonus queues a BonusSequence handler.
 */
package game.scene.freespin;

import app.slots.bonus2.ZenviTra;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.audio.AssetPack;
import app.ui.AnimWidget;
import app.client.MainGame;

public class FreeSpinScene extends ZenviTra {
    @Override
    public void enter(AssetPack assets, int transition) {
        super.enter(assets, transition);
        // The factory is replaced after super.enter, so screens created from now on are TelteDex
        // instances bound to this scene.
        viewFactory = new ScreenFactory(this) {
            @Override
            public SlotGameScreen createGameState() {
                return new TelteDex(host);
            }
        };
    }

    @Override
    public Point getSymbolPosition(AnimWidget w, int symbolId) {
        // Only scatter symbols get a drawing offset; every other symbol uses the origin.
        if (symbolId == SymbolIds.SCATTER) return new Point(-7, -35);
        return Point.ZERO;
    }

    @Override
    public int getWildSymbol() {
        // Adds 2 x total bet when fewer than 6 result cells are present, then adds reel values 1
        // to 5 times the total bet, stopping at the first reel whose value is 255. For example, 4
        // cells, total bet 10, reel 1 = 3 and reel 2 = 255 give 20 + 30 = 50, which is multiplied
        // by the credit price.
        int result = 0;
        int[] resultCells = getResultCells();
        if (resultCells != null && resultCells.length < 6) {
            result += 2 * getTotalBet();
        }
        if (getReelValue(1) != 255) {
            result += getReelValue(1) * getTotalBet();
            if (getReelValue(2) != 255) {
                result += getReelValue(2) * getTotalBet();
                if (getReelValue(3) != 255) {
                    result += getReelValue(3) * getTotalBet();
                    if (getReelValue(4) != 255) {
                        result += getReelValue(4) * getTotalBet();
                        if (getReelValue(5) != 255) {
                            result += getReelValue(5) * getTotalBet();
                            return result * MainGame.creditPrice;
                        }
                        return (result * MainGame.creditPrice);
                    }
                    return (result * MainGame.creditPrice);
                }
                return (result * MainGame.creditPrice);
            }
            return (result * MainGame.creditPrice);
        }
        return (result * MainGame.creditPrice);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        addHandler(new BonusSequence(this));
    }

    @Override
    public int computeFeaturePayout(String boardCode) {
        int i = 0;
        // Counts scatters at board positions 3 to 11, which is nine cells. Three or more of them
        // give 15; otherwise the result is 0.
        for (int s = 3; s <= 11; s++) {
            if (getSymbolAt(boardCode, s) == SymbolIds.SCATTER) i++;
        }
        return i >= 3 ? 15 : 0;
    }

    @Override
    public int getMaxBet() {
        return 200;
    }

    @Override
    public void initTurnIndices() {
        // The array holds 71 levels: 0 to 49 one by one (50 values), 50 to 95 in steps of 5 (10
        // values), and 100 to 200 in steps of 10 (11 values). The last level matches getMaxBet.
        validLevels = new int[71];
        int i = 0;
        for (int b = 0; b < 50; b++, i++) {
            validLevels[i] = b;
        }
        for (int b = 50; b < 100; b += 5, i++) {
            validLevels[i] = b;
        }
        for (int b = 100; b <= 200; b += 10, i++) {
            validLevels[i] = b;
        }
    }
}
