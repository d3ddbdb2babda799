/*
 * Main slot screen for the mushroom game: after the parent attaches its children, the "foranim"
 * animation gets frameMillis 7.
 */
package app.bonus.mushroom;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.slots.main.MainScreen;

public class ForestMushroomBonus extends MainScreen {

    public ForestMushroomBonus(AbstractGameScreen o) {
        super(o);
    }

    @Override
    public void attachChild(ComponentBase p) {
        super.attachChild(p);
        
        getGame().getAnim("foranim").frameMillis = 7;
    }
}
