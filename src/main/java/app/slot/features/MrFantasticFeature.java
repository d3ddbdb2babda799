/*
 * Bonus feature for its reelMode symbol. After a spin it finds every cell holding that symbol,
 * marks the cell and plays a start animation sliding to a fixed row, which then loops alongside a
 * background loop. It keeps the animations and marked cells it used, so resetBoard can stop and
 * unmark them before the next spin through complete, and after the fade-out through
 * fadeOutFeature.
 */
package app.slot.features;

import scene.action.Actions;
import app.client.GameRegistry;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class MrFantasticFeature extends FeatureBase {
    private static final String START_FORMAT = "mrf_start_{n}";
    private static final String BACK_FORMAT = "back_loop_{n}";
    private static final String FEATURE_EVENT = "mrf_feature";
    private final List<AnimWidget> loopSymbols = new ArrayList<AnimWidget>();
    private List<Point> winCells = new ArrayList<Point>();

    public MrFantasticFeature(SlotGameScreen a_) {
        super(a_);
        reelMode = SymbolIds.MR_FANTASTIC;
    }

    @Override
    protected void initIds() {
        super.initIds();
        reelsId = "reels_freespin_5";
        areaId = "freespin_area_5";
        backId = "freespin_back_5";
        textId = "features_txt_5";

        winId = "feature_win_mrfantastic";
        winResultId = "feature_win_result_mrfantastic";
    }

    @Override
    protected void fadeOutFeature(final Callback õ) {
        super.fadeOutFeature(new Callback() {
            public void run() {
                resetBoard();
                if (õ != null)
                    õ.run();
            }
        });
    }

    /**
     * Drops the finish callbacks set in finish, which would restart the start animation as a loop,
     * then clears the tracked lists and every mark.
     */
    private void resetBoard() {
        for (AnimWidget b: loopSymbols) {
            b.finishCallback = null;
            b.active = false;
        }
        loopSymbols.clear();
        if (!winCells.isEmpty()) {
            for (Point pos: winCells)
                host.getPresenter().unmarkCell(pos.x, pos.y);
            winCells.clear();
        }
        host.getPresenter().clearMarks();
    }

    @Override
    public void complete(Callback f) {
        resetBoard();
        super.complete(f);
    }

    @Override
    protected void finish(final Callback ï) {
        // Replaces winCells so that resetBoard later unmarks exactly these cells.
        winCells = findWinCells();
        if (!winCells.isEmpty()) {
            api().playSound(FEATURE_EVENT);
            for (Point pos: winCells) {
                host.getPresenter().markCell(pos.x, pos.y);
                // Animation ids use only the reel number, so cells on the same reel fetch the same
                // pair of widgets.
                final AnimWidget startAnim = api().getAnim(START_FORMAT.replace("{n}", (pos.x + 1) + ""));
                final AnimWidget loopAnim = api().getAnim(BACK_FORMAT.replace("{n}", (pos.x + 1) + ""));
                loopSymbols.add(startAnim);
                loopSymbols.add(loopAnim);
                // x is 22 + 148 per reel, plus 85 on Android; y starts at -85 + 136*row and ends
                // at 51. Reel 2 row 0 on other platforms moves from (318, -85) to (318, 51), and
                // row 1 already sits at 51.
                Point startPosition = new Point(22+148*pos.x+(GameRegistry.platform == GameRegistry.Platform.Android ? 85 : 0), -85 + 136*pos.y);
                Point endPosition = new Point(22+148*pos.x+(GameRegistry.platform == GameRegistry.Platform.Android ? 85 : 0), 51);
                startAnim.setPosition(startPosition);
                // When the first play ends, the animation restarts looping from frame 32.
                startAnim.finishCallback = new Callback() {
                    public void run() {
                        startAnim.finishCallback=null;
                        startAnim.setLooping(true);
                        startAnim.startFrame=32;
                        startAnim.restart();
                    }
                };
                Actions.move(startAnim, 300, startPosition, endPosition, null);
                startAnim.play(20);
                api().addTimer(1500, new Callback() {
                    public void run() {
                        loopAnim.active=true;
                        loopAnim.restart();
                    }
                });
            }
            // One 2500 ms wait covers all cells, after which the spin flow continues with the
            // animations still looping.
            api().addTimer(2500, new Callback() {
                public void run() {
                    ï.run();
                }
            });
        }
        else
            ï.run();
    }

    private List<Point> findWinCells() {
        List<Point> cells = new ArrayList<Point>();
        for (int i = 0; i < api().getNumberOfReels(); i++)
            for (int j = 0; j < api().getNumberOfRows(); j++) {
                // The board code is read reel by reel: with 3 rows, reel 2 row 1 is index 7.
                final int symbol = AbstractGameScreen.symbolAt(api().getBoardCode(), j+api().getNumberOfRows()*i);
                if (symbol == reelMode)
                    cells.add(new Point(i, j));
            }
        return cells;
    }
}
