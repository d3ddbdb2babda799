package app.game.gamble;

import app.gui.Widget;
import app.game.wheel.AbstractGameScreen;
import app.core.util.SymbolIds;
import app.ui.AnimWidget;
import game.features.WheelBoard;

public class LineScreen extends WheelBoard {

    public LineScreen(int i, AbstractGameScreen o) {
        super(i, o);
    }

    @Override
    protected String getFrameName() {
        return "ramka_1_1";
    }

    protected String getLineName() {
        return "line_01";
    }

    @Override
    protected void addToLine(AnimWidget b, Widget r) {
        String s = getLineName();
        if (machine.findWidget(s) != null) {
            machine.findWidget(s).layer.add(b);
        }
    }

    public void setSymbolAnimation(int i, String s) {
        for (AnimWidget[] bs : symbols) {
            AnimWidget b = bs[i - SymbolIds.FIRST];
            b.currentAnimation = null;
            machine.startAnimation(b, s);
        }
        for (AnimWidget[] bs : this.extraSymbols) {
            AnimWidget b = bs[i - SymbolIds.FIRST];
            b.currentAnimation = null;
            machine.startAnimation(b, s);
        }
    }
}
