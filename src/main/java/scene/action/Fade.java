/*
 * Animates a widget's alpha linearly from a start value to an end value over a duration in
 * milliseconds. start() sets the alpha to startAlpha and records the wall-clock time. Each later
 * act() call, reached through Skin.update, interpolates by the elapsed time. Once the duration has
 * passed, act() sets the alpha to endAlpha, stops the animation and runs the optional callback.
 * The static helpers configure and start an instance in one call.
 */
package scene.action;

import app.game.wheel.Callback;
import app.gui.Widget;

/**
 * 淡入淡出 (用于修改 actor.alpha 值, 就是修改 alpha 插值)
 */
public class Fade extends Skin {

    private float startAlpha;
    private float endAlpha;
    private int duration;
    private Callback callback;
    /**
     * A value of -1 means the animation is not running, so act() does nothing until start() is
     * called.
     */
    private long startTime = -1;

    public Fade(Widget actor, Callback callback) {
        super(actor);
        this.callback = callback;
    }

    public Fade(Widget actor) {
        this(actor, null);
    }

    @Override
    public void act() {
        if (startTime >= 0) {
            // 获取动画至今运行时间
            long elapsedTime = System.currentTimeMillis() - startTime;

            // A duration of zero or less ends the animation on the first act() call, so the
            // division below never runs with a zero duration.
            if (elapsedTime >= duration) {
                // 结束动画, 修正透明度到终值
                startTime = -1;
                this.actor.alpha = endAlpha;

                if (callback != null) {
                    callback.run();
                }
            } else {
                // For example, fading from 0 to 1 over 500 ms with 125 ms elapsed gives amount
                // 0.25 and alpha 0.25.
                float amount = ((float) elapsedTime) / duration;
                this.actor.alpha = (endAlpha - startAlpha) * amount + startAlpha;
            }
        }
    }

    // 执行动画实例
    public void start() {
        // 立即修改 actor 透明度到起始值
        actor.alpha = startAlpha;
        startTime = System.currentTimeMillis(); // 起始时间, 参考 act() 方法执行逻辑
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static void fadeTo(Widget actor, int duration,
                              float startAlpha, float endAlpha,
                              Callback callback) {
        // Constructing the Fade registers it as the actor's skin through Skin's constructor.
        Fade action = new Fade(actor, callback);
        action.setDuration(duration);
        action.setStartAlpha(startAlpha);
        action.setEndAlpha(endAlpha);
        // start() is called after the setters because it reads startAlpha immediately.
        action.start();
    }

    public static void animate(Widget actor, int duration, float startAlpha, float endAlpha, Callback callback) {
        fadeTo(actor, duration, startAlpha, endAlpha, callback);
    }

    // Family C's names of fadeTo.

    public static void fade(Widget actor, int duration, float startAlpha, float endAlpha, Callback callback) {
        fadeTo(actor, duration, startAlpha, endAlpha, callback);
    }

    /**
     * Like animate and fade, this passes its arguments through unchanged, so the caller still
     * chooses both alpha values.
     */
    public static void fadeIn(Widget actor, int duration, float startAlpha, float endAlpha, Callback callback) {
        fadeTo(actor, duration, startAlpha, endAlpha, callback);
    }
}
