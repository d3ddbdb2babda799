/*
 * Tunes the base win-line presenter for this slot. Labels use the line_{line00} format, frame
 * names and offset come from SlotScene, frames are cleared first, and scatter mode is on.
 */
package app.slots.game;

import app.core.util.Point;
import game.features.WheelBoard;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WinLinePresenter;

public class PayLines extends WinLinePresenter {
    public PayLines(AbstractGameScreen machine, ReelGroup reels) {
        super(machine, reels);
    }

    protected void initDefaults() {
        super.initDefaults();
        lineLabelFormat = "line_{line00}";
        counterNameFormat = SlotScene.frameNamePattern;
        clearFramesFirst = true;
        frameOffset = new Point(SlotScene.frameOffsetX, SlotScene.frameOffsetY);
        scatterMode = true;
        }

	@Override
	public void showAllLines() {
		// The static WheelBoard.forceShowAll flag is raised only around the superclass call, so
		// SlotReels.refresh does its full base redraw while all lines are drawn.
		WheelBoard.forceShowAll = true;
		super.showAllLines();
		WheelBoard.forceShowAll = false;
		}

	public void stop() {
		// A presenter that is not running ignores stop; otherwise it stops inside the same
		// forceShowAll window as showAllLines.
		if(!running) return;
		WheelBoard.forceShowAll = true;
		super.stop();
		WheelBoard.forceShowAll = false;
		}

	@Override
	protected void playWinSound(String winSound, int totalWins) {
		super.playWinSound(winSound, totalWins);
		currentSoundId = "";
		}
    
    
}
