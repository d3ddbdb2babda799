/*
 * Pages through info panels named INFO1, INFO2 and so on. start resets the machine, enters info
 * mode and shows the current page. The back, next and prev buttons each play a sound. Next and
 * prev then change the page and redraw it, while back calls close, which detaches the pager from
 * the scene and leaves info mode.
 */
package app.slots.game;

import app.screen2.SlotGameScreen;

public class InfoPager {
    protected final SlotMachine machine;
    protected final SlotScene scene;
    protected int page;

    public InfoPager(SlotMachine machine, SlotScene scene) {
        this.machine = machine;
        this.scene = scene;
        page = 1;
    }

    public void start() {
        getMachine().resetMachine();
        machine.enterInfoMode();
        showPage();
    }


    public void close() {
        scene.infoPager = null;
        machine.leaveInfoMode();
    }


    public SlotMachine getMachine() {
        return machine;
    }



	public void onButton(String button) {
		if(SlotScene.backButton.equalsIgnoreCase(button)) {
			machine.playSound(SlotGameScreen.sndSpinAltName);
            close();
		}
		
		if(SlotScene.nextButton.equalsIgnoreCase(button)) {
			// go to next page
			machine.playSound(SlotGameScreen.sndSpinAltName);
            page++;
			// The page wraps to 1 past the last counted page, or when no INFO panel exists for the
			// new number.
			if(page > countPages()) page = 1;
            else if(machine.findPanel("INFO" + page) == null)page = 1;
            showPage();
		}
		
		if(SlotScene.prevButton.equalsIgnoreCase(button)) {
			// go to prev page
			machine.playSound(SlotGameScreen.sndSpinAltName);
            page--;
            // Stepping back from page 1 looks for INFO0, finds nothing and wraps to the last page.
            if(machine.findPanel("INFO" + page) == null) page = countPages();
            showPage();
		}
	}
    
    
    protected void showPage() {
        machine.showPanel("INFO" + page, true);
    }

    // counts the consecutive INFO panels starting at INFO1
    protected int countPages() {
        int count = 0;
        do {
            count++;
        } while (machine.findPanel("INFO" + count) != null);
        // The loop stops at the first missing panel. With INFO1 to INFO3 present, count ends at 4
        // and 3 is returned; with no INFO1 the result is 0.
        return count - 1;
    }
}
