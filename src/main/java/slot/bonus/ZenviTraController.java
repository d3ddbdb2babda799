/*
 * Runs a two-pick bonus screen driven by line-button messages. After attachment it waits 3
 * seconds, plays an intro and enables the buttons; the first press then plays a free-spins reveal
 * and the second a multiplier reveal before finishBonus is called. The state field decides which
 * reveal a press starts and is advanced only inside animation finish callbacks, while
 * setTorviZaEnabled switches the five buttons off during each reveal. The delayed intro starts
 * only when initDefaults is called after attachChild.
 */
package slot.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

/**
 * Bonus game: select free spins count, then multiplier
 *
 * State: waiting (cannot select line)  --
 *        free spins selection          --
 *        multiplier selection          -- shows background bg2
 */
public class ZenviTraController extends ScreenBase {

    public static enum BonusState {
        BS_BLOCKED,
        BS_LANMENO_COUNT,
        BS_LANMENO_MULT
    }

    // stores game state
    public BonusState state;

    // if value is > 0 then the code will start
    // bonus intro sequence with a small delay
    public long stateTimestamp = 0;

    /**
     * Levels 1 to 5: lineLevel from the pressed button,
     * the others from the game's values.
     */
    public int lineLevel;
    public int multiplierLevel;
    public int spinsLevel;

    public ZenviTraController(AbstractGameScreen game) {
        super(game);
    }

    @Override
    public void attachChild(ComponentBase child) {
        state = BonusState.BS_BLOCKED;
        stateTimestamp = System.currentTimeMillis();
        getGame().playSoundLooped("bonusgamesambient", true);
    }

    @Override
    public void handleMessage(String event) {
        // Only line-button messages are handled; any other event returns without sound or state
        // change.
        if(!event.startsWith("button_line_")) return;

        // This plays for every line press, even in BS_BLOCKED, and the count branch plays it a
        // second time.
        getGame().playSound("bonusgamessuccess");

        // The text after the 12-character "button_line_" prefix is parsed, so "button_line_7"
        // gives lineLevel 4. A non-numeric suffix throws NumberFormatException, and an unlisted
        // number leaves lineLevel unchanged.
        switch(Integer.parseInt(event.substring(12))) {
            case 1: lineLevel = 1; break;
            case 3: lineLevel = 2; break;
            case 5: lineLevel = 3; break;
            case 7: lineLevel = 4; break;
            case 9: lineLevel = 5; break;
        }

        // Game value 3 is mapped the same way, e.g. 10 gives multiplierLevel 4; unlisted values
        // keep the previous level.
        switch(getGame().getValueAt(3)) {
            case 3: multiplierLevel = 1; break;
            case 5: multiplierLevel = 2; break;
            case 7: multiplierLevel = 3; break;
            case 10: multiplierLevel = 4; break;
            case 15: multiplierLevel = 5; break;
        }

        switch(getGame().getValueAt(4)) {
            case 2: spinsLevel = 1; break;
            case 3: spinsLevel = 2; break;
            case 4: spinsLevel = 3; break;
            case 5: spinsLevel = 4; break;
            case 6: spinsLevel = 5; break;
        }

        switch(state) {
            case BS_LANMENO_COUNT:
                // Buttons go off before the reveal because the state advances only in the finish
                // callback, so a press before then would replay this branch.
                setTorviZaEnabled(false);
                getGame().playSound("bonusgamessuccess");

                String n = "free_" + lineLevel;
                Widget w = getGame().getWidget(n);
                // If the widget is missing or is not an AnimWidget, nothing plays and no callback
                // is set, so the state stays in count selection with the buttons left disabled.
                if(w != null && w instanceof AnimWidget) {
                    AnimWidget animation = (AnimWidget)w;
                    // With lineLevel 4 and multiplierLevel 4, frames prefixed "free_4_4_" are
                    // attached to widget "free_4".
                    getGame().attachAnimation(animation, "free_" + lineLevel + "_" + multiplierLevel + "_");

                    animation.visible = true;
                    animation.setLooping(false);
                    animation.startFrame = 0;
                    animation.frameMillis = 10;
                    animation.restart();
                    animation.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            getGame().showBackground("back_bg2");
                            getGame().playSound("bonusgamesmultipleerintro");

                            // Because the switch to multiplier selection happens only here, the
                            // next press reaches the multiplier branch after the reveal, not
                            // during it.
                            state = BonusState.BS_LANMENO_MULT;

                            // hide selection
                            for(int c = 1; c <= 5; c++) {
                                getGame().setItemVisible("free_" + c, false);
                            }

                            // Buttons come back on only when this lead-in finishes; it is chosen
                            // by the same lineLevel as the reveal.
                            AnimWidget finish = getGame().getAnimation("startmultiplier_" + lineLevel);
                            finish.play(8);
                            finish.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    // finish selection
                                    setTorviZaEnabled(true);
                                }
                            };
                        }
                    };
                }

                break;

            // Mirrors the count branch with "mpl_" widgets and frames keyed by lineLevel and
            // spinsLevel, e.g. "mpl_4_2_" when game value 4 is 3.
            case BS_LANMENO_MULT:
                setTorviZaEnabled(false);
                getGame().playSound("bonusgamesmultipleersuccess");

                n = "mpl_" + lineLevel;
                w = getGame().getWidget(n);
                if(w != null && w instanceof AnimWidget) {
                    AnimWidget animation = (AnimWidget)w;
                    getGame().attachAnimation(animation, "mpl_" + lineLevel + "_" + spinsLevel + "_");

                    animation.visible = true;
                    animation.setLooping(false);
                    animation.startFrame = 0;
                    animation.frameMillis = 10;
                    animation.restart();
                    animation.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            // hide selection
                            for(int c = 1; c <= 5; c++) {
                                getGame().setItemVisible("mpl_" + c, false);
                            }
                            finishBonus();
                        }
                    };
                }
                break;
        }
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // The intro fires on the first call more than 3000 ms after attachChild; clearing
        // stateTimestamp first keeps later calls from starting it again.
        if((stateTimestamp > 0) // need for intro animation of the bonus game
          && (System.currentTimeMillis() > (stateTimestamp+3000))) { // 3 seconds
            stateTimestamp = 0;
            startBonusIntro();
        }
    }

    /**
     * After 3 seconds after attaching the child
     * controller, play a bonus intro sequence.
     */
    public void startBonusIntro() {
        getGame().loadScene("BONUS", true);
        getGame().loadScene("JPOT", false);

        getGame().playSound("bonusgamesintro");
        AnimWidget a = getGame().getAnimation("startbonus");

        // The state becomes count selection as soon as play starts, but the buttons wait for the
        // intro to finish.
        a.play(12);
        state = BonusState.BS_LANMENO_COUNT;
        a.finishCallback = new Callback() {
            @Override
            public void run() {
                setTorviZaEnabled(true);
            }
        };
    }

    /**
     * Ends the bonus game.
     */
    public void finishBonus() {
        // Stopping all sounds also ends the looped ambient sound started in attachChild.
        getGame().stopAllSounds();
        getGame().getOrCreateGameScreen();
    }

    /**
     * Makes sure that a line button
     * can be pressed or not
     * @param enabled if true, user can select
     *                the line.
     */
    public void setTorviZaEnabled(boolean enabled) {
        // Only buttons 1, 3, 5, 7 and 9 are toggled, the same suffixes handleMessage maps to
        // levels.
        game.setButtonEnabled("button_line_1", enabled);
        game.setButtonEnabled("button_line_3", enabled);
        game.setButtonEnabled("button_line_5", enabled);
        game.setButtonEnabled("button_line_7", enabled);
        game.setButtonEnabled("button_line_9", enabled);
    }
}
