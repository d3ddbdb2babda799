/*
 * Drives a pick-a-character prize bonus across several scenes. attachChild loads BONUS_START. A
 * character button records selectedBonus (1 indeec, 2 cowboy, 3 baba) and loads that character's
 * scene. A left or right prize button then records selectedPrizeSide and calls showPrizeResult.
 * That plays the big animation and, after a 500 timer, loads the result scene, shows result cell 0
 * times the total bet, and shows the prize widget chosen by prizeIndex. b_continue hands back to
 * the game screen via getOrCreateGameScreen.
 */
package app.bonus.prize;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.GameComponent;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

public  class PrizeBonus extends GameComponent{
    
    /**
     * selectedBonus stays 0 until a character button is pressed and is 1 to 3 afterwards.
     * selectedPrizeSide is 1 for left and 2 for right.
     */
    int selectedBonus =0;
    int selectedPrizeSide = 0;

    public PrizeBonus(AbstractGameScreen comp) {
        super(comp);
    }

    @Override
    public void attachChild(ComponentBase p) {
       
        getGame().playSound("bonus_intro");
        getGame().loadScene("BONUS_START", true);
        getGame().setWidgetText("label_font",""+getGame().getBetAmount());
        
        
        hideBetButtons();
    }

    
    @Override
    public void handleMessage(String s) { 

        // The checks are separate ifs, but the ids all differ, so a message matches at most one
        // branch.
        if (s.equalsIgnoreCase("indeec_select_button")) {
            selectedBonus = 1;
            selectIndeec();
        }
        if (s.equalsIgnoreCase("cowboy_select_button")) {
            selectedBonus = 2;
            selectCowboy();                   
        }
        if (s.equalsIgnoreCase("baba_select_button")) {
            selectedBonus = 3;
            selectBaba();   
        }
        if (s.equalsIgnoreCase("button_priz_left")) {
            selectedPrizeSide = 1;
            // Pressing either prize button disables both, so the side is chosen once per scene.
            getGame().disableWidget("button_priz_left");
            getGame().disableWidget("button_priz_right");
            showPrizeResult();
            
        }
        if (s.equalsIgnoreCase("button_priz_right")) {
            selectedPrizeSide = 2;
            getGame().disableWidget("button_priz_left");
            getGame().disableWidget("button_priz_right");
            showPrizeResult();
            
        }
        
        if (s.equalsIgnoreCase("b_continue")) {
            getGame().getOrCreateGameScreen();
        }
    }
    
    public void selectIndeec() {
        getGame().playSound("indian");
        getGame().loadScene("BONUS_INDEEC_SELECT", true);
        hideBetButtons();
        getGame().setWidgetText("label_bet",""+getGame().getBetAmount());
        // biganim gets frameMillis 0 until showPrizeResult plays it, while the small animations of
        // the two characters not chosen run at their own speeds.
        getGame().getAnimWidget("biganim").frameMillis = 0;
        AnimWidget csmall = getGame().getAnimWidget("csmallanim");
        AnimWidget bsmall = getGame().getAnimWidget("bsmallanim");
        csmall.frameMillis = 5;
        bsmall.frameMillis = 7;
    }
    
    public void selectCowboy() {
        getGame().playSound("cowboy");
        getGame().loadScene("BONUS_COWBOY_SELECT", true); 
        hideBetButtons();
        getGame().setWidgetText("label_font",""+getGame().getBetAmount());
        getGame().getAnimWidget("biganim").frameMillis = 0;
        AnimWidget ismall = getGame().getAnimWidget("ismallanim");
        AnimWidget bsmall = getGame().getAnimWidget("bsmallanim");
        ismall.frameMillis = 8;
        bsmall.frameMillis = 7;
    }
    
    public void selectBaba() {
        getGame().playSound("chick");
        getGame().loadScene("BONUS_BABA_SELECT", true);           
        hideBetButtons();
        getGame().setWidgetText("label_font",""+getGame().getBetAmount());
        getGame().getAnimWidget("biganim").frameMillis = 0;
        AnimWidget ismall = getGame().getAnimWidget("ismallanim");
        AnimWidget csmall = getGame().getAnimWidget("csmallanim");
        ismall.frameMillis = 8;
        csmall.frameMillis = 5;
    }
    
    public void showPrizeResult(){
        getGame().getAnimWidget("biganim").play(7);
        getGame().playSound("end2");
        getGame().addTimer(500, new Callback() {

            @Override
            public void run() {
                getGame().playSound("smallwin");
                getGame().loadScene("BONUS_SHOWRESULT", true);
                hideBetButtons();
                getGame().setWidgetText("label_bet",""+getGame().getBetAmount());
                getGame().showWidget("bonus_win");
                // Example: result cell 0 of 3 with a total bet of 20 shows 60 in bonus_win.
                int win = getGame().getResultCell(0);
                getGame().setWidgetText("bonus_win",""+win* getGame().getTotalBet());
                // Example: selectedBonus 2 with selectedPrizeSide 1 gives "21", so prize3 is
                // shown.
                int prize = prizeIndex(selectedBonus, selectedPrizeSide);
                getGame().showWidget("prize"+prize);
            }
        });
    }
    
     // Maps the chosen character (1..3) and prize side (1..2) to a prize widget number 1..6, 0 if unknown
     public  int prizeIndex(int bonus,int side ){         
         int retVal = 0;
         // The two digits are joined as a string. Any pair outside the table, such as "01" when no
         // character was chosen, leaves 0.
         String concat = Integer.toString(bonus) + Integer.toString(side);
         switch (concat) {     
             case  "11":{retVal = 1;break;}
             case  "12":{retVal = 2;break;}
             case  "21":{retVal = 3;break;}
             case  "22":{retVal = 4;break;}
             case  "31":{retVal = 5;break;}
             case  "32":{retVal = 6;break;}
         }
         return retVal;         
     }
     
     /**
      * Disables the bet-one, max-bet, spin and help buttons. Every scene load in this class is
      * followed by a call to it.
      */
     public void hideBetButtons(){
        getGame().setWidgetEnabled("button_betone", false);
        getGame().setWidgetEnabled("button_betmax", false);
        getGame().setWidgetEnabled("button_spin", false);
        getGame().setWidgetEnabled("button_help", false);
     }

   
}
