/*
 * Slot game setup for the free-game machine. It builds the FreeGameScreen and FreeGameBetPanel,
 * reports autoplay as on, and adds a PickBonusState handler when a bonus starts. The wild-symbol
 * value comes from the result cells that the pick bonus also reads. Feature payouts use the base
 * rules only on the first feature turn with free games left, and otherwise use a fixed table.
 */
package app.slots.intl.freegame;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.client.MainGame;
import app.ui.AnimWidget;

public class FreeGameConfig extends SlotGame {

    @Override
    public int frameHeightOf(AnimWidget b) {
        return 87;
    }

    @Override
    public SuperSlotScene createGameState() {
        return new FreeGameScreen(this);
    }
    @Override
    public boolean isAutoplay(){
        return true;
    }
    @Override
    public void onBonusStart(){
        // Each bonus start adds a new PickBonusState handler.
        addHandler(new PickBonusState(this));
    }
    @Override
    public IdleState createDoubleUp() {
        return new FreeGameBetPanel( this);
    }
    @Override
    public int getBonusSymbol() {
        return SymbolIds.GAME_TYPE_FREE;
    }

    // Sums the multipliers of cells 1..5, stopping at the first missing cell or 255 marker
    @Override
    public int getWildSymbol() {
        // For cells {x, 2, 3, 255} and a total bet of 10, cell 0 is skipped, 20 and then 30 are
        // added, and the 255 stops the sum, giving 50 times creditPrice.
        int total = 0;
        int [] vals = getResultCells();
        if(vals != null) {
            if(vals.length < 2 || vals[1] == 255){
                return total*MainGame.creditPrice;
            }
            total += vals[1]*getTotalBet();
            if(vals.length < 3 || vals[2] == 255){
                return total*MainGame.creditPrice;
            }
            total += vals[2]*getTotalBet();
            if(vals.length < 4 || vals[3] == 255){
                return total*MainGame.creditPrice;
            }
            total += vals[3]*getTotalBet();
            if(vals.length < 5 || vals[4] == 255){
                return total*MainGame.creditPrice;
            }
            total += vals[4]*getTotalBet();
            if(vals.length < 6 || vals[5] == 255){
                return total*MainGame.creditPrice;
            }
            total += vals[5]*getTotalBet();
        }
        return total*MainGame.creditPrice;
    }

    @Override
    public int getScatterSymbol(){
        return SymbolIds.BONUS_SYMBOL;
    }
    @Override
    public int computeFeaturePayout(String type){
        // Only when free games remain and this is the first feature turn do the base rules decide
        // the payout.
        if(getFreeGamesLeft()>0&&getFeatureTurns()==1){
            return super.computeFeaturePayout(type);
        }
        // The index from indexOfSymbol picks a fixed payout: 3 pays 5, 4 pays 10, 5 pays 20, and
        // any other index pays 0.
        int idx = indexOfSymbol(getSymbolCount(),type);
        switch (idx){
            case 3:
                return 5;
            case 4:
                return 10;
            case 5:
                return 20;
        }
        return 0;
    }
}
