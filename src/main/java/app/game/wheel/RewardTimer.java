/*
 * Moves a pending amount, read from the game's risk level, into the game's coins in steps no more
 * often than once per 60 ms while update is called, playing a sound on each step. start must run
 * first. After the last step the callback runs once and ticking stops. With active set, start
 * moves the whole amount in one step instead.
 */
package app.game.wheel;

import app.client.MainGame;
import app.screen2.SlotGameScreen;

public class RewardTimer {
    protected final SlotGameScreen host;
    public Callback callback;

    long lastTickTime = -1L;

    protected int startValue;
    protected int remaining;
    protected int spent;
    protected int gained;

    public static final int TICK_MS = 60;

    public RewardTimer(SlotGameScreen screen) {
        this.host = screen;
    }

    public boolean active = false;

    public void start() {
        startValue = host.getGame().getRiskLevel();
        remaining = startValue;
        spent = 0;
        gained = host.getGame().getCoins();
        if (active) {
            award(startValue);
            cancel();
        } else {
            // A time of 1 lies far in the past, so the first update fires at once.
            lastTickTime = 1L;
        }
    }

    public void update() {
        if (lastTickTime <= 0L || System.currentTimeMillis() <= lastTickTime + 60L) return;
        if (remaining <= 0) return;

        int chunk = pickChunk();
        host.getGame().playSound(SlotGameScreen.sndSelectBetAltName);
        award(chunk);
        lastTickTime = System.currentTimeMillis();
        if (remaining <= 0) {
            cancel();
            lastTickTime = -1L;
        }
    }

    /**
     * Runs the callback at most once; clearing it makes later calls do nothing.
     */
    public void cancel() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
    }

    protected void award(int amount) {
        remaining -= amount;
        gained += amount;
        spent += amount;
        host.getGame().setCoins(gained);
        host.getGame().setRiskLevel(remaining);
    }

    /**
     * Comparisons are strict, so a remainder exactly equal to a step takes the next smaller one.
     * With creditPrice 5 and 5200 left, the steps are 5000, then 50 three times, then 5 ten times.
     */
    protected int pickChunk() {
        if (remaining > scale(1000)) return scale(1000);
        if (remaining > scale(100)) return scale(100);
        if (remaining > scale(10)) return scale(10);
        if (remaining > scale(1)) return scale(1);
        return remaining;
    }

    protected int scale(int amount) {
        return amount * MainGame.creditPrice;
    }
}
