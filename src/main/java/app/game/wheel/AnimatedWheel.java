/*
 * Animates one wheel column as a vertical strip of symbol cells driven by a per-frame timer.
 * startSpin resets the motion, onRelease adds the frame time, and advanceState turns elapsed time
 * into a pixel offset through a fixed chain of phases. scrollReel turns that offset into whole row
 * shifts, feeding random or picker symbols until a result is queued and a stop is requested. Then
 * it feeds the result symbols and fixes a stop distance. The last phase calls finishSpin, which
 * snaps the cells onto the result.
 */
package app.game.wheel;

import app.client.MainGame;
import app.core.util.Point;
import app.core.util.Rect;
import app.core.util.SymbolIds;
import game.features.SlotGame;
import app.ui.AnimWidget;

import java.util.Random;

public class AnimatedWheel extends WheelBase {

    /**
     * advanceState moves through these phases in declared order; WS_STOP is set only by finishSpin
     * and has no case there.
     */
    public enum SpinState {
        WS_OTKAT1_BEGIN,
        WS_OTKAT1_END,
        WS_MOVE_BEGIN,
        WS_MOVE,
        WS_MOVE_END,
        WS_OTKAT2_BEGIN,
        WS_OTKAT2_END,
        WS_STOP
    }

    /**
     * Total pixels travelled since startSpin; it goes negative during the first swing back.
     */
    double offset;
    /**
     * Distance already used up by whole row shifts, so offset minus passed is the partial-row
     * scroll applied to every cell.
     */
    double passed;
    /**
     * Result symbols not yet fed into the strip; scrollReel takes them from the last character.
     */
    String queuedResult;
    int lastSymbol;
    int randomStart;
    /**
     * -1 means no override; otherwise it holds a column that replaces the next symbol chosen while
     * no stop is requested.
     */
    int forcedIndex;

    protected SpinState state;
    /**
     * Zero means the stop point is not set yet; WS_MOVE keeps running until offset reaches a
     * positive value here.
     */
    protected double stopDistance;
    protected double basePos;
    protected Rect geometry;
    protected int stepCount;

    protected int reboundMs = 300;
    protected int reboundDistance = 30;
    protected int moveMs = 500;
    protected int speed = 600;
    protected int endMs = 300;
    protected int pullDistance = 30;
    protected int pullMs = 300;
    protected int minSteps = 3;
    protected ReelStripSource picker;

    public AnimatedWheel(int index, AbstractGameScreen game) {
        super(index, game);

        // Column whose extra-row cell startSpin shows, so the strip does not start with an empty
        // top slot.
        randomStart = new Random().nextInt(columnCount());
        forcedIndex = -1;
    }

    @Override
    public void attach(ReelGroup group) {
        super.attach(group);
        // Height covers only the visible rows, so the extra row scrolling in from above falls
        // outside the clip area.
        geometry = new Rect(originX, originY, getFirstCellX(), getRowStep() * rowCount());
        applyGeometry();
    }

    public void applyGeometry() {

        for (AnimWidget[] row : cells)
            for (AnimWidget cell : row)
                cell.setClipArea(geometry);

    }

    @Override
    public void startSpin() {
        // A second start while spinning is ignored, so a running animation is never reset halfway.
        if (spinning) return;
        spinning = true;
        state = SpinState.WS_OTKAT1_BEGIN;
        startTime = 0;
        stepCount = 0;
        // cells has rowCount()+1 rows, and the last index is the spare row that scrollReel shifts
        // into and finishSpin hides.
        cells[rowCount()][randomStart].visible = true;

        stopDistance = 0;
        basePos = 0;
        passed = 0;
    }

    @Override
    public void stopSpin() {
        stopped = true;
    }

    @Override
    public boolean isFinishing() {

        return stopped;
    }

    @Override
    public boolean isIdle() {

        return !spinning && !stopped;
    }

    @Override

    public boolean isReady() {
        // Needs more than minSteps row shifts, unfed result symbols and an active spin.
        return stepCount > minSteps && !SymbolIds.isNullOrEmpty(queuedResult) && spinning;
    }

    @Override
    public void onRelease() {
        // state stays null until the first startSpin, so frames before that do nothing.
        if (state == null)
            return;

        // startTime is milliseconds into the current phase, not since the spin began.
        startTime += MainGame.frameDeltaMs;
        advanceState();
        if (spinning) scrollReel();
    }

    @Override
    public void setResult(String value) {
        super.setResult(value);
        // A private copy is kept because scrollReel removes characters from it while currentText
        // stays whole for finishSpin.
        queuedResult = currentText;
        if (picker != null)
            picker.setExpectedSymbols(value);
    }

    // Spin motion phases: swing back, accelerate, run at constant speed, brake, overshoot and settle back.
    private void advanceState() {

        // On overrun each phase subtracts its length from startTime and recurses, so the leftover
        // time of the frame is applied to the next phase. The halved ints use integer division, so
        // odd values are rounded down.
        switch (state) {
            case WS_OTKAT1_BEGIN:
                double beginHalfMs = reboundMs / 2;
                {
                    if (startTime >= reboundMs / 2) {
                        startTime -= reboundMs / 2;
                        state = SpinState.WS_OTKAT1_END;
                        advanceState();
                        break;
                    }
                    // With reboundMs 300 and reboundDistance 30 the acceleration is 2*15/0.15² ≈
                    // 1333 px/s², giving offset -15 at 150 ms.
                    offset = -2.0 * (reboundDistance / 2) / Math.pow(beginHalfMs / 1000.0, 2.0)
                            * (Math.pow(startTime / 1000f, 2) / 2.0);

                    break;
                }
            case WS_OTKAT1_END:
                double endHalfMs = reboundMs / 2;
                {
                    if (startTime >= reboundMs / 2) {
                        startTime -= reboundMs / 2;
                        state = SpinState.WS_MOVE_BEGIN;
                        offset = -reboundDistance;
                        advanceState();
                        break;
                    }
                    // Mirror of the first half: it starts at -15 with speed -200 px/s and reaches
                    // -30 with zero speed at 150 ms.
                    offset = -(reboundDistance / 2)
                            - (2.0 * (reboundDistance / 2) / Math.pow(endHalfMs / 1000.0, 2.0)) * (endHalfMs / 1000.0)
                            * (startTime / 1000f)
                            + (2.0 * (reboundDistance / 2) / Math.pow(endHalfMs / 1000.0, 2.0))
                            * (Math.pow(startTime / 1000f, 2) / 2.0);
                    break;
                }
            case WS_MOVE_BEGIN:
                double moveDuration = moveMs;
                // Acceleration that reaches speed exactly at moveMs: 600/0.5 = 1200 px/s²,
                // travelling 150 px, so basePos becomes -30+150 = 120.
                double speedFactor = speed / (moveDuration / 1000.0);
                {
                    if (startTime >= moveMs) {
                        startTime -= moveMs;
                        state = SpinState.WS_MOVE;
                        basePos = -reboundDistance + speedFactor * (Math.pow(moveDuration / 1000.0, 2.0) / 2.0);
                        offset = basePos;
                        advanceState();
                        break;
                    }
                    offset = -reboundDistance
                            + speedFactor * (Math.pow(startTime / 1000f, 2) / 2.0);
                    break;
                }
            case WS_MOVE:
                double seconds = (startTime / 1000f);
                {
                    offset = basePos + speed * seconds;

                    // When the stop point is crossed, startTime is rewound to the time past it, so
                    // the braking phase starts exactly at stopDistance.
                    if (stopDistance > 0 && offset >= stopDistance) {
                        state = SpinState.WS_MOVE_END;
                        double adjustedTime = (stopDistance - basePos) / speed * 1000.0;
                        startTime -= Math.round(adjustedTime);
                        advanceState();
                    }
                    break;
                }
            case WS_MOVE_END:
                double endDuration = endMs;
                {
                    if (startTime >= endMs) {
                        startTime -= endMs;
                        state = SpinState.WS_OTKAT2_BEGIN;
                        // Distance covered while braking from speed to zero over endMs:
                        // 600/0.3*0.09/2 = 90 px.
                        double accel2 = speed / (endMs / 1000f) * Math.pow(endMs / 1000f, 2.0) / 2.0;
                        basePos = stopDistance + accel2;
                        offset = basePos;
                        advanceState();
                        break;
                    }
                    // Constant deceleration that brings speed to zero at endMs, so offset ends at
                    // stopDistance + 90 with the defaults.
                    double accel = -speed / (endDuration / 1000.0);
                    offset = stopDistance + (double) speed * (startTime / 1000f)
                            + accel * (Math.pow(startTime / 1000f, 2.0) / 2.0);
                    break;
                }
            case WS_OTKAT2_BEGIN:
                double pullBeginHalfMs = pullMs / 2;
                {
                    if (startTime >= pullBeginHalfMs) {
                        startTime -= pullBeginHalfMs;
                        state = SpinState.WS_OTKAT2_END;
                        advanceState();
                        break;
                    }
                    // Overshoot pull-back, built like the first swing: 15 px down in 150 ms, then
                    // another 15 px easing to rest.
                    double accel2 = 2.0 * (pullDistance / 2) / Math.pow(pullBeginHalfMs / 1000.0, 2.0);
                    offset = basePos - accel2 * (Math.pow(startTime / 1000f, 2.0) / 2.0);
                    break;
                }
            case WS_OTKAT2_END:
                double pullEndHalfMs = pullMs / 2;
                {
                    if (startTime >= pullEndHalfMs) {
                        startTime -= pullEndHalfMs;
                        offset = basePos - pullDistance;
                        // The final offset is basePos - pullDistance, and finishSpin then snaps
                        // the cells to exact row slots.
                        finishSpin();
                        break;

                    }
                    double acceleration = 2.0 * (pullDistance / 2) / Math.pow(pullEndHalfMs / 1000.0, 2.0);
                    offset = basePos - (pullDistance / 2) - acceleration * (pullEndHalfMs / 1000.0) * (startTime / 1000f)
                            + acceleration * (Math.pow(startTime / 1000f, 2.0) / 2.0);
                    break;
                }
            default:
                break;
        }

    }

    protected void scrollReel() {
        int rowStep = getRowStep();

        // Each full row step shifts the strip down by one and feeds a new symbol into the top row.
        while (offset - passed >= 0) {

            // Each shift adds one rowStep to passed, so a large frame step can shift several rows
            // in one call.
            passed += rowStep;
            stepCount++;

            // Copying from the bottom row up keeps each row from being overwritten before it is
            // moved.
            for (int r = rowCount() - 1; r >= 0; r--)
                for (int c = 0; c < columnCount(); c++) {
                    cells[r + 1][c].frames = cells[r][c].frames;
                    cells[r + 1][c].visible = cells[r][c].visible;
                }

            for (int c = 0; c < columnCount(); c++)
                cells[0][c].visible = false;
            int loop;
            // A picker that does not yet match the expected symbols holds back the result until it
            // does.
            boolean waitForResult = picker != null && !picker.matchesExpected();
            if (stepCount > minSteps && !SymbolIds.isNullOrEmpty(queuedResult)
                    && stopped && !waitForResult) {

                if (stopDistance == 0) {
                    randomStart = lastSymbol;
                    double decel = speed / (endMs / 1000f) * Math.pow(endMs / 1000f, 2.0) / 2.0;
                    // Set once, so that stopDistance + 90 braking - pullDistance = passed +
                    // rowStep*(rowCount-1), and the wheel comes to rest on a row boundary.
                    stopDistance = getRowStep() * (rowCount() - 1) + pullDistance
                            - (offset - passed) - decel + offset;
                }
                // The result is fed last character first, so that character ends in the bottom
                // row, which matches finishSpin's charAt(r).
                loop = SymbolIds.toColumn(queuedResult.charAt(queuedResult.length() - 1)) - SymbolIds.firstSymbolId;
                queuedResult = queuedResult.substring(0, queuedResult.length() - 1);
            } else {

                loop = picker != null
                        ? picker.nextSymbol()
                        : new Random().nextInt(columnCount());
                if (!stopped) {
                    if (forcedIndex >= 0) {
                        loop = forcedIndex;
                        forcedIndex = -1;
                    }
                } else if (SymbolIds.isNullOrEmpty(queuedResult)) {
                    forcedIndex = loop;
                }
            }
            lastSymbol = loop;

            if (layout instanceof SlotGame)
                ((SlotGame) layout).onCellDrawn(this, cells[0][loop], loop, wheelIndex);
            cells[0][loop].visible = true;
        }

        for (int r = 0; r < rowCount() + 1; r++)
            for (AnimWidget cell : cells[r]) {
                Point off = layout.getSymbolPosition(cell, cell.flags);
                // offset - passed lies between -rowStep and 0 after the loop, so every row is
                // drawn shifted by the same partial step.
                cell.setPosition(originX + off.x, originY + off.y
                        + (int) Math.round(offset - passed + rowStep * r));
            }
    }

    protected void finishSpin() {
        spinning = false;
        stopped = false;
        state = SpinState.WS_STOP;
        int rowStep = getRowStep();

        for (int r = 0; r < rowCount(); r++) {
            // currentText must hold at least rowCount characters, one per visible row, each mapped
            // to a column.
            int bar = SymbolIds.toColumn(currentText.charAt(r)) - SymbolIds.firstSymbolId;
            for (int c = 0; c < columnCount(); c++)
                cells[r][c].visible = bar == c;
        }

        for (int r = 0; r < rowCount() + 1; r++)
            for (AnimWidget cell : cells[r]) {
                Point off = layout.getSymbolPosition(cell, cell.flags);
                // Positions drop the scroll remainder so every cell sits exactly in its row slot.
                cell.setPosition(originX + off.x, originY + off.y + rowStep * r);
            }

        for (int c = 0; c < columnCount(); c++)
            cells[rowCount()][c].visible = false;

        session.setLevel(wheelIndex);
    }

    public ReelStripSource getPicker() {
        return picker;
    }

    public void setPicker(ReelStripSource picker) {
        this.picker = picker;
        // picker must be non-null; it receives back-references to the layout and to this wheel.
        this.picker.setGame(layout);
        this.picker.setReel(this);
    }

}
