/*
 * Presents line wins with big symbol frames, excludes the scatter symbol from line wins, and picks
 * bonus lines from counter 31. For line index 1000 it places and plays one "sufer_" animation at
 * each position the row store reports. Those animations are kept in a list so stop() can halt and
 * deactivate them before the base presenter stops.
 */
package app.slot.features;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.LineWinPresenter;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WheelRowStore;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class SuferFeature extends LineWinPresenter
{
    /**
     * Filled by animateLine and emptied by stop, but only while running.
     */
    ArrayList<AnimWidget> sufers = new ArrayList<>();

    public SuferFeature(AbstractGameScreen game_, ReelGroup presenter_)
    {
        super(game_, presenter_);
    }

    @Override
    protected void initDefaults()
    {
        super.initDefaults();
        symbolFrameFormat = "srm_1_{n}";
    }

    @Override
    protected boolean usesBigFrames()
    {
        return true;
    }

    @Override
    protected boolean isBonusLine(int symbol_)
    {
        // A counter value of 3 accepts only symbol 1, and 5 requires MR_FANTASTIC on screen; any
        // other value gives no bonus line.
        if( gameView.getCounter(31)==3 ) return symbol_ == 1;
        if( gameView.getCounter(31)==5 )
        {
            return gameView.countSymbol(symbol_,SymbolIds.MR_FANTASTIC)>0;
        }
        return false;
    }

    @Override
    public void animateLine(int lineIndex)
    {
        if(lineIndex==1000)
        {
            List<WheelRowStore.SymbolPosition> pos = gameView.getRowStore().getPositions(lineIndex);
            int i=1;
            for(WheelRowStore.SymbolPosition p:pos)
            {
                AnimWidget a = gameView.getAnim("sufer_"+i);
                // i advances even for skipped positions, so the third position always uses
                // sufer_3.
                i++;
                // Already active widgets are not restarted or added again, which keeps duplicates
                // out of the list.
                if(a.active) continue;
                a.setPosition(reelGroup.getCellWidget(p.bar,p.row-1).position.add(new Point(7,-2)));
                this.sufers.add(a);
                a.play(20);
            }
        }
        super.animateLine(lineIndex);
    }

    @Override
    public void stop()
    {
        if(running)
        {
            for (AnimWidget a: this.sufers)
            {
                a.stop();
                a.active=false;
            }
            this.sufers.clear();
        }
        super.stop();
    }

    @Override
    protected boolean isLineWinSymbol(int symbol_)
    {
        return symbol_!=gameView.getScatterSymbol();
    }
}
