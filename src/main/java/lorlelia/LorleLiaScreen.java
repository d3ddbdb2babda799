/*
 * Reel game that uses a LorleLiaLayer as its scene and takes its super-turn count from the
 * SymbolIds constant.
 */
package lorlelia;

import app.lorrotia.slot.SuperSlotScene;
import app.slot.game.ReelSlotGame;
import app.core.util.SymbolIds;

public class LorleLiaScreen extends ReelSlotGame {
    @Override
    public SuperSlotScene createGameState() {
        return new LorleLiaLayer(this);
    }

    @Override
    public int getSuperTurns() {
        return SymbolIds.SUPER_TURNS;
    }
}
