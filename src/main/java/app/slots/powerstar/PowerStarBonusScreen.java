/*
 * Runs a pick-one-of-three bonus before free spins. playIntro slides the six select items in and
 * enables them only once the slide ends. handleMessage routes a select message to selectOption,
 * which stores the choice, passes it to the model as the free-spin level and plays the matching
 * selection animation. When that animation finishes, revealPicks places medal sprites on the grid
 * cells flagged in the result, then shows the awarded free-spin count and calls startLanmeNo.
 * restoreState goes straight to the reveal using the stored result and offers no choice.
 */
package app.slots.powerstar;

import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import app.ui.SpriteActor;

public class PowerStarBonusScreen extends FreeSpinFeature {

    private static final String bonusSelect1Id = "bonus_select_1";
    private static final String bonusSelect2Id = "bonus_select_2";
    private static final String bonusSelect3Id = "bonus_select_3";
    private static final String[] selectButtonIds = new String[]{
            "bonus_back", "bonus_txt_01", "bonus_txt_02", bonusSelect1Id, bonusSelect2Id,
            bonusSelect3Id
    };
    /**
     * Indexed by result cell 1, so that cell must hold 0 to 10; for example, a value of 8 shows 50
     * free games.
     */
    public static final int[] freeSpinAwards = new int[]{
            15, 18, 21, 24, 27, 30, 33, 36, 50, 75, 100
    };

    /**
     * Holds 1 to 3, from a pick or from result cell 2 on restore; it forms the medal texture name,
     * so 2 gives "medals_02".
     */
    private int selectedOption;

    public PowerStarBonusScreen(SlotGameScreen screen) {
        super(screen);
        // Built after super(screen) returns, so the arrays take whatever values the inherited key
        // fields hold at that point.
        totalWinKeys = new String[]{winDialog, "win_dialog_txt", lbWinBeforeFs, lbWinFs, lbWinTotal, bonusContinue};
        moreFreespinNames = new String[]{winDialog, "more_freegames", "lb_fs_count"};
    }

    @Override
    protected void initKeys() {
        super.initKeys();
        freespinMore = "ps_fg_added";
        freespinEnd = "freegames_outro";
        freeSpinEmptyKey = "freespin_logo";
        lbFsMultiplier = "";
        bonusContinue = "button_continue";
        minLines = 20;
        maxLines = 24;
    }

    @Override
    protected void playIntro() {
        slotMachine.stopSequencer();

        getModel().stopAllSounds();
        getModel().playSound("ps_bonus_open");
        getModel().addTimer(700, new Callback() {
            @Override
            public void run() {
                getModel().startSound("ps_bonus_ambient", true, 0.5f);
            }
        });

        // The buttons stay disabled during the slide-in and only the slide callback re-enables
        // them, so no pick can be made while the items are still moving.
        setSelectButtonsEnabled(false);
        slideItems(true, new Callback() {
            @Override
            public void run() {
                setSelectButtonsEnabled(true);
            }
        }, selectButtonIds);
    }

    @Override
    public void handleMessage(String aString) {
        // The base class sees every message first; matching is case-insensitive, and any other
        // message is left to the base class alone.
        super.handleMessage(aString);
        if (bonusSelect1Id.equalsIgnoreCase(aString)) {
            selectOption(1);
        } else if ("bonus_select_2".equalsIgnoreCase(aString)) {
            selectOption(2);
        } else if ("bonus_select_3".equalsIgnoreCase(aString)) {
            selectOption(3);
        }
    }

    private void setBonusLayoutVisible(boolean visible) {
        // The logo is the inverse of the bonus elements, so showing the bonus layout hides the
        // logo.
        getModel().setVisible("logo", !visible);
        getModel().setVisible("bonus_reels", visible);
        getModel().setVisible("promo_text_bonus", visible);
        getModel().setVisible("promo_text_bonus_symbols", visible);
    }

    private void setSelectButtonsEnabled(boolean flag) {
        for (String s : selectButtonIds) {
            getModel().setEnabled(s, flag);
        }
    }

    private Callback createRevealAction(final AnimWidget anim) {
        return new Callback() {
            @Override
            public void run() {
                if (null != anim) {
                    anim.visible = false;
                }
                // Runs when the selection animation finishes, so the grid reveal starts only after
                // that animation has played.
                setBonusLayoutVisible(true);
                revealPicks();
            }
        };
    }

    private void selectOption(int aIndex) {
        selectedOption = aIndex;

        ((PowerStarModel) getModel()).setFreeSpinLevel(selectedOption);
        // All buttons are disabled at once so a second pick cannot arrive while the animation
        // runs; the model receives the level before anything is shown.
        setSelectButtonsEnabled(false);
        getModel().playSound("ps_bonus_choose");

        final AnimWidget anim = getModel().getAnimation("anim_select_" + aIndex);
        anim.visible = true;
        anim.play(19);
        anim.finishCallback = createRevealAction(anim);
    }

    private void revealPicks() {
        // Each revealed medal is scheduled 350 ms after the previous one; only cells with a
        // positive result add to the delay and to the sound index.
        int delay = 350;
        int totalDelay = 0;
        int spreadIndex = 0;
        for (int j = 0; j < 15; j++) {
            final int credits = spreadIndex;
            // Walks the 15 cells as 3 columns by 5 rows: j=7 gives x=1, y=2, widget pic_2_3 and
            // result cell 10.
            int x = j % 3;
            int y = j / 3;
            final String picName = "pic_" + (x + 1) + "_" + (y + 1);
            // Every pic is hidden first, so cells without a positive result stay empty.
            getModel().setVisible(picName, false);

            // Example: if only cells 3 and 7 are positive (j=0 and j=4), the first medal appears
            // at 0 ms with symbol_spread_0 and the second at 350 ms with symbol_spread_1, leaving
            // totalDelay at 700.
            if (getModel().getResultCell(3 + j) > 0) {
                getModel().addTimer(totalDelay, new Callback() {
                    @Override
                    public void run() {
                        getModel().playSound("symbol_spread_" + credits);
                        SpriteActor pic = (SpriteActor) getModel().getWidget(picName);
                        pic.visible = true;
                        pic.loadTexture("medals_0" + selectedOption);
                        // Moves the sprite onto the presenter cell at (y, x) for this grid slot.
                        pic.setPosition(slotMachine.getPresenter().getCell(y, x).position);
                    }
                });
                spreadIndex++;
                totalDelay += delay;
            }
        }

        // Two seconds after the last medal is scheduled, the grid is cleared and the award is
        // shown; the nested loops cover the same pic_1_1 to pic_3_5 names that the reveal loop
        // uses.
        getModel().addTimer(totalDelay + 2000, new Callback() {
            @Override
            public void run() {
                getModel().setVisible("bonus_reels", false);
                getModel().setVisible("promo_text_bonus", false);
                getModel().setVisible("promo_text_bonus_symbols", false);

                for (int i = 1; i <= 3; i++) {
                    for (int k = 1; k <= 5; k++) {
                        getModel().setVisible("pic_" + i + "_" + k, false);
                    }
                }

                getModel().show("win_dialog");
                getModel().show("freespin_intro");
                getModel().show("lb_fs_count");
                getModel().setText("lb_fs_count", "" + freeSpinAwards[getModel().getResultCell(1)]);

                getModel().playSound("ps_bonus_open");
            }
        });

        // The award dialog shown at +2000 ms is removed at +5000 ms, and all select items are
        // hidden before startLanmeNo is called.
        getModel().addTimer(totalDelay + 5000, new Callback() {
            @Override
            public void run() {
                getModel().setVisible("win_dialog", false);
                getModel().setVisible("freespin_intro", false);
                getModel().setVisible("lb_fs_count", false);

                for (String s : selectButtonIds) {
                    getModel().setVisible(s, false);
                }

                startLanmeNo();
            }
        });
    }

    @Override
    public void restoreState() {
        // Rebuilds the reveal from the stored result; the layout is shown, but its promo texts are
        // hidden again right after.
        setBonusLayoutVisible(true);

        getModel().setVisible("promo_text_bonus", false);
        getModel().setVisible("promo_text_bonus_symbols", false);

        setSelectButtonsEnabled(false);
        // Result cell 2 supplies the chosen option, so no pick is offered and the buttons stay
        // disabled.
        selectedOption = getModel().getResultCell(2);
        revealPicks();

        slotMachine.stopSequencer();

        // Sets the count right away as well as in the delayed award timer, and both read result
        // cell 1.
        getModel().setText("lb_fs_count", "" + freeSpinAwards[getModel().getResultCell(1)]);
    }
}
