/*
 * Help pager for the free-game screen. Whenever a page is saved it sets animation frame delays and
 * rewrites the lines, bet, balance and win labels from the current game values.
 */
package app.slots.intl.freegame;

import app.client.MainGame;
import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;

public class FreeGameHud extends HelpPager {
    public FreeGameHud(SlotGame g, SuperSlotScene s) {
        super(g, s);
    }

    @Override
    protected void savePage() {
        super.savePage();
        AnimWidget anim = getGame().getAnim("chuvak0");
        if(anim != null){
            anim.frameMillis = 4;
        }
        anim = getGame().getAnim("lampanim");
        if(anim != null){
            anim.frameMillis = 5;
        }
        anim = getGame().getAnim("svecha1");
        if(anim != null){
            anim.frameMillis = 5;
        }
        // Balance and win both show the risk level divided by creditPrice, so the two labels
        // always hold the same number here.
        getGame().setWidgetText("intl_lines", ""+getGame().getBetLines());
        getGame().setWidgetText("intl_totalbet", ""+getGame().getTotalBet());
        getGame().setWidgetText("intl_balance", ""+getGame().getRiskLevel()/ MainGame.creditPrice);
        getGame().setWidgetText("intl_win", ""+getGame().getRiskLevel()/MainGame.creditPrice);
        getGame().setWidgetText("intl_betpll", ""+getGame().getBetAmount());
        getGame().setWidgetText("intl_betplr", ""+getGame().getBetAmount());
    }
}
