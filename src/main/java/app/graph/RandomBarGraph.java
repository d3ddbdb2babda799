/*
 * A scrolling bar graph widget of 30 random bars around a horizontal baseline. The constructor
 * fills the bars, each from the bar before it. update advances the graph once per elapsed second
 * through shiftBars, which drops the oldest bar and appends a new one. draw paints each bar as a
 * stretched "graph_bar" image. randomBarValue is the only source of new heights.
 */
package app.graph;

import app.gui.Widget;
import app.core.util.Point;

import java.util.Random;

public class RandomBarGraph extends Widget {

    public static final int TICK_MS = 1000;
    public static final int BAR_COUNT = 30;
    public static final int BASELINE = 201;
    public static final int BAR_STEP = 18;

    private final int[] bars = new int[BAR_COUNT];
    private long lastTickMillis = System.currentTimeMillis();
    private final Random random = new Random();

    public RandomBarGraph(Widget parent) {
        super(parent);
        for (int i = 0; i < BAR_COUNT; i++) {
            // The first bar has no predecessor, so it is seeded from 0.
            bars[i] = randomBarValue(i >= 1 ? bars[i - 1] : 0);
        }
        setSize(540, 402);
    }

    @Override
    public void draw() {
        for (int i = 0; i < bars.length; i++) {
            int value = bars[i];
            // positive bars grow up from the baseline, negative ones hang below it
            if (value > 0) {
                getRenderer().drawImage("graph_bar",
                        position.offset(i * BAR_STEP, BASELINE),
                        new Point(17, value));
            } else {
                // For value -40 the image starts at BASELINE - 40 = 161 and is 40 tall, so its
                // bottom edge touches the baseline.
                getRenderer().drawImage("graph_bar",
                        position.offset(i * BAR_STEP, BASELINE + value),
                        new Point(17, -value));
            }
        }
    }

    @Override
    public void update() {
        // The loop runs once per whole elapsed tick, so a long frame catches up on several shifts.
        // Adding TICK_MS to lastTickMillis, rather than resetting it to now, keeps ticks from
        // drifting.
        while (System.currentTimeMillis() - lastTickMillis > (long) TICK_MS) {
            lastTickMillis += TICK_MS;
            shiftBars();
        }
    }

    public void shiftBars() {
        System.arraycopy(bars, 1, bars, 0, bars.length - 1);
        // This needs at least two bars, since the new value is derived from the bar just before
        // it.
        bars[bars.length - 1] = randomBarValue(bars[bars.length - 2]);
    }

    public int randomBarValue(int previous) {
        int maxValue = 100;
        float variance = 3.17f;
        float spread = 10.0f;
        // nextFloat 0 gives 100, and nextFloat near 1 gives sqrt(10) ≈ 3.162 and so about 0, so
        // the value falls in roughly 0..100 before any sign change.
        int value = (int) Math.round(maxValue * ((variance - Math.sqrt(random.nextFloat() * spread)) / variance));
        // near the baseline the sign may flip so the graph swings across it
        if (Math.abs(previous) < 50 && random.nextInt(2) == 0) {
            // A previous value of zero or below multiplies by 1, so the value stays positive.
            value *= previous > 0 ? -1 : 1;
        }
        int min = BASELINE * -1;
        return Math.min(BASELINE, Math.max(min, value));
    }
}
