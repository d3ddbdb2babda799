/*
 * Bonus feature that reveals cells flagged in the game counters, each cell only once per play.
 * Each newly flagged cell gets a start animation, which then loops, plus a loop animation. onStart
 * resets the revealed grid and places every cell's two animations. finish animates new cells after
 * each spin and waits 2500 ms, and fadeOutFeature stops the animations it collected.
 */
package app.slot.features;

import app.client.GameRegistry;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class ThingFeature extends FeatureBase {
    private static final String START_FORMAT = "thing_start_{row}_{bar}";
    private static final String LOOP_FORMAT = "thing_loop_{row}_{bar}";
    private static final String FEATURE_EVENT = "thing_feature";
    /**
     * Field initializers run after the base constructor, so host is already set when api() is
     * called here.
     */
    private boolean[][] revealed = new boolean[api().getNumberOfReels()][api().getNumberOfRows()];
    private List<AnimWidget> symbols = new ArrayList<AnimWidget>();

    public ThingFeature(SlotGameScreen a_) {
        super(a_);
        reelMode = SymbolIds.THING;
    }

    @Override
    protected void initIds() {
        super.initIds();
        reelsId = "reels_freespin_2";
        areaId = "freespin_area_2";
        backId = "freespin_back_2";
        textId = "features_txt_2";

        winId = "feature_win_thing";
        winResultId = "feature_win_result_thing";
    }

    @Override
    protected void onStart() {
        // revealed is rebuilt each time the feature starts, so cells revealed in an earlier play
        // can show again.
        for (int i = 0; i < api().getNumberOfReels(); i++) {
            revealed[i] = new boolean[api().getNumberOfRows()];
            for (int j = 0; j < api().getNumberOfRows(); j++)
                revealed[i][j] = false;
        }
        for (int i = 0; i < api().getNumberOfReels(); i++)
            for (int j = 0; j < api().getNumberOfRows(); j++) {
                String animId = START_FORMAT.replace("{row}", ""+(j+1)).replace("{bar}", ""+(i+1));
                // x is 3 + 148 per reel, plus 85 on Android, and y is 34 + 136 per row: reel 1 row
                // 2 sits at (151, 306) on other platforms. Ids number rows and reels from 1.
                api().getAnim(animId).setPosition(3 + 148 * i + (GameRegistry.platform == GameRegistry.Platform.Android ? 85 : 0), 34 + j * 136);
                animId = LOOP_FORMAT.replace("{row}", ""+(j+1)).replace("{bar}", ""+(i+1));
                api().getAnim(animId).setPosition(3 + 148 * i + (GameRegistry.platform == GameRegistry.Platform.Android ? 85 : 0), 34 + j * 136);
            }
        super.onStart();
    }

    @Override
    protected void fadeOutFeature(final Callback í) {
        super.fadeOutFeature(new Callback() {
            public void run() {
                // Stops every animation started in animateNewWins and drops the finish callbacks
                // that would restart them.
                for (AnimWidget b: symbols) {
                    b.finishCallback = null;
                    b.active=false;
                }
                if (í != null)
                    í.run();
            }
        });
    }

    @Override
    protected void finish(final Callback ë) {
        // The 2500 ms wait happens only when some cell was newly revealed.
        if (animateNewWins())
            api().addTimer(2500, new Callback() {
                public void run() {
                    ë.run();
                }
            });
        else
            ë.run();
    }

    private boolean animateNewWins() {
        final List<Point> positions = findNewWins();
        if (!positions.isEmpty()) {
            // The sound plays once per call, not once per cell.
            api().playSound(FEATURE_EVENT);
            for (final Point pos : positions) {
                String animId = START_FORMAT.replace("{row}", ""+(pos.y+1)).replace("{bar}", ""+(pos.x+1));
                final AnimWidget start = api().getAnim(animId);
                animId = LOOP_FORMAT.replace("{row}", ""+(pos.y+1)).replace("{bar}", ""+(pos.x+1));
                final AnimWidget loop = api().getAnim(animId);
                start.finishCallback = new Callback() {
                    public void run() {
                        start.finishCallback = null;
                        start.setLooping(true);
                        // After its first run, the start animation loops from frame 30 onward.
                        start.startFrame = 30;
                        start.restart();
                    }
                };
                symbols.add(start);
                symbols.add(loop);
                start.play(20);
                loop.active=true;
                loop.restart();
            }
            return true;
        }
        return false;
    }

    // Cells whose counter (from index 15 on) is set and that were not shown yet
    private List<Point> findNewWins() {
        List<Point> positions = new ArrayList<Point>();
        // Cells map to counters reel by reel: with 5 reels and 3 rows, reel 0 row 0 is counter 15
        // and reel 4 row 2 is counter 29.
        int flagIdx = 15;
        for (int i = 0; i < api().getNumberOfReels(); i++)
            for (int j = 0; j < api().getNumberOfRows(); j++) {
                if (api().getCounter(flagIdx) != 0 && !revealed[i][j]) {
                    positions.add(new Point(i, j));
                    // Marked here so the cell is not returned again by later calls in the same
                    // play.
                    revealed[i][j] = true;
                }
                flagIdx++;
            }
        return positions;
    }
}
