/*
 * Sets up the bonus-variant slot scene. The constructor installs a win-line sequencer whose labels
 * use the "wline{line}" format and then calls onResumeHook. showMainPanel sets frame timing on two
 * animations when they are present. initButtonNames renames several labels. updateLines shows or
 * hides three groups of per-line elements so that they match the current bet-line count.
 */
package app.slot.bonus4;

import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.WinLineView;
import slot.base.KanataMainStrings;
import app.ui.AnimWidget;

public class BetScreen extends KanataMainStrings {

    AnimWidget beeAnim;
    AnimWidget bonusLabelAnim;

    public BetScreen(SlotGame game) {
        super(game);
        // initDefaults runs super.initDefaults() first, so this format is set after the base
        // defaults and is not overwritten by them.
        this.sequencer = new WinLineView(this.getGame(), this.presenter) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                lineLabelFormat = "wline{line}";
            }
        };
        // This call comes after the sequencer is replaced, so the hook runs with the new sequencer
        // already in place.
        this.onResumeHook();
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        this.getGame().setLabelText("lbl_lines", "LINES");
        this.beeAnim = this.getGame().getAnim("beeanim");
        // getAnim may return null when the layout lacks this animation, and then no timing is set.
        if (this.beeAnim != null) {
            this.beeAnim.frameMillis = 7;
        }
        this.bonusLabelAnim = this.getGame().getAnim("lbl_1_255");
        if (this.bonusLabelAnim != null) {
            this.bonusLabelAnim.frameMillis = 2;
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        betPlLabelName = "intl_betpl_l";
        betPl0LabelName = "intl_betpl_r";
        linesLabelName = "intl_lines";
        checkAutoStartName = "check_button_autostart";
    }

    @Override
    public void updateLines() {
        super.updateLines();
        // The loop covers 1 to the line total inclusive; for example, with 9 lines and 5 bet,
        // elements 1–5 show and 6–9 hide.
        for (int i = 1; i <= this.getGame().getLineTotal(); i++) {
            this.getGame().setElementVisible("sline" + i, i <= this.getGame().getBetLines());
            this.getGame().setElementVisible("bline" + i, i <= this.getGame().getBetLines());
            this.getGame().setElementVisible("lineb" + i, i <= this.getGame().getBetLines());
        }
    }

}
