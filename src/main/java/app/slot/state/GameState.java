package app.slot.state;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

/**
 * A state of a slot game's main screen. The screen passes its buttons to the current state, which decides
 * what they do there; by default a button does nothing.
 */
public abstract class GameState {

    /**
     * The screen whose buttons this state handles. getMachine reaches the game through it.
     */
    protected SlotGameScreen game;

    public GameState(SlotGameScreen game) {
        this.game = game;
    }

    /** The game the screen belongs to. */
    public AbstractGameScreen getMachine() {
        return game.getGame();
    }

    /** Called when the screen switches to this state from {@code previous} (null at first). */
    public void onEnter(GameState previous) {
    }

    /** Whether the screen may leave this state for {@code next}. */
    public boolean canExit(GameState next) {
        // By default a state can always be left.
        return true;
    }

    /** Called every frame while this is the current state. */
    public void onDispose() {
    }

    /** The start button. */
    public void start() {
    }

    /** The bet-max button. */
    public void onBetMax() {
    }

    /** The bet-one button. */
    public void onBetOne() {
    }

    /** The plus-line button. */
    public void onPlusLine() {
    }

    /** The 5-lines button (bet up). */
    public void onBetUp() {
    }

    /** The 3-lines button (bet down). */
    public void onBetDown() {
    }

    /** The auto-start button: switches auto-start on or off. */
    public void onAutoStart() {
        // Only the checkbox and the sound change here. Overrides call this first and then read
        // game.isAutoStart() to act on the new setting.
        boolean on = !game.isAutoStart();
        getMachine().setWidgetChecked(SlotGameScreen.checkAutoStartName, on);
        getMachine().playSound(on ? SlotGameScreen.autoStartStartName : SlotGameScreen.autoStartStopName);
    }

    /** Any other button of the screen. */
    public void onMessage(String button) {
    }

    /** The lines up button (app.slots.base). */
    public void onLinesUp() {
    }

    /** The lines down button (app.slots.base). */
    public void onLinesDown() {
    }
}
