package app.convert;

import A.A.G.K.SuperSlotScene;
import A.A.I.SymbolIds;

public class ConvertScreenFactory extends A.A.G.K.T.ChestZenviTra {
    @Override
    public SuperSlotScene createGameState() {
        return new ConvertLabelScreen(this);
    }

    @Override
    public int getBonusTurns() {
        return SymbolIds.CONVERT_BONUS_ID;
    }
}
