/*
 * Runs the box-pick bonus round. Each of five line buttons opens one box, and the box's type and
 * prize come from consecutive cells of the last result. A running prize stays on screen while the
 * boxes open. The constructor seeds each box type's indicator count and accumulated bonus from the
 * result, and attachChild draws them. openBox then advances them through nested animation
 * callbacks. Each callback chain ends either in finishRound, which re-enables the buttons not yet
 * pressed, or in clearAll after a type 8 box or the last box.
 */
package app.slot.bonus3;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class BoxBonusScreen extends ScreenBase {

    /**
     * Box counter starts at 3, so the first open raises it to 4 and reads cells 9 and 10. After
     * the fifth open it is 8, and finishRound stops offering boxes.
     */
    int boxesOpened = 3;
    boolean busy = false;
    int totalWin = 0;
    int boxBonus0;
    int boxBonus1;
    int boxBonus2;
    int indicatorCount0;
    int indicatorCount1;
    int indicatorCount2;
    /**
     * Every handled message is recorded here, and setLinesEnabled uses the list to keep a line
     * button disabled once its box has been opened.
     */
    List<String> pressedButtons =
            new ArrayList();

    /**
     * Restores the three indicator counts and their accumulated bonuses from the result, so
     * attachChild can redraw the progress already made.
     */
    public BoxBonusScreen(AbstractGameScreen screen) {
        super(screen);
        boxBonus0 = getBoxBonusValue(0);
        boxBonus1 = getBoxBonusValue(1);
        boxBonus2 = getBoxBonusValue(2);
        indicatorCount0 = getIndicatorBonusSymbol(0);
        indicatorCount1 = getIndicatorBonusSymbol(1);
        indicatorCount2 = getIndicatorBonusSymbol(2);
    }

    @Override
    public void attachChild(final ComponentBase parent) {
        getGame().loadScene("BOXBONUS", true);
        getGame().showWidget("button_close");
        getGame().showWidget("button_max");
        getGame().playSound("sound_boxintro");
        final AnimWidget smokeAnim = getGame().getAnim("smokeanim");
        smokeAnim.frameMillis = 5;
        final AnimWidget catAnim = getGame().getAnim("catanim");
        catAnim.frameMillis = 5;
        // The prize is kept in credits: the risk level is divided by MainGame.creditPrice, and
        // later box wins are added as multiples of the total bet.
        totalWin = getGame().getRiskLevel() / MainGame.creditPrice;
        getGame().setText("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        updateWinLabels();
        // For each box type with a non-zero count, shows its bonus label and pips indi{type}_1
        // through indi{type}_{count}; a count of 3 shows pips 1 to 3.
        if(indicatorCount0 != 0) {
            getGame().showElement("intl_boxbonus0");
            getGame().setText("intl_boxbonus0", "" + boxBonus0);
            for(int i=1; i<=indicatorCount0; i++) {
                getGame().showElement("indi0_" + i);
            }
        }
        if(indicatorCount1 != 0) {
            getGame().showElement("intl_boxbonus1");
            getGame().setText("intl_boxbonus1", "" + boxBonus1);
            for(int i=1; i<=indicatorCount1; i++) {
                getGame().showElement("indi1_" + i);
            }
        }
        if(indicatorCount2 != 0) {
            getGame().showElement("intl_boxbonus2");
            getGame().setText("intl_boxbonus2", "" + boxBonus2);
            for(int i=1; i<=indicatorCount2; i++) {
                getGame().showElement("indi2_" + i);
            }
        }
    }

    public void updateWinLabels() {
        getGame().setText("intl_bwin", "" + this.totalWin);
        getGame().setText("intl_prize", "" + this.totalWin);
    }

    @Override
    public void handleMessage(String message) {
        if (!busy) {
            getGame().showWidget(message);
        }

        pressedButtons.add(message);

        // The five line buttons map to box positions 1 to 5, and openBox ignores the press while
        // busy.
        if ("button_plus_line".equalsIgnoreCase(message)) {
            openBox(1);
        }
        if ("button_3_line".equalsIgnoreCase(message)) {
            openBox(2);
        }
        if ("button_5_line".equalsIgnoreCase(message)) {
            openBox(3);
        }
        if ("button_7_line".equalsIgnoreCase(message)) {
            openBox(4);
        }
        if ("button_9_line".equalsIgnoreCase(message)) {
            openBox(5);
        }
    }

    /**
     * Opens box lineIndex (1 to 5). Type and multiplier are read at cells boxesOpened*2+1 and
     * boxesOpened*2+2 after the increment; the third open uses boxesOpened 6 and cells 13 and 14.
     * All line buttons stay disabled until the animation chain ends.
     */
    private void openBox(final int lineIndex) {
        if (busy) {
            return;
        }
        setLinesEnabled(false);
        boxesOpened++;
        final int boxType = getGame().getState(boxesOpened * 2 + 1);
        final int boxWin = getGame().getState(boxesOpened * 2 + 2);
        getGame().stopAllSounds();
        getGame().playSound("sound_openbox2");
        getGame().setVisible("boxbg" + lineIndex, false);
        // The box animation is chosen by type and position, e.g. boxanim2_4 for a type 2 box
        // behind the fourth button.
        final AnimWidget boxAnim = getGame().getAnim("boxanim" + boxType + "_" + lineIndex);
        final AnimWidget openBoxAnim = getGame().getAnim("openbox" + lineIndex);
        openBoxAnim.play(7);
        openBoxAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                openBoxAnim.visible = false;
                // A type 8 box pays nothing and ends the bonus two seconds later. finishRound is
                // not called, so the buttons stay disabled.
                if(boxType == 8) {
                    getGame().playSound("sound_mentbox");
                    getGame().getAnim("boxanim8_" + lineIndex).play(6);
                    getGame().addTimer(2000, new Callback() {
                        @Override
                        public void run() {
                            clearAll();
                        }
                    });
                } else {
                    boxAnim.play(6);
                    boxAnim.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            getGame().playSound("sound_bonuswin");
                            getGame().showElement("redbar" + lineIndex);
                            getGame().showElement("intl_bbwin" + lineIndex);
                            // The label shows the raw multiplier, while the totals below add
                            // multiplier times total bet; a multiplier of 3 at bet 5 adds 15.
                            getGame().setText("intl_bbwin" + lineIndex, "" + boxWin);
                            // Types 0, 1 and 2 each advance their own indicator. Once a count
                            // passes 5, that row starts over at 1 with its bonus cleared. So from
                            // count 5, the next box of that type gives count 1 and a bonus equal
                            // to this box's win alone.
                            if(boxType == 0) {
                                getGame().playSound("sound_indicatoradd");
                                getGame().showElement("intl_boxbonus0");
                                indicatorCount0++;
                                if(indicatorCount0 > 5) {
                                    indicatorCount0 = 1;
                                    boxBonus0 = 0;
                                }
                                boxBonus0+=boxWin * getGame().getTotalBet();
                                getGame().setText("intl_boxbonus0", "" + boxBonus0);
                                getGame().showElement("indi" + boxType + "_" + indicatorCount0);
                                addIndicatorBonus(indicatorCount0);
                            }
                            if(boxType == 1) {
                                getGame().playSound("sound_indicatoradd");
                                getGame().showElement("intl_boxbonus1");
                                indicatorCount1++;
                                if(indicatorCount1 > 5) {
                                    indicatorCount1 = 1;
                                    boxBonus1 = 0;
                                }
                                boxBonus1+=boxWin * getGame().getTotalBet();
                                getGame().setText("intl_boxbonus1", "" + boxBonus1);
                                getGame().showElement("indi" + boxType + "_" + indicatorCount1);
                                addIndicatorBonus(indicatorCount1);
                            }
                            if(boxType == 2) {
                                getGame().playSound("sound_indicatoradd");
                                getGame().showElement("intl_boxbonus2");
                                indicatorCount2++;
                                if(indicatorCount2 > 5) {
                                    indicatorCount2 = 1;
                                    boxBonus2 = 0;
                                }
                                boxBonus2+=boxWin * getGame().getTotalBet();
                                getGame().setText("intl_boxbonus2", "" + boxBonus2);
                                getGame().showElement("indi" + boxType + "_" + indicatorCount2);
                                addIndicatorBonus(indicatorCount2);
                            }
                            // Every type other than 8 adds its win to the running prize here,
                            // including types without an indicator.
                            totalWin+=boxWin * getGame().getTotalBet();
                            updateWinLabels();
                            finishRound();
                        }
                    };
                }
            }
        };
    }

    /**
     * When the count has just reached 5, after one second the type's accumulated bonus is added to
     * the prize and its pips and label are hidden. The box type is read at call time, while
     * boxesOpened still points at the box just opened. The bonus field is read only when the timer
     * fires.
     */
    public void addIndicatorBonus(int count) {
        final int boxType = getGame().getState(boxesOpened * 2 + 1);
        if(count == 5) {
            getGame().addTimer(1000, new Callback() {
                @Override
                public void run() {
                    getGame().playSound("sound_addpartkey");
                    if(boxType == 0) {
                        totalWin+=boxBonus0;
                        for(int k=1; k<=5; k++) {
                            getGame().setVisible("indi0_" + k, false);
                            getGame().setVisible("intl_boxbonus0", false);
                        }
                    }
                    if(boxType == 1) {
                        totalWin+=boxBonus1;
                        for(int k=1; k<=5; k++) {
                            getGame().setVisible("indi1_" + k, false);
                            getGame().setVisible("intl_boxbonus1", false);
                        }
                    }
                    if(boxType == 2) {
                        totalWin+=boxBonus2;
                        for(int k=1; k<=5; k++) {
                            getGame().setVisible("indi2_" + k, false);
                            getGame().setVisible("intl_boxbonus2", false);
                        }
                    }
                    updateWinLabels();
                }
            });
        }

    }

    /**
     * Maps box type 0, 1 or 2 to the result cell holding its starting indicator count; any other
     * type gives 0.
     */
    public int getIndicatorBonusSymbol(int symbolType) {
        switch(symbolType) {
            case 0 : {
                return getGame().getState(22);
            }
            case 1 : {
                return getGame().getState(25);
            }
            case 2 : {
                return getGame().getState(28);
            }
        }
        return 0;
    }

    /**
     * Same mapping for each type's starting accumulated bonus; other types give 0.
     */
    public int getBoxBonusValue(int valueType) {
        switch(valueType) {
            case 0 : {
                return getGame().getState(23);
            }
            case 1 : {
                return getGame().getState(26);
            }
            case 2 : {
                return getGame().getState(29);
            }
        }
        return 0;
    }

    /**
     * Ends one pick. It clears busy and shows the prize labels. While fewer than 8 boxes are
     * counted it offers the remaining buttons; otherwise the scene is cleared after two seconds.
     */
    public void finishRound() {
        busy = false;
        getGame().showElement("intl_prize");
        getGame().showElement("strl_win");
        getGame().setText("strl_win", "Prize:");
        if (boxesOpened < 8) {
            setLinesEnabled(true);
        } else {
            getGame().addTimer(2000, new Callback() {
                @Override
                public void run() {
                    clearAll();
                }
            });
        }
    }

    /**
     * A button is enabled only when b is true and its box has not yet been opened; b false
     * disables all five.
     */
    public void setLinesEnabled(boolean b) {
        getGame().setEnabled("button_plus_line", (b && !pressedButtons.contains("button_plus_line")));
        getGame().setEnabled("button_3_line", (b && !pressedButtons.contains("button_3_line")));
        getGame().setEnabled("button_5_line", (b && !pressedButtons.contains("button_5_line")));
        getGame().setEnabled("button_7_line", (b && !pressedButtons.contains("button_7_line")));
        getGame().setEnabled("button_9_line", (b && !pressedButtons.contains("button_9_line")));
    }
}
