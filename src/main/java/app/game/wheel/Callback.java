package app.game.wheel;

/**
 * A single action with no arguments and no result, invoked through run().
 */
public interface Callback {
    void run();
}
