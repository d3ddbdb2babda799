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
        getMachine().stopAllSounds();
        machine.pushGui();
        showPage();
    }


    public void close() {
        scene.infoPager = null;
        machine.popGui();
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
			if(page > countPages()) page = 1;
            else if(machine.getElementList("INFO" + page) == null)page = 1;
            showPage();
		}
		
		if(SlotScene.prevButton.equalsIgnoreCase(button)) {
			// go to prev page
			machine.playSound(SlotGameScreen.sndSpinAltName);
            page--;
            if(machine.getElementList("INFO" + page) == null) page = countPages();
            showPage();
		}
	}
    
    
    protected void showPage() {
        machine.loadScene("INFO" + page, true);
    }

    // counts the consecutive INFO panels starting at INFO1
    protected int countPages() {
        int count = 0;
        do {
            count++;
        } while (machine.getElementList("INFO" + count) != null);
        return count - 1;
    }
}
