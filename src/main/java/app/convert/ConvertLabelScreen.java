package app.convert;

import A.A.G.K.SlotGame;
import A.A.G.K.T.RiskBonusScreen;
import A.A.I.SymbolIds;

public class ConvertLabelScreen extends RiskBonusScreen {

    public ConvertLabelScreen(SlotGame g) {
        super(g);
    }

    @Override
    public String getChangeSymbolName(int id) {
        return "convert_" + (id - SymbolIds.BASE_SYMBOL_ID + 1);
    }
}
