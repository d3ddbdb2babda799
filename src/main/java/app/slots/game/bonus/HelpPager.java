/*
 * A help variant of the info pager: one HELP panel holds widgets help1 to help5, and one is shown
 * at a time. Each button plays a sound; back closes, while next and prev cycle the visible widget.
 */
package app.slots.game.bonus;

import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class HelpPager extends InfoPager {

	public HelpPager(SlotMachine machine, SlotScene scene) {
		super(machine, scene);
    }

	@Override
	protected void showPage() {
        // Whatever the page, opening always shows help1 after hiding all five widgets.
        machine.showPanel("HELP", true);
        for(int i = 1; i <= countPages(); i++) {
            getMachine().setWidgetVisible("help" + i, false);
        }
        getMachine().showWidget("help1");
    }

    protected int countPages() {
    	// A fixed page count that sets both the hide loops and the wrap points.
    	return 5;
	}
	
	@Override
	public void onButton(String button) {
		machine.playSound("button");
        if(SlotScene.backButton.equalsIgnoreCase(button)) {
        	close();
        	}else {
	        if(SlotScene.nextButton.equalsIgnoreCase(button)) {
	            // Next from page 5 wraps to 1, and prev from page 1 wraps to 5.
	            page++;
	            if(page > countPages()) {
					page = 1;
	            }
	        }else if(SlotScene.prevButton.equalsIgnoreCase(button)) {
	            page--;
	            if(page < 1) {
	            	page = countPages();
	            }
	        }
	        String helpName = "help" + page;
            for(int i = 1; i <= countPages(); i++) {
	            getMachine().setWidgetVisible("help" + i, false);
            }
            getMachine().showWidget(helpName);
        }
	}
	
	
}
