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
    protected String popupImageName() {
        return "ramka_1_1";
    }

    protected String getLineName() {
        return "line_01";
    }

    @Override
    protected void attachPopup(Widget b, Widget r) {
        String s = getLineName();
        if (layout.getWidget(s) != null) {
            layout.getWidget(s).addSibling(b);
        }
    }

    public void setSymbolAnimation(int i, String s) {
        for (AnimWidget[] bs : cells) {
            AnimWidget b = bs[i - SymbolIds.FIRST];
            b.stop();
            layout.loadFrames(b, s);
        }
        for (AnimWidget[] bs : this.highlightCells) {
            AnimWidget b = bs[i - SymbolIds.FIRST];
            b.stop();
            layout.loadFrames(b, s);
        }
    }
}
