/*
 * Bonus handler based on the base game, set to 10 animation frames and drawn at offset 120 by 80.
 */
package app.bonus;

import slot.base.KanataBaseGame;
import app.game.wheel.AbstractGameScreen;

public class BonusConfig extends KanataBaseGame {

    public BonusConfig(AbstractGameScreen scene) {
        super(scene);
        this.animFrames = 10;
        this.offsetX = 120;
        this.offsetY = 80;
    }

}
