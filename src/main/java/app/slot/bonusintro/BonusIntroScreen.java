/*
 * Runs a free-spin bonus intro and pick round on the slot screen. attachChild plays an intro
 * animation whose finish callback arms the continue button. The first continue press loads the
 * pick board, where each of twenty symbol messages draws the next pick value and raises either the
 * spin count or the multiplier. An evil pick, value 0, ends the board and shows a summary scene
 * two seconds later; the next continue press restores the START key and clears the screen.
 * pendingContinue tells the two continue presses apart, and busy blocks new picks while a reveal
 * fades.
 */
package app.slot.bonusintro;

import app.game.gamble.SlotGame;
import app.client.MainGame;
import app.core.util.ButtonIds;
import scene.action.Fade;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class BonusIntroScreen extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }


    /**
     * Widget names for the twenty pick slots, indexed alike: symbolIds holds the clickable
     * symbols, selectIds the labels showing a pick's value and prizeIds the labels marked x on
     * multiplier picks.
     */
    private static final String[] symbolIds = new String[20];
    private static final String[] selectIds = new String[20];
    private static final String[] prizeIds = new String[20];

    private static final String spinCountLabel = "lb_fs_count";
    private static final String multiplierLabel = "lb_fs_mpl";
    private static final String continueButton = "button_continue";


    /**
     * Set when a pick starts and cleared only after a non-evil reveal finishes, so after an evil
     * pick every further symbol message is ignored.
     */
    private boolean busy = false;
    /**
     * True from the end of the intro animation until the first continue press, so a later continue
     * press takes the closing branch of handleMessage instead of reloading the board.
     */
    private boolean pendingContinue = false;
    /**
     * Picks made so far; the n-th pick reads getPickValue(n), so the first pick reads index 1.
     */
    private int pickCount = 0;
    /**
     * Starting totals of one spin and a x2 multiplier, raised by each pick and written to the
     * board and summary labels.
     */
    private int spinCount = 1;
    private int multiplier = 2;

    public BonusIntroScreen(AbstractGameScreen parent) {
        super(parent);
        initSymbolArrays();
    }

    /**
     * Refills the static arrays on each construction. Symbol names step by three in two digits, so
     * slot 0 is bs_sym_00, slot 2 is bs_sym_06 and slot 19 is bs_sym_57, while select and prize
     * labels count 1 to 20.
     */
    private void initSymbolArrays() {
        for (int i = 0; i < symbolIds.length; i++) {
            symbolIds[i] = "bs_sym_" + String.format("%02d", i * 3);
            selectIds[i] = "bs_sel_" + (i + 1);
            prizeIds[i] = "lb_fs_mpl_" + (i + 1);
        }
    }

    /**
     * Loads the intro scene and starts its animation; the continue button and the START key
     * binding appear only in the finish callback, so the player cannot move on before the intro
     * ends.
     */
    @Override
    public void attachChild(ComponentBase component) {
        getGame().loadScene("BONUS_INTRO", true);
        getGame().getAnim("fire_anim").frameMillis = 10;

        getGame().stopAllSounds();
        getGame().playSound("bonus_intro");

        final AnimWidget introAnim = getGame().getAnim("bonus_intro_anim");
        introAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                introAnim.visible = false;
                getGame().showWidget("bonus_help_text");
                pendingContinue = true;
                getGame().showWidget(continueButton);
                getGame().getKeyMap().put(ButtonIds.START, continueButton);
            }
        };
        introAnim.play(10);
    }

    /**
     * Builds the pick board: the four standard slot buttons are removed, the balance shows coins
     * divided by MainGame.creditPrice, and the spin and multiplier labels start from their current
     * field values.
     */
    private void showBonusScreen() {
        getGame().loadScene("BONUS", true);
        getGame().removeWidget(SlotGameScreen.buttonMaxName);
        getGame().removeWidget(SlotGameScreen.buttonCloseName);
        getGame().removeWidget(SlotGameScreen.buttonCollectName);
        getGame().removeWidget(SlotGameScreen.buttonUnusedName);

        getGame().setText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
        getGame().playSoundLooped(SlotMachine.bonusAmbient, true);

        getGame().showWidget("bonus_top_text");
        getGame().setText(spinCountLabel, "" + spinCount);
        getGame().setText(multiplierLabel, "" + multiplier);
        getGame().showWidget(spinCountLabel);
        getGame().showWidget(multiplierLabel);

        getGame().getAnim("fire_anim").frameMillis = 10;
        getGame().getAnim("smoke_00").frameMillis = 10;
    }

    /**
     * Reveals one pick. The counters change at once, while the widgets catch up after a 300 ms
     * fade of the chosen symbol. Example: a pick value of 103 becomes a multiplier pick of 3,
     * turning x2 into x5; a value of 4 raises spins from 1 to 5; a value of 0 is the evil pick and
     * adds nothing.
     */
    private void onSymbolPicked(int selected) {
        if (busy) return;
        busy = true;
        pickCount++;

        int pickValue = getGame().getPickValue(pickCount);

        // values above 100 add to the multiplier instead of the spin count
        boolean isMultiplierPick = pickValue > 100;
        if (pickValue > 100) pickValue -= 100;
        boolean isEvil = pickValue == 0;

        final String selectId = selectIds[selected];
        final String prizeId = prizeIds[selected];

        // Both labels are written before the fade but shown only after it, and the prize x label
        // is shown only for multiplier picks.
        getGame().setText(selectId, "" + pickValue);
        getGame().setText(prizeId, "x");

        if (isMultiplierPick)
            multiplier += pickValue;
        else
            spinCount += pickValue;

        getGame().playSound("pick");

        final Widget symbol = getGame().getWidget(symbolIds[selected]);
        Fade.fadeIn(symbol, 300, 1f, 0f, new Callback() {
            @Override
            public void run() {
                symbol.visible = false;
                symbol.alpha = 1;

                // Evil pick: all symbols are hidden, the evil animation is placed on the picked
                // symbol with its text offset by (28, 43), and the summary follows after 2000 ms;
                // busy stays set, so no pick can start in between.
                if (isEvil) {
                    getGame().playSound("evil");
                    for (String symbolId : symbolIds) {
                        getGame().setWidgetVisible(symbolId, false);
                    }
                    final AnimWidget symbolAnim = getGame().getAnim("bs_sym_anim");
                    final Widget evilText = getGame().getWidget("magic_evil_text_02");
                    symbolAnim.frameMillis = 20;
                    evilText.setPosition(symbol.position.offset(28, 43));
                    symbolAnim.setPosition(symbol.position);
                    evilText.visible = true;
                    symbolAnim.visible = true;
                    symbolAnim.restart();

                    getGame().addTimer(2000, new Callback() {
                        @Override
                        public void run() {
                            showBonusInfo();
                        }
                    });
                } else {
                    getGame().playSound("pick_positive");
                    if (isMultiplierPick)
                        getGame().showWidget(prizeId);

                    getGame().showWidget(selectId);
                    getGame().setText(spinCountLabel, "" + spinCount);
                    getGame().setText(multiplierLabel, "" + multiplier);
                    // The only place busy is cleared, which lets the next pick through.
                    busy = false;
                }
            }
        });
    }

    /**
     * Shows the summary scene with the final spin and multiplier values and binds START to the
     * continue button; pendingContinue is already false here, so that press closes the screen.
     */
    private void showBonusInfo() {
        getGame().loadScene("BONUS_INFO", true);

        getGame().stopAllSounds();
        getGame().playSound("bonus_end");

        getGame().setText(spinCountLabel, "" + spinCount);
        getGame().setText(multiplierLabel, "" + multiplier);

        getGame().removeWidget(SlotGameScreen.buttonMaxName);
        getGame().removeWidget(SlotGameScreen.buttonCloseName);
        getGame().removeWidget(SlotGameScreen.buttonCollectName);
        getGame().removeWidget(SlotGameScreen.buttonUnusedName);

        getGame().setText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
        getGame().getKeyMap().put(ButtonIds.START, continueButton);
    }

    /**
     * Routes widget messages by case-insensitive name: the continue button first, then the twenty
     * symbol names, where a match picks the slot with the same index.
     */
    @Override
    public void handleMessage(String message) {
        if (continueButton.equalsIgnoreCase(message)) {
            getGame().playSound(SlotGameScreen.buttonInfoName);
            if (pendingContinue) {
                pendingContinue = false;
                getGame().setWidgetEnabled("bonus_dialog", false);
                getGame().setWidgetEnabled("bonus_help_text", false);
                getGame().setWidgetEnabled(continueButton, false);
                showBonusScreen();
            } else {
                // Second continue press, from the summary: START goes back to the main start
                // button before the screen is cleared.
                getGame().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
                clearAll();
            }
            return;
        }

        for (int i = 0; i < symbolIds.length; i++) {
            if (symbolIds[i].equalsIgnoreCase(message)) {
                onSymbolPicked(i);
            }
        }
    }

}
