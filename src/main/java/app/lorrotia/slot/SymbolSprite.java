/*
 * Overrides the setup hook of a wheel subclass so that it assigns fixed distance, timing, speed,
 * delay and step values to fields inherited from AnimatedWheel.
 */
package app.lorrotia.slot;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;

public class SymbolSprite extends AnimatedWheel {

    public SymbolSprite(int index, AbstractGameScreen screen) {
        super(index, screen);
    }

    /**
     * Each call overwrites these inherited fields with the same constants, replacing any values
     * set earlier.
     */
    @Override
    public void setup() {
        reboundDistance = 30;
        reboundMs = 100;
        moveMs = 100;
        endMs = 200;
        pullDistance = 15;
        pullMs = 100;
        speed = 1250;
        spinDelay = 50;
        stopDelay = 240;
        minSteps = 1;
    }

}
