/*
 * Runs the prize slot's game state: it maps button and sound names, shows the jackpot texts, and
 * lazily loads the per-line coin label names and their off and on textures. Those tables are
 * shared with PrizeSlotGame, which repaints the labels from them whenever bet lines change.
 * loadCoinLabels runs from showMainPanel and must come before handleMessage, disableButtons or
 * showButtons, which walk the label names. Clicking a coin label selects that many lines, and the
 * arrow buttons change the bet only in HavePrizeState.
 */
package app.bonus.prize;

import app.client.MainGame;
import game.features.WheelBoard;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.RewardTimer;
import app.game.wheel.WheelActions;
import app.gui.Widget;
import app.slot.state.HavePrizeState;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import app.ui.ButtonActor;

public class PrizeSlotState   extends SlotGameScreen {
    
    public String[][] lineLabelNames;
    public String[][][] coinLabelTexts;
    /**
     * Static, so the value set in initButtonNames is shared by every instance.
     */
    public static  String balanceLabelId;

    public PrizeSlotState(AbstractGameScreen comp) {
        super(comp);
        // The timer's award ignores the value passed in and only resets the game's risk level to
        // 0.
        actionQueue = new RewardTimer(this) {

            @Override
            protected void award(final int value) {
                host.getGame().setRiskLevel(0);
            }
        };
        actionQueue.active = true;
    }
    

    @Override
    protected void initStates() {
        super.initStates();
        
        collectState = new BonusDisplayState(this);
    }
    @Override
    public void attachChild(ComponentBase p) { 
        
        // Set before attaching; afterwards the current line count is applied again so the coin
        // labels are repainted.
        winPending = true;        
        super.attachChild(p);
        getGame().setBetLines(getGame().getBetLines());       
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        getGame().setWidgetText("lb_jpot_text", "PROGRESSIVE JACKPOT");
        getGame().setWidgetText("lb_jpot", "0,00");
        loadCoinLabels(); 
    }
    
    @Override
    public void initButtonNames() {
    super.initButtonNames();
    checkAutoStartName = "";
    buttonInfoName = "button_help";

    buttonStartName = "button_spin";
    buttonCloseName = "lobby_button_close";
    buttonMaxName = "lobby_button_max";
    button3LinesName = "button_larrow";
    button5LinesName = "button_rarrow";

    winLabelName = "win_label";
    totalBetLabelName = "totalbet_label";
    balanceLabelName = "belence_label"; 
    balanceLabelId = "balance_label2";
    betPlLabelName = "betpl_label";
    betPl0LabelName = "label_bet";
    
             
}
    
    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndWinName = "bigwin";
        sndSpinAltName = "click";
        sndSpinName = "click";
        sndSelectLineName = "click";
        sndSelectBetName = "click";
        sndWheelStopName = "reelstop";
    }
    
    @Override
    public void updateBalance() {
        super.updateBalance();
        
        // Shows the balance divided by the credit price.
        getGame().setWidgetText(balanceLabelId, "" + (MainGame.credit) / MainGame.creditPrice);
    }
    
    @Override
    public void handleMessage(String s) {
        super.handleMessage(s);
        // line stays -1 unless the message names a coin label on either side.
        int line = -1;
        for (int i = 0; i < getGame().getLineTotal(); i++) {
            if (lineLabelNames[i][0].equalsIgnoreCase(s) || lineLabelNames[i][1].equalsIgnoreCase(s)) {
                getGame().playSound(sndSelectLineName);
                // Line index i selects i + 1 lines, so clicking a label of line index 2 selects 3
                // lines.
                line = i + 1;
                break;
            }
        }
        
        if (line > 0) {
            setActiveLines(line);
        }
        // The left arrow restores the previous bet, but only while a prize is held.
        if (button3LinesName.equalsIgnoreCase(s) && currentState instanceof HavePrizeState) {
            int bet= getGame().previousBet();
            
            getGame().setBetAmount(bet);
        }
        if (button5LinesName.equalsIgnoreCase(s) && currentState instanceof HavePrizeState) {
            
            // In that state the right arrow hands off to the state's own onBetOne.
            currentState.onBetOne();
        }      
    }
    
    @Override
     public WheelActions createReelView(int reelIndex) {
        return new WheelBoard(reelIndex, super.getGame()) {

            @Override
            public AnimWidget getCell(int order, int symbol) {
                AnimWidget animWidget = super.getCell(order, symbol);
                // Each cell handed out is restarted, so its animation plays from the start.
                animWidget.restart();
                return animWidget;
            }

            @Override
            protected String popupImageName() {
                return "line_1";
            }
        };
    }
     
     protected void setActiveLines(int count) {
        // The sequencer is stopped before the line count changes, then the line display is made
        // visible again.
        stopSequencer();
        getGame().setBetLines(count);
        sequencer.setLinesVisible(true);
    }
    // Collects the per-line coin label widgets and their off/on textures once
    protected void loadCoinLabels() {
        // Runs only once, because later calls find lineLabelNames already filled.
        if (lineLabelNames == null) {
            String lineMask = "txt_ptcoins_{side}_{line}";
            lineLabelNames = new String[getGame().getLineTotal()][2];
            coinLabelTexts = new String[getGame().getLineTotal()][2][2];
            for (int i = 0; i < getGame().getLineTotal(); i++) {
                for (int j = 0; j <= 1; j++) {
                    // Example: i = 0 and j = 1 give "txt_ptcoins_2_1".
                    lineLabelNames[i][j] = lineMask.replace("{line}", (i + 1) + "").replace("{side}", (j + 1) + "");
                    Widget w = getGame().getWidget(lineLabelNames[i][j]);
                    if (w == null) {
                        // A missing widget leaves an empty name and empty textures, which
                        // updateReelCounters skips when no widget is found.
                        lineLabelNames[i][j] = "";
                        coinLabelTexts[i][j][0] = "";
                        coinLabelTexts[i][j][1] = "";
                    } else {
                        // Index 0 holds the default texture and index 1 the on texture, matching
                        // the active index used when lines are repainted.
                        coinLabelTexts[i][j][0] = ((ButtonActor) w).getDefaultTextureName();
                        coinLabelTexts[i][j][1] = ((ButtonActor) w).getOnTextureName();
                    }
                }
            }
        }
    }

    @Override
    public void disableButtons() {
        super.disableButtons(); 
        for (String[] row : lineLabelNames) {
           for (String name : row) {
               getGame().disableWidget(name);
           }
        }
        
    }

    @Override
    public void showButtons() {
        super.showButtons(); 
        
        for (String[] row : lineLabelNames) {
           for (String name : row) {
               getGame().enableWidget(name);
           }
        }
    }
    
}
