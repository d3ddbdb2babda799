/*
 * Slot game setup for the mushroom game. The main screen is ForestMushroomBonus, and onBonusStart
 * replaces it with MushroomBonus. Autoplay and feature blocking are always on, every symbol gets Y
 * offset 95, and a first-line win means result cell 0 is above zero.
 */
package app.bonus.mushroom;

import app.screen2.SlotGameScreen;
import app.slots.main.SlotGame;

public class MushroomBonusScreen extends SlotGame {

    @Override
    protected SlotGameScreen createScreen() {
        return new ForestMushroomBonus(this);
    }

    @Override
    public boolean hasFirstLineWin() {
        return getResultCell(0) > 0;
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }
    
    @Override
    public void onBonusStart() {
        setScreen(new MushroomBonus(this));
    }

    @Override
    public int getSymbolOffsetY(int index) {
        return 95;
    }

    @Override
    public boolean isFeatureBlocked() {
        return true;
    }
}
