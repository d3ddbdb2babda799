/*
 * Presents win lines whose labels use the format "lw{line}", set after the parent defaults so it
 * replaces theirs.
 */
package app.lorrotia.slot;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WinLinePresenter;

public class WinLineView extends WinLinePresenter {

    public WinLineView(AbstractGameScreen host, ReelGroup group) {
        super(host, group);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        lineLabelFormat = "lw{line}";
    }
}
