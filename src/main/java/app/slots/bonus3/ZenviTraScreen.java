/*
 * A game variant whose screen factory builds a LineButtonScreen and a BackButtonScreen; it always
 * reports auto-play, adds a BonusWinHandler when a bonus starts and crops the view to an 800 by
 * 530 area from (0, 72). It also marks the wild cells of the first bet line with three or more
 * wilds, valued by getWildSymbol.
 */
package app.slots.bonus3;

import app.client.MainGame;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.screen2.HelpScreen;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;
import app.slots.bonus2.ZenviTra;
import app.audio.AssetPack;
import app.game.wheel.WheelRowStore;

import java.util.ArrayList;
import java.util.List;

public class ZenviTraScreen extends ZenviTra {
    @Override
    public void enter(AssetPack assetPack, int gamePrefs) {
        super.enter(assetPack, gamePrefs);
        viewFactory = new ScreenFactory(this) {
            @Override
            public SlotGameScreen createGameState() {
                return new LineButtonScreen(host);
            }

            @Override
            public HelpScreen createHelpState() {
                return new BackButtonScreen(host);
            }
        };
    }

    @Override
    public int getWildSymbol() {
        int win = 0;
        int[] res = getPrizes();
        int i = 1;
        if (res != null && res.length > 1) {
            // res[0] is the count of following entries to sum: {2, 5, 7, 9} gives 5 + 7 = 12, then
            // scaled by creditPrice and the bet amount; a null or one-entry array gives 0.
            for (int c = res[0]; c > 0; c--) {
                win += res[i];
                i++;
            }
        }
        return win * MainGame.creditPrice * getBetAmount();
    }

    @Override
    public void markWinningCells() {
        int mark_symbol = SymbolIds.WILD;
        int mark_count = -1;
        for (int i = 0; i < getBetLines(); i++) {
            int ct = Math.max(countAt(getBoardCode(), mark_symbol, i), countAt(getBoardCode(), mark_symbol, i));
            if (ct >= 3) {
                mark_count = i;
                break;
            }
        }
        if (mark_count >= 0){
            List<WheelRowStore.SymbolPosition> selected = new ArrayList<>();
            int[] mask = getLineMasks().get(mark_count);
            // Each reel whose symbol on that line is wild adds its reel and the line mask's row at
            // that reel.
            for (int i = 0; i < getNumberOfReels(); i++) {
                if (symbolAt(getBoardCode(), mark_count, i) == mark_symbol) {
                    selected.add(new WheelRowStore.SymbolPosition(i, mask[i]));
                }
            }
            scorer.addWinCells(selected, mark_symbol, getWildSymbol());
        }
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        addHandler(new BonusWinHandler(this));
    }

    @Override
    protected Point getCropOrigin() {
        return new Point(0, 72);
    }

    @Override
    protected Point getCropSize() {
        return new Point(800, 530);
    }
}
