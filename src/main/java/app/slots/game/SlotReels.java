/*
 * A reel board with fixed spin, pull and rebound timings. Its refresh skips the base redraw unless
 * WheelBoard.forceShowAll is set, and then hides every highlight cell.
 */
package app.slots.game;

import game.features.WheelBoard;
import app.game.wheel.AbstractGameScreen;
import app.gui.Widget;
import app.ui.AnimWidget;

public class SlotReels extends WheelBoard {
    public SlotReels(int reelIndex, AbstractGameScreen machine) {
        super(reelIndex, machine);
    }

    public void setup() {
        reboundDistance = 30;
        reboundMs = 100;
        moveMs = 100;
		endMs = 100;
		pullDistance = 8;
		pullMs = 80;
        speed = 1350;
        spinDelay = 50;
        stopDelay = 350;
        minSteps = 1;
    }

    protected String popupImageName() {
        return SlotScene.frameNamePattern.replace("{n}", "1");
    }


    public void refresh() {
    	// The base refresh runs only while PayLines raises forceShowAll around showAllLines or
    	// stop.
    	if(forceShowAll) super.refresh();
        for(AnimWidget[] array : highlightCells) {
            for(AnimWidget widget : array) {
                if(widget == null) continue;
                widget.visible = false;
                // A highlight may hold the widget it covered in userData; that widget is shown
                // again and the link is dropped.
                if(widget.userData instanceof Widget) ((Widget)widget.userData).visible = true;
                widget.userData = null;
                widget.stop();
            }
        }

    }
    
}
