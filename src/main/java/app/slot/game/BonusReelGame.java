/*
 * Runs the bonus round: a highlight steps around a 26-cell wheel while three reels spin and stop
 * on chosen symbols, and the round pays when the wheel settles. attachChild loads the BONUS scene,
 * reads the number of bonus games, seeds the running win and starts the first spin; each later
 * button_start message calls pressBet, which moves on to the next round. Every round reads a pair
 * of result cells, a count at round*2+1 and a value at round*2+2, which drive the reel symbols,
 * the wheel stop and the payout. initDefaults moves the wheel on a timer, fast while holding and
 * then slowing while waiting, and finishRound runs when the slowdown ends.
 */
package app.slot.game;

import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.Rect;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BonusReelGame extends ScreenBase {
    /**
     * Index of the current round; round 0 reads cells 1 and 2, round 1 reads cells 3 and 4, and so
     * on.
     */
    int round = 0;
    int bonusCount;
    int position;
    /**
     * Cells highlighted since the wheel last locked on a target; a lock needs more than 78 of them
     * in round 0 and more than 52 in later rounds.
     */
    int stepCount;
    /**
     * Android offsets added to the left and top of the three reel clip rectangles.
     */
    public int shiftX = GameRegistry.platform == GameRegistry.Platform.Android ? 54 : 0;
    public int shiftY = GameRegistry.platform == GameRegistry.Platform.Android ? -13 : 0;
    /**
     * Decremented on every highlighted cell, so it runs negative while holding; a lock sets it to
     * 6, and the round ends when it reaches 0.
     */
    int stepsLeft;
    int bonusWin = 0;
    /**
     * Stays 0 until attachChild sets it, so initDefaults moves nothing before the bonus is
     * attached.
     */
    long lastTick;
    boolean lock = false;
    /**
     * holding means fast stepping every 80 ms, waiting means slowing down through stepDelay, and
     * both false leaves the wheel still until pressBet.
     */
    boolean holding = true;
    boolean waiting = false;
    Random rnd = new Random();
    List<String> messages;
    /**
     * Symbols the current spin shows on the three reels, kept so finishRound can check which reels
     * match.
     */
    int[] reelSymbols = new int[3];

    public BonusReelGame(AbstractGameScreen parent) {
        super(parent);
        messages = new ArrayList<>();
    }

    @Override
    public void attachChild(ComponentBase game) {
        // Cell 0 gives how many bonus games remain; finishRound counts it down on each empty
        // result pair.
        bonusCount = getGame().getResultCell(0);
        position = 0;
        stepCount = 0;
        // Integer division: a risk level of 250 with a credit price of 10 starts the win at 25.
        bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
        getGame().loadScene("BONUS", true);

        getGame().getWidget("bwhellanim1").setClipArea(new Rect(shiftX, shiftY, 317, 303));
        getGame().getWidget("bwhellanim2").setClipArea(new Rect(shiftX, shiftY, 429, 303));
        getGame().getWidget("bwhellanim3").setClipArea(new Rect(shiftX, shiftY, 539, 303));

        getGame().sendMessage("button_start");
        getGame().sendMessage("button_close");
        getGame().sendMessage("button_max");

        getGame().playSound("b1_intro");

        getGame().setText("intl_bonuscnt", "" + bonusCount);
        getGame().setText("intr_bonuscnt", "" + bonusCount);
        getGame().setText("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        getGame().setText("intl_bonuswin", "" + bonusWin);
        refreshBonusWin();

        // lastTick is set only after the first spin starts, and that is what enables the wheel
        // stepping in initDefaults.
        startSpin();
        lastTick = System.currentTimeMillis();
    }

    public void pressBet(int betLevel) {
        if (lock) {
            return;
        }

        // Moving to the next round shifts which result pair every later read uses.
        round += 1;
        getGame().stopAllSounds();
        getGame().playSound("betpress");
        startSpin();
        // Setting holding restarts the fast wheel stepping, which stopped when the previous round
        // finished.
        holding = true;
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // Fast phase: while holding, the wheel moves one cell once more than 80 ms have passed
        // since the last step.
        if (holding && lastTick > 0 && System.currentTimeMillis() - lastTick > 80L) {
            lastTick = System.currentTimeMillis();
            advanceWheel();
        }

        // Slow phase: the wait depends on stepsLeft, so after a lock the six steps take 120, 200,
        // 350, 520, 650 and 750 ms as stepsLeft falls from 6 to 1.
        if (waiting && lastTick > 0 && System.currentTimeMillis() - lastTick > stepDelay(stepsLeft)) {
            lastTick = System.currentTimeMillis();
            advanceWheel();
        }
    }

    // задержка шага колеса при замедлении
    public int stepDelay(int i) {
        // During the slowdown only values 1 to 6 arrive here; any other value falls through to
        // 360.
        switch (i) {
            case 0:
                return 850;
            case 1:
                return 750;
            case 2:
                return 650;
            case 3:
                return 520;
            case 4:
                return 350;
            case 5:
                return 200;
            case 6:
                return 120;
            default:
                return 360;
        }
    }

    private void advanceWheel() {
        // The symbol the wheel must stop on, mapped from this round's value cell.
        int target = symbolForBet(getGame().getResultCell(round * 2 + 2));

        // порядок символов на колесе
        int[] wheel = {7, 4, 1, 3, 0, 2, 5, 7, 0, 1, 3, 2, 0, 7, 4, 1, 0, 2, 1, 6, 7, 0, 1, 3, 2, 0};

        // position runs from 0 to 25, with the array's length setting the wrap point: after cell
        // 25 is shown it becomes -1, so the next step shows cell 0 again.
        position++;
        highlightCell(position);

        if (position >= wheel.length - 1) {
            position = -1;
        }

        // The lock looks six cells ahead, and the six slowdown steps then land exactly on that
        // cell. For example, with target 0 at position 13, symbolAt(19) is 6 and nothing happens;
        // at position 15, symbolAt(21) is 0, so the wheel stops on cell 21. Lookahead past 25
        // gives 8, which never matches.
        if (round == 0 && stepCount > 78 && symbolAt(position + 6) == target) {
            stepCount = 0;
            holding = false;
            waiting = true;
            stepsLeft = 6;
        }

        if (round != 0 && stepCount > 52 && symbolAt(position + 6) == target) {
            stepCount = 0;
            holding = false;
            waiting = true;
            stepsLeft = 6;
        }

        // Reached only after a lock, because stepsLeft is negative while holding; once the round
        // finishes, both modes are off.
        if (stepsLeft == 0) {
            waiting = false;
            finishRound();
        }
    }

    private void highlightCell(int cell) {
        // Shows only widget b<cell> among b0 to b25 and counts that one step on both counters.
        for (int i = 0; i < 26; i++) {
            if (i == cell) {
                getGame().show("b" + i);
                stepCount += 1;
                stepsLeft -= 1;
            } else
                getGame().setVisible("b" + i, false);
        }
    }

    private void startSpin() {
        symbolForBet(getGame().getResultCell(round * 2 + 2));

        // Hides every reel symbol image, the seven win frames and the three win labels before the
        // new spin.
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 7; k++) {
                getGame().getWidget("i" + i + k).visible = false;
                getGame().getWidget("ramka" + k).visible = false;
                getGame().getWidget("intl_bwin" + (i + 1)).visible = false;
            }
        }

        // The three reel animations loop until their timers hide them.
        for (int i = 1; i < 4; i++) {
            AnimWidget buf = getGame().getAnim("bwhellanim" + i);
            buf.visible = true;
            buf.restart();
            buf.setLooping(true);

        }

        final AnimWidget wheeli1 = getGame().getAnim("bwhellanim1");
        final AnimWidget wheeli2 = getGame().getAnim("bwhellanim2");
        final AnimWidget wheeli3 = getGame().getAnim("bwhellanim3");

        // Chosen before any reel stops and stored for finishRound.
        final int[] symbols = pickReelSymbols();
        this.reelSymbols = symbols;

        // The reels stop in turn at 900, 1300 and 1700 ms; each one hides its animation and shows
        // its chosen symbol image i<reel><symbol>.
        getGame().addTimer(900L, new Callback() {
            @Override
            public void run() {
                getGame().playSound("stop");
                wheeli1.visible = false;

                getGame().show("i0" + symbols[0]);
            }
        });

        getGame().addTimer(1300L, new Callback() {
            @Override
            public void run() {
                getGame().playSound("stop");
                wheeli2.visible = false;
                getGame().show("i1" + symbols[1]);
            }
        });

        getGame().addTimer(1700L, new Callback() {
            @Override
            public void run() {
                getGame().playSound("stop");
                wheeli3.visible = false;
                getGame().show("i2" + symbols[2]);
            }
        });
    }

    private void finishRound() {
        // A round pays when both cells are nonzero, and each reel showing the round's symbol earns
        // value times total bet. With value 5 (symbol 1), a total bet of 10 and two matching
        // reels, each label shows 50 and the win grows by 100.
        int r = getGame().getResultCell(round * 2 + 2);  // ставка
        int symbol = symbolForBet(r);
        final int[] symbols = this.reelSymbols;
        int count = getGame().getResultCell(round * 2 + 1);

        if (count != 0 && r != 0) {
            getGame().playSound("tada");

            getGame().show("ramka" + symbol);

            for (int g = 0; g < 3; g++) {
                if (symbols[g] == symbol) {
                    getGame().show("intl_bwin" + (g + 1));
                    int outCoins = r * getGame().getTotalBet();
                    getGame().setText("intl_bwin" + (g + 1), "" + outCoins);
                    bonusWin += outCoins;
                    refreshBonusWin();
                }
            }
        }

        // An empty pair ends one bonus game; the last one clears the scene after one second
        // instead of re-enabling the start button.
        if (count == 0 && r == 0) {
            getGame().playSound("tada");
            bonusCount -= 1;
            if (bonusCount == 0) {
                getGame().addTimer(1000L, new Callback() {
                    @Override
                    public void run() {
                        clearAll();
                    }
                });
            } else {
                getGame().setText("intl_bonuscnt", "" + bonusCount);
                getGame().setText("intr_bonuscnt", "" + bonusCount);
                resetRound();
            }
        } else {
            resetRound();
        }
    }

    private void refreshBonusWin() {
        getGame().setText("intl_bonuswin", "" + bonusWin);
    }

    /**
     * Places the target on exactly count reels, traced for counts 0 to 3. A count of 0 gives three
     * other symbols, and 1 puts the target on the first or second reel at random. A count of 2
     * gives target, target, other, and 3 gives the target on all three reels.
     */
    private int[] pickReelSymbols() {
        int[] redUpdateMessages = {0, 0, 0};

        int count = getGame().getResultCell(round * 2 + 1);
        int freq = count;

        int r = symbolForBet(getGame().getResultCell(round * 2 + 2));

        for (int n = 1; n <= 3; n++) {
            if (freq == 0) {
                if (count == 0 || redUpdateMessages[0] == r || redUpdateMessages[1] == r) {
                    int other = 0;
                    other = randomOtherSymbol(r);
                    redUpdateMessages[n - 1] = other;
                } else {
                    redUpdateMessages[n - 1] = r;
                }
            } else {
                // When freq equals the number of reels left after this one, the target is forced
                // here; freq 3 never drops, so every reel takes the target.
                if (freq == 3 - n) {
                    redUpdateMessages[n - 1] = r;
                    freq -= 1;
                } else if (freq <= 3 - n) {
                    if (rnd.nextInt(2) == 1) {
                        redUpdateMessages[n - 1] = r;
                        freq -= 1;
                    } else {
                        redUpdateMessages[n - 1] = randomOtherSymbol(r);
                    }
                } else if (freq == 3) {
                    redUpdateMessages[n - 1] = r;
                }
            }
        }
        return redUpdateMessages;
    }

    /**
     * Maps a value cell to a symbol index from 0 to 6; any other value, including 0, gives 7.
     */
    public int symbolForBet(int bet) {
        switch (bet) {
            case 100:
                return 6;
            case 2:
                return 0;
            case 5:
                return 1;
            case 10:
                return 2;
            case 20:
                return 3;
            case 50:
                return 4;
            case 70:
                return 5;
            default:
                return 7;
        }
    }

    /**
     * Returns the same sequence as the wheel array; positions outside 0 to 25 give 8, which no
     * target equals.
     */
    public int symbolAt(int position) {
        switch (position) {
            case 0:
                return 7;
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 0;
            case 5:
                return 2;
            case 6:
                return 5;
            case 7:
                return 7;
            case 8:
                return 0;
            case 9:
                return 1;
            case 10:
                return 3;
            case 11:
                return 2;
            case 12:
                return 0;
            case 13:
                return 7;
            case 14:
                return 4;
            case 15:
                return 1;
            case 16:
                return 0;
            case 17:
                return 2;
            case 18:
                return 1;
            case 19:
                return 6;
            case 20:
                return 7;
            case 21:
                return 0;
            case 22:
                return 1;
            case 23:
                return 3;
            case 24:
                return 2;
            case 25:
                return 0;
            default:
                return 8;
        }
    }

    /**
     * Draws from 0 to 6 again until the draw differs from excluded; for excluded 7 the first draw
     * is kept.
     */
    protected int randomOtherSymbol(int excluded) {
        int rand;
        do {
            rand = rnd.nextInt(7);
        } while (rand == excluded);
        return rand;
    }

    @Override
    public void handleMessage(String message) {
        // Every accepted message is forwarded to the game and recorded, and only button_start
        // begins a new round.
        if (lock)
            return;
        getGame().sendMessage(message);
        messages.add(message);
        if ("button_start".equalsIgnoreCase(message)) {
            pressBet(1);
        }
    }

    /**
     * Re-enables the start button so the next button_start can reach pressBet.
     */
    public void resetRound() {
        lock = false;
        getGame().enableWidget("button_start");
    }
}
