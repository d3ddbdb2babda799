package sea.boats;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

/*
 Main screen of the sea level, where boats collect chests
 */
public class SeaStage extends MainScreen {

    int placementIndex = 0;

    public SeaStage(AbstractGameScreen slotMachine) {
        super(slotMachine);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new BoatManager(this);
    }

    public SeaLevel getSeaLevel() {
        return (SeaLevel) getGame();
    }

    @Override
    public int calculateWin() {

        int totalWin = super.calculateWin();
        String board = getGame().getBoardCode().toUpperCase();

        // Both letters anywhere in the board code, in any case, add five times the total bet in
        // money; a bet of 10 at creditPrice 2 adds 100.
        if (board.contains("A") && board.contains("B")) {
            totalWin += 5 * getGame().getTotalBet() * MainGame.creditPrice;
        }
        return totalWin;
    }

    @Override
    public void finishSpin() {

        getGame().stopSound("featurefon0");

        // default behaviour when used turns and total score are zero and the board lacks a ship or an island
        if (getGame().getUsedTurns() + getGame().getTotalScore() <= 0 && (!getSeaLevel().hasShipInFirstRow() || !getSeaLevel().hasIslandInLastRow())) {
            super.finishSpin();
            return;
        }

        // retrieve boat manager and spawn special boats
        BoatManager bm = (BoatManager) freeGamesState;

        bm.spawnBoats();

        // if no boat heads for a chest, place boats from the ship or finish the turn
        if (!bm.hasMovingBoat()) {
            // placedColumns is cleared in startSpin, so this branch places boats from the ship at
            // most once per spin.
            if (getSeaLevel().hasShipInFirstRow() && bm.placedColumns.isEmpty()) {
                bm.placeBoats();
            } else {


                super.finishSpin();

            }
        }

        // hand control to the boat manager
        if (!winPending && getGame().getTotalScore() > 0) {
            setState(bm);
        }
    }

    /**
     * Call finishSpin of superclass, which is default behavior
     */
    public void nextTurnDefault() {
        super.finishSpin();
    }

    @Override
    public void startSpin() {
        super.startSpin();

        // all boat start swimming
        for (Boat boat : ((BoatManager) freeGamesState).boats) {
            boat.startSwim();
        }

        ((BoatManager) freeGamesState).placedColumns.clear();

        placementIndex = 0;
        if (getGame().getTotalScore() > 0)
            getGame().playSoundLooped("featurefon0", true);
    }

    // it loads values of the bet on chests
    public int nextBetValue() {
        // Chest bet values come from result cells 15 onward; placementIndex restarts at 0 each
        // spin, so calls read cells 15, 16 and so on in order.
        int resultCell = getGame().getResultCell(15 + placementIndex);
        int value = SeaLevel.betValues[resultCell];
        placementIndex++;
        return value;
    }


    @Override
    protected void highlightSymbolCells(int i) {

    }

    @Override
    public void onReelStopped(int reelIndex) {

        if (getGame().countSymbolInRow(reelIndex, getGame().getScatterSymbol()) > 0) {
            // When no shared "scatter" sound loads, a numbered one is used per scatter reel:
            // scatter1, scatter2 and so on.
            reelStopCount++;
            if (getGame().loadSound("scatter") != null)
                getGame().playSound("scatter");
            else
                getGame().playSound("scatter" + reelStopCount);
        } else {
            if (reelIndex == 1 && getGame().countSymbol(reelIndex, SymbolIds.SHIP) > 0) {
                getGame().playSound("ship");
            }
            // The stop sound plays unless reel 5 shows an island, so reel 1 with a ship plays both
            // sounds.
            if (reelIndex == 5 && getGame().countSymbol(reelIndex, SymbolIds.ISLAND) > 0) {
                getGame().playSound("island");
            } else getGame().playSoundWithVolume(sndWheelStopName, 0.25f);
        }
    }
}
