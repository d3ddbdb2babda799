/*
 * Keeps the last 13 spin results and shows them as a sliding strip of colored number labels on the
 * roulette table. The constructor moves three label families (zero, red and black), each numbered
 * 0 to 13, into a clipped panel placed over the history frame widget. pushResult shifts the stored
 * results, shows the new number in slot 0 and slides every label down. After a timer it moves them
 * back, redraws slots 1 to 13 from the array and blinks the newest entry. Each result's color
 * comes from colorFor, which SpinResult calls on construction using the table's number values.
 */
package app.roulette.view;

import app.core.util.Rect;
import scene.action.Actions;
import scene.action.BlinkAction;
import app.game.wheel.Callback;
import app.gui.Panel;
import app.gui.Widget;

/**
 * История спинов (13)
 * Один контейнер и 14 повторяющихся строк надписей
 */
public class WinHistory {
    private RouletteScreen screen;
    /**
     * Results are stored newest first, with index 0 the latest spin; unfilled entries stay null,
     * and the oldest drops off when a fourteenth arrives.
     */
    private SpinResult[] spins = new SpinResult[13];
    /**
     * Length passed to each slide and blink; the fade timer waits this plus 100 before running its
     * callback.
     */
    private static final int animDuration = 500;
    private static final String zeroLabelPrefix = "lbl_hist_win_zero_";
    private static final String redLabelPrefix = "lbl_hist_win_red_";
    private static final String blackLabelPrefix = "lbl_hist_win_black_";
    /**
     * Vertical distance each label slides down during the fade and is moved back up by in
     * resetLabels.
     */
    public static final int fadeAlpha = 16;
    /**
     * One more slot than spins holds: slot 0 receives the incoming number and slots 1 to 13 show
     * the stored results.
     */
    public static final int slotCount = 14;

    //animation
    private BlinkAction blinkAction;

    /**
     * Prepare container insertion
     */
    public WinHistory(RouletteScreen screen) {
        this.screen = screen;
        //create widget tree
        Widget template = getTable().getWidget("txt_historybarframe");
        // If the frame widget is absent, nothing is re-parented and the labels stay where the
        // table placed them.
        if (template != null) {
            // The panel is added as a sibling of the frame at its position and clipped 2 units
            // inside each edge, so labels sliding past the frame are cut off.
            Panel container = new Panel(template.parent);
            container.dispose();
            container.disposed = false;
            template.addSibling(container);
            container.setPosition(template.position);
            container.setClipArea(new Rect(template.position.plus(2, 2),
                    template.size.minus(4, 4)));
            //fixup labels
            for (int i = 0; i < 14; ++i) {
                Widget label = screen.getTable().getWidget(
                        zeroLabelPrefix + i);
                label.dispose();
                label.disposed = false;
                label.parent = container;
                label.attach();
                label.setPosition(label.position.minus(template.position));

                label = screen.getTable().getWidget(
                        redLabelPrefix + i);
                label.dispose();
                label.disposed = false;
                label.parent = container;
                label.attach();
                label.setPosition(label.position.minus(template.position));

                label = screen.getTable().getWidget(
                        blackLabelPrefix + i);
                label.dispose();
                label.disposed = false;
                label.parent = container;
                label.attach();
                label.setPosition(label.position.minus(template.position));
            }
        }
    }

    public RouletteTable getTable() {
        return screen.getTable();
    }

    /**
     * Maps a color and slot index to a label name; a color outside the three cases leaves the
     * prefix empty, giving just the index.
     */
    protected String labelFor(int index, SlotColor color) {
        String prefix = "";
        switch (color) {
            case ZERO:
                prefix = zeroLabelPrefix;
                break;
            case RED:
                prefix = redLabelPrefix;
                break;
            case BLACK:
                prefix = blackLabelPrefix;
                break;
            default:
                break;
        }
        return prefix + index;
    }

    public void pushResult(int number) {
        // A blink still running from the previous push is stopped and its label forced visible so
        // it is not left hidden mid-blink.
        if (blinkAction != null) {
            blinkAction.stop();
            blinkAction.getTarget().visible = true;
        }
        // Shifts entries 0 to 11 into 1 to 12, dropping the former entry 12, so the array never
        // holds more than 13 results.
        System.arraycopy(spins, 0, spins, 1, 12);
        final SpinResult result = new SpinResult(number);
        spins[0] = result;
        // The new number goes into the slot 0 label of its color, which then slides down together
        // with all the other labels.
        final String label = labelFor(0, result.color);
        screen.getTable().show(label);
        //set text follows animation
        screen.getTable().setText(label, "" + result.number);
        //fade
        fadeLabels(new Callback() {
            @Override
            public void run() {
                // Labels return to their start positions before the redraw, and each number is
                // drawn one slot lower, so the strip appears to advance by one row.
                resetLabels();
                refreshLabels();
                // After refreshLabels the newest result sits in slot 1, so that slot's label of
                // its color is the one blinked.
                startBlink(screen.getTable().getWidget(
                        labelFor(1, result.color)));
            }
        });
    }

    /**
     * Undoes fadeLabels by moving every label up by fadeAlpha; it runs from the timer, 100 after
     * the slides' length has passed.
     */
    private void resetLabels() {
        for (int i = 0; i < slotCount; ++i) {
            Widget label = screen.getTable().getWidget(
                    zeroLabelPrefix + i);
            label.setPosition(label.position.minus(0, fadeAlpha));
            label = screen.getTable().getWidget(redLabelPrefix + i);
            label.setPosition(label.position.minus(0, fadeAlpha));
            label = screen.getTable().getWidget(
                    blackLabelPrefix + i);
            label.setPosition(label.position.minus(0, fadeAlpha));
        }
    }

    /**
     * Starts a downward slide of fadeAlpha for all 42 labels, then schedules next at animDuration
     * + 100, i.e. 600, leaving a margin beyond the slide length.
     */
    private void fadeLabels(final Callback next) {
        for (int i = 0; i < slotCount; ++i) {
            Widget label = screen.getTable().getWidget(
                    zeroLabelPrefix + i);
            Actions.move(label, animDuration, label.position,
                    label.position.plus(0, fadeAlpha), null);
            label = screen.getTable().getWidget(redLabelPrefix + i);
            Actions.move(label, animDuration, label.position,
                    label.position.plus(0, fadeAlpha), null);
            label = screen
                    .getTable().getWidget(blackLabelPrefix + i);
            Actions.move(label, animDuration, label.position,
                    label.position.plus(0, fadeAlpha), null);
        }
        screen.getTable().addTimer(animDuration + 100, next);
    }

    /**
     * Slot 0 is hidden again because its number is now redrawn in slot 1; spins[i] goes to slot i
     * + 1, only the label matching the color stays visible, and a null entry hides all three.
     */
    private void refreshLabels() {
        screen.getTable().setVisible(zeroLabelPrefix + 0, false);
        screen.getTable().setVisible(redLabelPrefix + 0, false);
        screen.getTable().setVisible(blackLabelPrefix + 0, false);
        for (int i = 0; i < 13; ++i) {
            int index = i + 1;
            SlotColor color = null;
            SpinResult result = spins[i];
            if (result != null) {
                color = result.getColor();
                final String label = labelFor(index, color);
                screen.getTable().setText(label, "" + result.number);
            }
            screen.getTable().setVisible(zeroLabelPrefix + index,
                    color != null && color == SlotColor.ZERO);
            screen.getTable().setVisible(redLabelPrefix + index,
                    color != null && color == SlotColor.RED);
            screen.getTable().setVisible(blackLabelPrefix + index,
                    color != null && color == SlotColor.BLACK);
        }
    }

    /**
     * The zero check comes first, so number 0 is ZERO whatever its table value; other numbers are
     * RED for an even adjusted value and BLACK for an odd one.
     */
    private SlotColor colorFor(int number) {
        int value = screen.getTable().getNumberValue(number);
        if (number == 0) {
            return SlotColor.ZERO;
        }
        // skip the zero's position so that colors alternate
        if (value > screen.getTable().getNumberValue(0)) {
            ++value;
        }
        // With zero at value 5, a value of 8 becomes 9 and gives BLACK, while a value of 4 is
        // unchanged and gives RED.
        if ((value % 2) == 0) {
            return SlotColor.RED;
        }
        return SlotColor.BLACK;
    }

    /**
     * Start blink
     */
    protected void startBlink(Widget label) {
        // The new blink is stored in blinkAction so that the next pushResult can stop it.
        blinkAction = new BlinkAction(label);
        blinkAction.setDuration(animDuration);
        blinkAction.start();
    }

    /**
     * Fixes a spin number and its color once at construction; as an inner class it reaches the
     * enclosing history's table through colorFor.
     */
    class SpinResult {
        private int number = -1;
        private SlotColor color;

        public SpinResult(int number) {
            this.number = number;
            color = colorFor(this.number);
        }

        public SlotColor getColor() {
            return color;
        }
    }
}
