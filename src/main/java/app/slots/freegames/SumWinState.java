/*
 * Main screen whose free-games phase is MoreFreeGamesState and whose credit label is the free-spin
 * sum-win one.
 */
package app.slots.freegames;

import game.features.MainScreen;
import game.features.SlotGame;

public class SumWinState extends MainScreen {
    public SumWinState(SlotGame handler) {
        super(handler);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new MoreFreeGamesState(this);
    }

    @Override
    public void initButtonNames(){
        super.initButtonNames();
        // Assigned after the base call, so this label name replaces the inherited one.
        creditLabelName = "lb_fs_sum_win";
    }



}
