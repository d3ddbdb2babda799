/*
 * Runs a two-stage bonus round driven by button messages and by per-cell result values read from
 * the game. In the first stage a marker bounces across five columns on a timer. Each start press
 * stops the marker and reads the next cell: it either pays value times total bet and climbs a row,
 * or shows a loss and ends the round through clearAll. Winning all four rows switches to the
 * second stage, where each 3-line or 7-line press reads the next cell, up to cell 16, and pays or
 * ends the round the same way. stepIndex is the shared cursor into the cells, and totalWin
 * accumulates every payout shown in the prize labels.
 */
package app.bramevik;

import app.client.GameRegistry;
import app.gui.Widget;
import app.game.wheel.Callback;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.client.MainGame;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BrameVikController extends ScreenBase {

    /**
     * Cursor into the result cells. It runs 1 to 4 in the first stage, then is set to 6 so the
     * second stage reads cells 7 onward.
     */
    int stepIndex = 0;
    int positionIndex;
    int direction;   // +1 or -1, the way the marker moves across the columns
    /**
     * Android layouts shift every column 54 pixels along x and every row by -13 along y.
     */
    public int xOffset = (GameRegistry.platform == GameRegistry.Platform.Android ? 54 : 0);
    public int yOffset = (GameRegistry.platform == GameRegistry.Platform.Android ? -13 : 0);
    int totalWin = 0;
    /**
     * A positive value is the time of the marker's last move and keeps it bouncing; the -1 and 0
     * set while a step resolves keep it still.
     */
    long lastTickTime;
    boolean brameVikMode = false;
    boolean locked = false;
    Random random;
    List<String> pressedButtons = new ArrayList<>();
    /**
     * Screen x of each of the five columns the marker can stop on.
     */
    int[] xPositions = new int[5];
    /**
     * Marker y per row. Row stepIndex - 1 is used while a first-stage step resolves, and row 4 is
     * used for the final climb.
     */
    int[] yPositions = new int[5];
    AnimWidget okAnim;
    AnimWidget badAnim;


    public BrameVikController(AbstractGameScreen g) {
        super(g);
        random = new Random();

        xPositions[0] = 202 + xOffset;
        xPositions[1] = 298 + xOffset;
        xPositions[2] = 395 + xOffset;
        xPositions[3] = 490 + xOffset;
        xPositions[4] = 586 + xOffset;

        yPositions[0] = yOffset;
        yPositions[1] = -90 + yOffset;
        yPositions[2] = -180 + yOffset;
        yPositions[3] = -270 + yOffset;
        yPositions[4] = -365 + yOffset;
    }

    @Override
    public void attachChild(ComponentBase service) {
        // The prize starts at the bet converted to credits, and each winning step adds to it.
        this.totalWin = getGame().getBetAmount() / MainGame.creditPrice;
        getGame().showBanner("BONUS", true);
        getGame().pressButton("button_close");
        getGame().pressButton("button_max");
        getGame().playSound("sound_bnsintro");

        getGame().setText("strl_btot", "Totalbet :");
        getGame().setText("intl_totalbet", "" + getGame().getTotalBet());

        Widget w_bwin = getGame().getWidget("strl_bwin");
        w_bwin.setY(191 + yOffset);

        getGame().setText("strl_bwin", "Prize :");
        getGame().setText("intl_bwin", "" + this.totalWin);

        Widget w_bcred = getGame().getWidget("strl_bcred");
        w_bcred.setY(251 + yOffset);

        getGame().setText("strl_bcred", "Credit :");
        getGame().setText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        this.refreshWinLabels();

        // Gives liliaanim1 to liliaanim4 a 2 ms frame time; each of these row animations is hidden
        // as its step resolves.
        for (int i = 1; i < 5; i++) {
            getGame().getAnim("liliaanim" + i).frameMillis = 2;
        }

        badAnim = getGame().getAnim("badanim");
        okAnim = getGame().getAnim("okanim");
        okAnim.frameMillis = 0;
        okAnim.startFrame = 0;
        // The marker starts in column index 2 of row 0 with direction +1, so its index rises
        // first.
        positionIndex = 2;

        okAnim.setX(xPositions[positionIndex]);
        okAnim.setY(yPositions[0]);

        direction = 1;

        // A positive timestamp arms the check in initDefaults, so the marker starts moving.
        lastTickTime = System.currentTimeMillis();

    }

    /**
     * Moves the marker one column and bounces at either end. From index 4 moving +1 the index
     * becomes 5, so the direction flips to -1 and two steps back land on 3, giving 2,3,4,3,2,1,0,1
     * and so on.
     */
    public void stepAnimation() {
        positionIndex += direction;
        if (positionIndex < 0 || positionIndex >= xPositions.length) {
            direction *= -1;
            positionIndex += direction;
            positionIndex += direction;
        }

        okAnim.setX(xPositions[positionIndex]);
    }

    private void refreshWinLabels() {
        getGame().setText("intl_bwin", "" + this.totalWin);
        getGame().setText("intl_sbwin", "" + this.totalWin);
    }

    // Button handler
    @Override
    public void handleMessage(String msg) {
        // While locked is set, messages are dropped before the game's button handling sees them.
        if (this.locked) return;

        getGame().pressButton(msg);

        // Before the second stage every message is recorded and only the start button acts;
        // afterwards only the 3-line and 7-line buttons act, choosing lineType 1 or 2.
        if (!brameVikMode) {
            pressedButtons.add(msg);
            if ("button_start".equalsIgnoreCase(msg)) {
                startBonus(1);
            }
        } else {
            if ("button_3_line".equalsIgnoreCase(msg)) startLineBet(1);
            if ("button_7_line".equalsIgnoreCase(msg)) startLineBet(2);
        }


    }

    // STEP 1
    public void startBonus(int amount) {
        if (this.locked) return;
        // Advancing the cursor first makes the first press read cell 1, and the -1 timer freezes
        // the marker on the column being judged.
        stepIndex++;
        lastTickTime = -1L;

        getGame().stopAllSounds();
        getGame().playSound("sound_jump");
        getGame().pressButton("button_start");

        int value = getGame().getCellValue(this.stepIndex);

        // Cell values 0 and 255 both count as a loss. Any other value pays value times total bet,
        // so 3 at a total bet of 10 pays 30.
        if (value != 0 && value != 255) {
            okAnim.setX(xPositions[positionIndex]);
            okAnim.setY(yPositions[stepIndex - 1]);
            okAnim.play(7);
            // The payout, its label and the next step wait for the marker animation to finish; the
            // step's label is placed 50 pixels right of the marker's column.
            okAnim.finishCallback = new Callback(){
                @Override
                public void run(){
                    okAnim.visible=false;
                    getGame().playSound("sound_win");


                    Widget w=getGame().getWidget("intl_bwin"+stepIndex);
                    w.visible=true;
                    w.setX(xPositions[positionIndex]+50);
                    int total = value * getGame().getTotalBet();
                    getGame().setText("intl_bwin" + stepIndex , "" + total);
                    totalWin+=total;
                    refreshWinLabels();
                    afterStep();
                }
            };

        } else {
            getGame().playSound("sound_bonusloss");
            okAnim.visible=false;
            badAnim.setX(xPositions[positionIndex]);
            badAnim.setY(yPositions[stepIndex - 1]);
            badAnim.play(7);
           // The row animation is hidden 800 ms into the loss, and the round ends through clearAll
           // only when the loss animation finishes.
           getGame().addTimer(800, new Callback() {
                @Override
                public void run() {
                    getGame().setVisible("liliaanim" + stepIndex, false);
                }
            });
            badAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    clearAll();                }
            };
        }
    }

    public void afterStep() {
        // After the fourth winning step the marker stays frozen (timer 0) and climbs to row 4.
        // When that animation ends, the second stage begins.
        if (stepIndex == 4) {
            getGame().pressButton("button_start");
            getGame().setVisible("liliaanim4" , false);
            lastTickTime = 0L;

            okAnim.setY(yPositions[4]);
            okAnim.play(7);
            okAnim.finishCallback = new Callback(){
                @Override
                public void run(){
                    startBrameVik();
                }
            };
        } else {
            // On other steps the timer is re-armed so the marker resumes bouncing, and the start
            // button is reset 700 ms later.
            lastTickTime = System.currentTimeMillis();
            okAnim.setY(yPositions[stepIndex - 1]);
            okAnim.visible=true;

            getGame().setVisible("liliaanim" + stepIndex, false);
            getGame().addTimer(700, new Callback(){
                @Override
                public void run(){
                    getGame().resetWidget("button_start");
                }
            });
        }
    }

    // STEP 2
    public void startBrameVik() {
        this.brameVikMode = true;
        // With the cursor at 6, the first line bet reads cell 7, and the step counter shows
        // stepIndex - 5, so it starts at 1.
        this.stepIndex = 6;
        getGame().showBanner("BRAMEVIK", true);
        getGame().pressButton("button_close");
        getGame().pressButton("button_max");
        getGame().playSound("sound_sbintro");

        getGame().getAnim("fonaranim").frameMillis = 2;
        getGame().getAnim("eyesanim1").frameMillis = 2;
        getGame().getAnim("eyesanim2").frameMillis = 2;

        getGame().setText("lb_sbcnt", "Step :");
        getGame().setText("intl_sbcnt", "" + (stepIndex - 5));
        getGame().setText("strl_tot", "Totalbet :");
        getGame().setText("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setText("strl_win", "Prize :");
        getGame().setText("intl_sbwin", "" + this.totalWin);
        getGame().setText("strl_cred", "Credit :");
        getGame().setText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        this.refreshWinLabels();

    }

    public void startLineBet(int lineType) {

        // Each bet advances the cursor before reading, so bets read cells 7, 8 and onward.
        stepIndex++;

        // Both line buttons are pressed together; endStep resets them for the next bet.
        getGame().pressButton("button_3_line");
        getGame().pressButton("button_7_line");
        getGame().playSound("sound_bet");

        int value = getGame().getCellValue(stepIndex);
        int total = value * getGame().getTotalBet();

        getGame().setVisible("fonaranim", false);
        getGame().showWidget(lineType == 1 ? "fonar1" : "fonar2");

        // As in the first stage, 0 or 255 loses. The chosen line's loss label shows for 2 seconds
        // before clearAll ends the round.
        if (value == 0 || value == 255) {
            getGame().playSound("sound_extrloss");
            getGame().showWidget(lineType == 1 ? "loose1" : "loose2");
            getGame().addTimer(2000, new Callback() {
                @Override
                public void run() {
                    clearAll();
                }
            });
            return;
        }

        getGame().playSound("sound_extrawin");
        getGame().showWidget(lineType == 1 ? "win1" : "win2");
        getGame().showWidget(lineType == 1 ? "intl_sbwin1" : "intl_sbwin2");
        getGame().setText(lineType == 1 ? "intl_sbwin1" : "intl_sbwin2", "" + total);
        // A win goes to both the per-line label and the running prize, and endStep runs 1.5
        // seconds later.
        this.totalWin += total;
        this.refreshWinLabels();
        getGame().addTimer(1500, new Callback() {
            @Override
            public void run() {
                endStep();
            }
        });
    }

    public void endStep() {
        locked = false;
        getGame().setVisible("win1", false);
        getGame().setVisible("win2", false);
        getGame().setVisible("loose1", false);
        getGame().setVisible("loose2", false);
        getGame().setVisible("fonar1", false);
        getGame().setVisible("fonar2", false);
        getGame().setVisible("intl_sbwin1", false);
        getGame().setVisible("intl_sbwin2", false);
        getGame().setText("intl_sbcnt", "" + (stepIndex - 5));

        // Bets continue until stepIndex reaches 16, which allows ten bets on cells 7 to 16. After
        // the tenth win the round ends through clearAll.
        if (stepIndex < 16) {
            getGame().resetWidget("button_3_line");
            getGame().resetWidget("button_7_line");
            getGame().showWidget("fonaranim");
        } else {
            getGame().stopAllSounds();
            clearAll();
        }
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // The marker moves at most once per 600 ms, and only while lastTickTime holds a real
        // timestamp.
        if (lastTickTime > 0 && System.currentTimeMillis() - lastTickTime > 600) {
            lastTickTime = System.currentTimeMillis();
            stepAnimation();
        }
    }
}
