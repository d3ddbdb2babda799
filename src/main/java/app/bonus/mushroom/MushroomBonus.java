/*
 * Runs the pick-a-mushroom bonus round on a screen built from the "BONUS" scene. attachChild
 * restores the picks and the running win from game result cells. It then either resumes at the
 * matching message or plays an intro that reveals the twelve mushrooms one by one and slides the
 * text panel in. Clicking a mushroom starts a pick animation; when it finishes, the mushroom is
 * marked picked, 10 is added to bonusWin and refreshBonusState is called. That method counts the
 * picks and chooses which message, buttons and crosses to enable. Take, or Continue once every
 * mushroom is picked, pays bonusWin into the coins and ends the screen through clearAll.
 */
package app.bonus.mushroom;

import scene.action.Actions;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class MushroomBonus extends ScreenBase {

    /**
     * Each constant carries the id of the text widget that shows it, and toString returns that id,
     * so the code builds widget ids with "" + message.
     */
    private enum BonusMessage {

        START_MESSAGE("bonus_text_1"),
        PICK_3_MUSHROOMS("bonus_text_2"),
        TAKE_OR_SELECT("bonus_text_3"),
        FINAL_MESSAGE("bonus_text_4");
        private final String text;

        BonusMessage(String s) {
            text = s;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }
    /**
     * The name tables are static and are refilled by initTables in every constructor. Index i
     * holds mushroom i + 1, so mushroomNames[0] is "mushroom_1".
     */
    private static final String[] mushroomNames = new String[12];
    private static final String[] mushroomAnimNames = new String[12];
    private static final String buttonContinueId = "button_continue";
    private static final String buttonTakeId = "button_take";
    private static final String buttonSelectId = "button_select";
    private static final String tableOfTextsId = "table_of_texts";
    private static final String bonusInfoId = "bonus_info";
    private static final String[] krestNames = new String[3];
    private static final String intlBwinId = "intl_bwin";
    private static final String intlBonuswinId = "intl_bonuswin";
    /**
     * Pick state for each mushroom: 0 means not picked and any other value means picked. A pick
     * made on this screen stores 10.
     */
    private int[] mushroomPicked = new int[12];
    /**
     * Running bonus total: seeded from result cell 14, grows by 10 per pick, set to 0 by Select
     * and paid into the coins by clearAll.
     */
    private int bonusWin = 0;

    public MushroomBonus(AbstractGameScreen o) {
        super(o);
        initTables();
    }

    private void initTables() {
        for (int i = 0; i < 3; i++) {
            krestNames[i] = "krest" + (i + 1);
        }
        for (int i = 0; i < mushroomNames.length; i++) {
            mushroomNames[i] = "mushroom_" + (i + 1);
            mushroomAnimNames[i] = "";
        }
        // Only mushrooms 5, 10 and 12 have a companion animation; the other entries stay empty.
        mushroomAnimNames[4] = "gribanim";
        mushroomAnimNames[9] = "babochkaanim";
        mushroomAnimNames[11] = "bukashkaanim";
    }

    @Override
    public void attachChild(ComponentBase p) {
        getGame().loadScene("BONUS", true);

        getGame().getAnim("blightsanim1").frameMillis = 1;
        getGame().getAnim("blightsanim").frameMillis = 2;
        getGame().getAnim("bonanim").frameMillis = 7;
        getGame().getAnim("sovaanim").frameMillis = 7;
        getGame().getAnim("webanim").frameMillis = 7;
        getGame().getAnim("gribanim").frameMillis = 7;
        getGame().getAnim("babochkaanim").frameMillis = 7;
        getGame().getAnim("bukashkaanim").frameMillis = 7;

        // Result cells 2..13 hold the picked state of each mushroom, cell 14 the bonus win so far
        boolean anyPicked = false;
        for (int i = 0; i < 12; i++) {
            mushroomPicked[i] = getGame().getResultCell(i + 2);  
            if (mushroomPicked[i] != 0) {
                anyPicked = true;
            }
        }
        bonusWin = getGame().getResultCell(14);
        // Any nonzero cell means the round was already under way, so the intro is skipped and the
        // screen goes straight to the state those picks imply.
        if (anyPicked) {
            refreshBonusState();
        } else {
            startIntro();
        }

    }

    private void startIntro() {
        AnimWidget intro = getGame().getAnim("introanim");
        intro.stop();
        // Everything else in the intro happens after introanim finishes; the callback is installed
        // before play(5) starts it.
        intro.finishCallback = new Callback() {

            @Override
            public void run() {
                getGame().setEnabled("bonusbg_intro", false);
                getGame().setEnabled("introanim", false);
                getGame().setEnabled("message_txt", false);
                setMushroomsVisible(false);               
                // Reveal times accumulate: mushroom 1 appears at 200, mushroom 2 at 400, and so on
                // up to mushroom 12 at 2400 after the intro ends.
                int time = 0;           
                for (int i = 0; i < mushroomNames.length; i++) {
                    time += 200;
                    final int finalIndex = i;
                    getGame().addTimer(time, new Callback() {
                        @Override
                        public void run() {
                            getGame().show(mushroomNames[finalIndex]);
                            getGame().show(mushroomAnimNames[finalIndex]);

                        }
                    });

                }
                // The text panel starts 100 after the last reveal, at 2500, so it follows the
                // final mushroom.
                time += 100;                
                getGame().addTimer(time, new Callback() {

                    @Override
                    public void run() {
                        getGame().setVisible(buttonContinueId, false);
                        // Once the slide ends, the continue button is hidden again, because
                        // refreshBonusState decides through showMessage whether it should show.
                        showMessagesThen(new Callback() {

                            @Override
                            public void run() {
                                getGame().hide(buttonContinueId);
                                refreshBonusState();
                            }
                        });
                    }
                });
            }
        };
        intro.play(5);
    }

    /**
     * Slides the text table, the start message and the continue button into place. Each is moved
     * 250 up, made visible, and then moved back to its original position over 1500.
     */
    private void showMessagesThen(Callback f) {
        Widget tableOfTexts = getGame().getWidget(tableOfTextsId);
        Widget startText = getGame().getWidget("" + BonusMessage.START_MESSAGE);
        Widget continueButton = getGame().getWidget(buttonContinueId);

        Point[] targets = new Point[3];
        Point[] origins = {tableOfTexts.position, startText.position, continueButton.position};

        for (int i = 0; i < origins.length; i++) {
            targets[i] = origins[i].offset(0, -250);
        }

        tableOfTexts.setPosition(targets[0]);
        startText.setPosition(targets[1]);
        continueButton.setPosition(targets[2]);

        tableOfTexts.visible = true;
        startText.visible = true;
        continueButton.visible = true;

        Actions.moveWidget(tableOfTexts, 1500, targets[0], origins[0], null);
        Actions.moveWidget(startText, 1500, targets[1], origins[1], null);
        // Only the last move carries the callback f. All three moves are started one after another
        // with the same duration, so f runs as the slide ends.
        Actions.moveWidget(continueButton, 1500, targets[2], origins[2], f);
    }

    private void refreshBonusState() {
        getGame().show(tableOfTextsId);
        getGame().show(bonusInfoId);
        getGame().setText(intlBwinId, "" + bonusWin);
        getGame().setText(intlBonuswinId, "" + bonusWin);

        // Picked mushrooms and their animations are disabled and unpicked ones enabled, so the
        // board offers only what can still be picked.
        for (int i = 0; i < mushroomNames.length; i++) {
            getGame().setEnabled(mushroomNames[i], mushroomPicked[i] == 0);
            getGame().setEnabled(mushroomAnimNames[i], mushroomPicked[i] == 0);
        }
        // i counts the picked mushrooms; the three crosses light at 3, 6 and 9 picks.
        int i = 0;
        for (int j : mushroomPicked) {
            if (j > 0) {
                i++;
            }
        }

        getGame().setEnabled(krestNames[0], i >= 3);
        getGame().setEnabled(krestNames[1], i >= 6);
        getGame().setEnabled(krestNames[2], i >= 9);

        // Example: 0 picks shows the start message; 4 or 5 picks ask for more picks (4 % 3 = 1);
        // 3, 6 or 9 picks offer Take or Select; 12 picks show the final message.
        if (i == 0) {
            showMessage(BonusMessage.START_MESSAGE);
        } else if (i % 3 != 0) {
            showMessage(BonusMessage.PICK_3_MUSHROOMS);
        } else if (i == 12) {
            showMessage(BonusMessage.FINAL_MESSAGE);
        } else {
            showMessage(BonusMessage.TAKE_OR_SELECT);
        }
    }

    /**
     * After 100, the shared piuanim is moved onto the clicked mushroom. The mushroom and its
     * animation are disabled before playback, and the pick is recorded only when the animation
     * finishes.
     */
    private void startMushroomPick(final int index) {
        getGame().addTimer(100, new Callback() {

            @Override
            public void run() {
                final AnimWidget pickAnim = getGame().getAnim("piuanim");
                pickAnim.setPosition(getGame().getWidget(mushroomNames[index]).position.offset(0, 0));
                pickAnim.finishCallback = new Callback() {

                    @Override
                    public void run() {
                        // The callback removes itself first because piuanim is shared by every
                        // pick and each pick installs a fresh callback.
                        pickAnim.finishCallback = null;
                        pickAnim.visible = false;
                        mushroomPicked[index] = 10;
                        bonusWin += 10;
                        refreshBonusState();
                    }
                };
                getGame().setEnabled(mushroomAnimNames[index], false);
                getGame().setEnabled(mushroomNames[index], false);

                pickAnim.play(20);
            }
        });

    }

    @Override
    public void handleMessage(String s) {
        // All mushrooms are hidden on every message. showMessage makes them visible again only for
        // the pick message, for example after a pick finishes at a count that is not a multiple of
        // 3.
        setMushroomsVisible(false);
        
        
        // Continue ends the round only when no cell is 0; otherwise play returns to picking.
        if (buttonContinueId.equalsIgnoreCase(s)) {

            boolean allPicked = true;

            for (int i : mushroomPicked) {
                if (i == 0) {
                    allPicked = false;
                    break;
                }
            }

            if (allPicked) {
                clearAll();
            } else {
                showMessage(BonusMessage.PICK_3_MUSHROOMS);
            }

        } else if (buttonSelectId.equalsIgnoreCase(s)) {
            // Select drops the win collected so far and returns to picking the next three
            // mushrooms.
            bonusWin = 0;
            showMessage(BonusMessage.PICK_3_MUSHROOMS);
        } else if (buttonTakeId.equalsIgnoreCase(s)) {
            clearAll();
        } else {

            int index = -1;
            for (int i = 0; i < mushroomNames.length; i++) {
                if (mushroomNames[i].equalsIgnoreCase(s)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                startMushroomPick(index);
            }
        }
    }

    @Override
    public void clearAll() {
        // Pays bonusWin into the coins and passes it to setRiskLevel, then leaves through the
        // parent clearAll after a 100 timer.
        getGame().setCoins(getGame().getCoins() + bonusWin);
        getGame().setRiskLevel(bonusWin);
        getGame().addTimer(100, new Callback() {

            @Override
            public void run() {
                finishBonusAfterDelay();
            }
        });
    }

    private void finishBonusAfterDelay() {
        // Lets the timer callback reach the parent clearAll, since clearAll itself is overridden
        // here.
        super.clearAll();
    }

    private void setMushroomsVisible(boolean visible) {
        for (String name : mushroomNames) {
            getGame().setVisible(name, visible);
        }
    }

    /**
     * Enables exactly one message widget, the one whose id matches message. Comparing ids works
     * like comparing constants because the four ids differ.
     */
    private void showMessage(BonusMessage message) {

        for (BonusMessage m : BonusMessage.values()) {
            getGame().setEnabled("" + m, ("" + m).equalsIgnoreCase("" + message));
        }


        // Continue belongs to the start and final messages, Take and Select to the take-or-select
        // message, and intl_bonuswin to take-or-select and final. Each button is set enabled and
        // visible as a pair.
        getGame().setEnabled(buttonContinueId, ("" + BonusMessage.START_MESSAGE).equalsIgnoreCase("" + message) || ("" + BonusMessage.FINAL_MESSAGE).equalsIgnoreCase("" + message));      
        getGame().setEnabled(buttonTakeId, ("" + BonusMessage.TAKE_OR_SELECT).equalsIgnoreCase("" + message));
        getGame().setEnabled(buttonSelectId, ("" + BonusMessage.TAKE_OR_SELECT).equalsIgnoreCase("" + message));
        getGame().setEnabled(intlBonuswinId, ("" + BonusMessage.TAKE_OR_SELECT).equalsIgnoreCase("" + message) || ("" + BonusMessage.FINAL_MESSAGE).equalsIgnoreCase("" + message));

        getGame().setVisible(buttonContinueId, ("" + BonusMessage.START_MESSAGE).equalsIgnoreCase("" + message) || ("" + BonusMessage.FINAL_MESSAGE).equalsIgnoreCase("" + message));      
        getGame().setVisible(buttonTakeId, ("" + BonusMessage.TAKE_OR_SELECT).equalsIgnoreCase("" + message));
        getGame().setVisible(buttonSelectId, ("" + BonusMessage.TAKE_OR_SELECT).equalsIgnoreCase("" + message));
        
        
        // Mushrooms are visible only while the player is asked to pick.
        setMushroomsVisible(("" + BonusMessage.PICK_3_MUSHROOMS).equalsIgnoreCase("" + message));
    }
}
