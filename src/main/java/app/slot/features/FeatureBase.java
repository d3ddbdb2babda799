/*
 * Runs a free-spin bonus feature's screen sequence: the intro, a tick-up of the awarded spins,
 * then the feature's win and its fade-out, all driven by widget ids on the game screen and chained
 * callbacks. The constructor takes the screen and its free-games state and asks the subclass for
 * its ids. play starts a feature either with animation through runLanmeno or at once through
 * hideFeatureText, and showWin closes it through fadeOutFeature. The logo's vertical position is
 * shared state kept in step with textVisible, so hiding and showing must alternate.
 */
package app.slot.features;

import scene.action.Actions;
import scene.action.Fade;
import app.client.MainGame;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public abstract class FeatureBase {
    /**
     * Symbol code the feature looks for on the board; it stays -1 until a subclass constructor
     * sets it.
     */
    protected int reelMode = -1;
    /**
     * Widget and animation ids for this feature, assigned by a subclass's initIds.
     */
    protected String reelsId = "";
    protected String areaId = "";
    protected String backId = "";
    protected String textId = "";

    protected String winId = "";
    protected String winResultId = "";
    protected static final String FEATURE_WIN_RESULT = "feature_win_result";
    protected static final String FREESPIN_BACK_SLOT = "freespin_back_slot";

    protected SlotGameScreen host;
    /**
     * Set by play; LanmeNoFeature.startFeature checks it so a feature is played only once.
     */
    protected boolean started = false;
    /**
     * Feature payout in raw units, set through setSpinValue and shown divided by
     * MainGame.creditPrice.
     */
    protected int spinValue = 0;

    /**
     * Cast from the screen's free-games state, so the screen must build its LanmeNoFeature before
     * any feature is constructed.
     */
    protected LanmeNoFeature state;

    public FeatureBase(SlotGameScreen a_) {
        host = a_;
        state = (LanmeNoFeature) host.freeGamesState;
        // Runs inside this constructor, before subclass field initializers and constructor bodies,
        // so an override sees subclass fields still unset; the subclasses only assign id strings
        // here.
        initIds();
    }

    protected void initIds() {
    }

    /**
     * With immediate true the intro is skipped: the text goes straight to its hidden state and l_
     * runs at once. Otherwise runLanmeno plays the intro and runs l_ after the spin count has
     * ticked up.
     */
    public void play(final Callback l_, boolean immediate) {
        started = true;
        onStart();
        if (immediate) {
            hideFeatureText();
            l_.run();
        } else
            runLanmeno(l_);
    }

    public void showWin(final Callback l_) {
        // Runs after the back animation ends: the result text is set from winText, and 2000 ms
        // later both result widgets are made invisible before l_ runs.
        fadeOutFeature(new Callback() {
            public void run() {
                api().hideWidget(FeatureBase.this.winResultId);
                api().hideWidget(FEATURE_WIN_RESULT);
                api().setText(FEATURE_WIN_RESULT, winText());
                api().addTimer(2000, new Callback() {
                    public void run() {
                        api().setWidgetVisible(FeatureBase.this.winResultId, false);
                        api().setWidgetVisible(FEATURE_WIN_RESULT, false);
						l_.run();
                    }
                });
            }
        });
    }

    /**
     * Leaves the screen as setTextVisible(false) would, but without animating: the logo moves up
     * by TEXT_OFFSET and textVisible is cleared, so a later setTextVisible(true) brings it back
     * down.
     */
    protected void hideFeatureText() {
        api().hideWidget(reelsId);
        api().setWidgetVisible(LanmeNoFeature.logoId, false);
        Widget x = api().getWidget(LanmeNoFeature.logoId);
        x.setPosition(x.position.translate(0, -TEXT_OFFSET));
        textVisible = false;
        api().hideWidget(winId);
        api().setWidgetVisible(LanmeNoFeature.frameId, false);
    }

    protected void onStart() {
    }

    protected String winText() {
        // Integer division drops the remainder: with spinValue 250 and creditPrice 100 the text is
        // 2.
        return spinValue / MainGame.creditPrice + "";
    }

    /**
     * The logo slides up first, then the reels fade in and the area animation plays. When that
     * ends, the spin count ticks up to SPIN_COUNTS for counter 0, and only then are the text and
     * back slot hidden and l_ run.
     */
    protected void runLanmeno(final Callback l_) {
        host.stopSequencer();
        api().hideWidget(winId);
        api().setWidgetVisible(LanmeNoFeature.frameId, false);
        final AnimWidget anim = api().getAnim(areaId);
        final Callback onFeatureDone = new Callback() {
            public void run() {
                api().setWidgetVisible(textId, false);
                api().setWidgetVisible(FREESPIN_BACK_SLOT, false);
                if (l_ != null)
                    l_.run();
            }
        };

        // Set before the animation starts, so it is in place when anim.play(10) runs inside the
        // setTextVisible callback.
        anim.finishCallback = new Callback() {
            public void run() {
                anim.active = false;
                api().playSound("extra_spins");
                api().hideWidget(textId);
                // Example: counter 0 at 3 gives SPIN_COUNTS[3] = 4, so four ticks run before
                // onFeatureDone.
                tickUp(LanmeNoFeature.SPIN_COUNTS[api().getCounter(0)], onFeatureDone);
            }
        };

        // This callback runs only when the text is currently shown, because setTextVisible skips
        // its callback when nothing changes.
        setTextVisible(false, new Callback() {
            public void run() {
                fadeSlot(FREESPIN_BACK_SLOT, true, null);
                fadeSlot(reelsId, true, null);
                anim.play(10);
            }
        });
    }

    /**
     * l_ runs inside the back animation's finish callback, right after the reel fade-out starts
     * and without waiting for it. The reels widget is made invisible only when that 400 ms fade
     * ends.
     */
    protected void fadeOutFeature(final Callback l_) {
        host.stopSequencer();
        api().hideWidget(LanmeNoFeature.frameId);
        final AnimWidget backAnim = api().getAnim(backId);
		backAnim.finishCallback = new Callback() {
			public void run() {
				backAnim.active = false;
				api().setWidgetVisible(winId, false);
				fadeSlot(reelsId, false, new Callback() {
					public void run() {
						api().setWidgetVisible(reelsId, false);
					}
				});
				setTextVisible(true, null);
				l_.run();
			}
		};
        backAnim.play(20);
    }

    /**
     * Fades alpha from 0 to 1 when showing and from 1 to 0 when hiding, over 400 ms. l_ may be
     * null and is handed to Fade.fade, and hideWidget is called right after the fade starts.
     */
    protected void fadeSlot(String id_, boolean show_, final Callback l_) {
        final int duration = 400;
        Widget widget = api().getWidget(id_);
        Fade.fade(widget, duration, show_ ? 0f : 1f, show_ ? 1f : 0f, l_);
        api().hideWidget(id_);
    }

    /**
     * Tracks whether the logo sits at its shown position; each change moves it by TEXT_OFFSET
     * pixels.
     */
    private boolean textVisible = true;
    private final int TEXT_OFFSET = 70;

    /**
     * Returns without running l_ when visible already matches. Otherwise the logo slides 70 pixels
     * over 300 ms, down when showing and up when hiding: with y at 100, hiding moves it to 30 and
     * showing returns it to 100. textVisible changes at once, before the move ends.
     */
    protected void setTextVisible(boolean visible, final Callback l_) {
        if (visible == textVisible)
            return;
        final Widget x = api().getWidget(LanmeNoFeature.logoId);
        final Point start = x.position, end;
        String sound;
        if (visible) {
            end = new Point(x.position.translate(0, TEXT_OFFSET));
            sound = "feature_text_disappear";
            api().hideWidget(LanmeNoFeature.logoId);
        } else {
            end = new Point(x.position.translate(0, -TEXT_OFFSET));
            sound = "feature_text_appear";
        }
        api().playSound(sound);
        Actions.move(x, 300, start, end, new Callback() {
            public void run() {
                if (l_ != null)
                    l_.run();
            }
        });
        textVisible = visible;
    }

    // Counts the free spins up one by one, then calls l_ one step after the last
    private void tickUp(final int value_, final Callback l_) {
        // Timer i fires at 500 + 500*i ms. For value_ 4 the count shows 1 to 4 at 1000, 1500, 2000
        // and 2500 ms, and l_ runs at 3000 ms; for value_ 0 only l_ runs, at 1000 ms.
        for (int i = 1; i <= value_ + 1; i++) {
            final int value = i;
            api().addTimer(500 + value * 500, new Callback() {
                public void run() {
                    if (value <= value_) {
                        api().playSound("lanmeno_tickup");
                        api().setLanmeNoCount(value);
                    } else
                        l_.run();
                }
            });
        }
    }

    /**
     * Default hooks run the callback at once; subclasses override them to clear or animate the
     * board first.
     */
    public void complete(Callback l_) {
        l_.run();
    }

    protected void finish(Callback l_) {
        l_.run();
    }

    protected void setSpinValue(int value_) {
        spinValue = value_;
    }

    protected AbstractGameScreen api() {
        return host.getGame();
    }
}
