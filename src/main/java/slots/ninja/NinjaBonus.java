/*
 * Runs a pick-a-ninja bonus round in which each pick throws a shuriken at a ninja and reveals
 * either extra free spins or a multiplier increase, adding it to freeSpinCount or
 * freeSpinMultiplier. attachChild plays the intro animation, and its finish callback shows the
 * continue button. The first continue message calls startBonus, which wires a click callback to
 * every ninja widget that hitNinja then handles. A zero award ("evil") locks all ninjas, plays an
 * effect and calls revealRemaining, which shows random awards on the unpicked ninjas and then
 * calls endBonus. A second continue message leaves the bonus through clearAll.
 */
package slots.ninja;

import app.game.gamble.SlotGame;
import app.client.MainGame;
import scene.action.Actions;
import scene.action.Fade;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Color;

import java.util.Random;

public class NinjaBonus extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

    /**
     * Delegates to getGame, so every scene, sound and widget call in this class goes through the
     * same cast game object.
     */
    protected SlotGame getScreen() {
        return getGame();
    }

    /**
     * Static tables indexed by ninja 0..19 and shared by all instances; each constructor refills
     * them through initNames.
     */
    private static final String[] ninjaNames = new String[20];
    private static final String[] ninjaEffectNames = new String[20];
    private static final String[] lbFsNinNames = new String[20];
    private static final String[] lbFsMulNames = new String[20];

    private static final String FS_COUNT_KEY = "lb_fs_count";
    private static final String FS_MPL_KEY = "lb_fs_mpl";
    private static final String MAGIC_TEXT_KEY = "magic_evil_text_02";
    private static final String NINJA_FAIR_KEY = "ninja_fair";
    private static final String SHURIKEN_KEY = "shuriken";
    private static final String BUTTON_CONTINUE_KEY = "button_continue";

    /**
     * busy drops clicks while one hit's animation chain runs, and introShown tells handleMessage
     * whether a continue press starts the round or leaves it. startBonus clears ninjaHit but not
     * the counters, whose start values of 1 spin and x2 are shown and then added to.
     */
    private boolean busy = false;
    private boolean introShown = false;
    private int hitCount = 0;
    private int freeSpinCount = 1;
    private int freeSpinMultiplier = 2;
    private boolean[] ninjaHit = new boolean[20];

    public NinjaBonus(AbstractGameScreen screen) {
        super(screen);
        initNames();
    }

    protected void initNames() {
        for(int i = 0; i < 20; i++) {
            // The %02d format pads to two digits, so i = 0 gives "ninja_01" and i = 9 gives
            // "ninja_10", matching the widget names in the scene.
            ninjaNames[i] = "ninja_" + String.format("%02d", i + 1);
            ninjaEffectNames[i] = "ninja_e_" + String.format("%02d", i + 1);
            lbFsNinNames[i] = "lb_fs_nin_" + String.format("%02d", i + 1);
            lbFsMulNames[i] = "lb_fs_mul_" + String.format("%02d", i + 1);
        }
    }

    @Override
    public void attachChild(ComponentBase p) {
        // Loads and plays the intro scene; the dialog appears only from the animation's finish
        // callback.
        getScreen().loadScene("BONUS_INTRO", true);
        getScreen().stopAllSounds();
        getScreen().playSound("bonus_intro");

        AnimWidget b = getScreen().getAnimWidget("bonus_intro_anim");
        b.finishCallback = new Callback() {
            @Override
            public void run() {
                getScreen().showWidget("bonus_dialog");
                getScreen().showWidget("bonus_help_text");
                // Set before the button is enabled, so the first continue press takes the start
                // branch in handleMessage.
                introShown = true;
                getScreen().showWidget(BUTTON_CONTINUE_KEY);
                getScreen().enableWidget(BUTTON_CONTINUE_KEY);
                // Routes the main hardware button to the continue widget, so either can start the
                // round.
                getScreen().getKeyMap().put(ButtonIds.MAIN_BUTTON, BUTTON_CONTINUE_KEY);
            }
        };
        b.play(20);
    }

    private void startBonus() {
        getScreen().loadScene("BONUS", true);
        getScreen().hideWidget(SlotGameScreen.buttonMaxName);
        getScreen().hideWidget(SlotGameScreen.buttonCloseName);
        getScreen().hideWidget(SlotGameScreen.buttonCollectName);
        getScreen().hideWidget(SlotGameScreen.buttonUnusedName);
        // Balance is shown in credits, coins divided by MainGame.creditPrice.
        getScreen().setLabelText(SlotGameScreen.balanceLabelName, "" + (getScreen().getCoins() / MainGame.creditPrice));
        getScreen().playSoundLooped(SlotMachine.bonusAmbient, true);

        getScreen().showWidget("bonus_top_text");
        getScreen().setLabelText(FS_COUNT_KEY, "" + freeSpinCount);
        getScreen().setLabelText(FS_MPL_KEY, "" + freeSpinMultiplier);
        getScreen().showWidget(FS_COUNT_KEY);
        getScreen().showWidget(FS_MPL_KEY);

        // Widgets missing from the scene (null) get no click callback and cannot be picked.
        // finalIndex is an effectively final copy of i, which the anonymous callback needs to
        // capture.
        for(int i = 0; i < ninjaNames.length; i++) {
            ninjaHit[i] = false;

            AnimWidget b = getScreen().getAnimWidget(ninjaNames[i]);
            if(b != null) {
                b.frameMillis = 10;
                final int finalIndex = i;
                b.setClickCallback(new Callback() {
                    @Override
                    public void run() {
                        hitNinja(finalIndex);
                    }
                });
            }
        }
    }

    private void hitNinja(final int index) {
        // A click while busy is ignored rather than queued.
        if(busy)
            return;

        busy = true;
        // Incremented before getHitValue, so the first pick asks for hit 1, the second for hit 2,
        // and so on.
        hitCount++;

        final AnimWidget ninja = getScreen().getAnimWidget(ninjaNames[index]);
        final AnimWidget effect = getScreen().getAnimWidget(ninjaEffectNames[index]);
        final AnimWidget shuriken = getScreen().getAnimWidget(SHURIKEN_KEY);
        final AnimWidget fair = getScreen().getAnimWidget(NINJA_FAIR_KEY);

        // Removing the click area and marking ninjaHit stops a second pick of the same ninja and
        // keeps it out of revealRemaining.
        ninja.removeClickArea();
        ninjaHit[index] = true;

        // Values above 100 encode a multiplier award: 103 becomes x3 added to freeSpinMultiplier,
        // 5 adds 5 free spins, and 0 marks the evil ninja that ends the round.
        int value = getScreen().getHitValue(hitCount); // get calc predefined value
        boolean mult = false;
        if(value > 100) {
            value -= 100;
            mult = true;
        }

        boolean evil = value == 0;
        final String labelName = mult ? lbFsMulNames[index] : lbFsNinNames[index];

        // The totals change at once, but the award label and the total labels only appear after
        // the fair animation ends, in the non-evil branch.
        getScreen().setLabelText(labelName, (mult ? "x" : "") + value);

        if(mult)
            freeSpinMultiplier += value;
        else
            freeSpinCount += value;

        Point p1 = getScreen().getWidget("samurai").position.at(64, 97);
        Point p2 = ninja.position.at(32, 59);

        getScreen().playSound("throw1");
        // Chain: the shuriken flies from the samurai point to the ninja over 600, then the fair
        // animation plays at the ninja. Its end runs either the evil or the normal branch, while a
        // separate timer fades the ninja.
        Actions.move(shuriken, 600, p1, p2, new Callback() {
            @Override
            public void run() {
                getScreen().playSound("ninjahit");

                shuriken.visible = false;
                shuriken.stop();

                fair.setPosition(ninja.position);
                // The callback clears itself because the fair widget is shared, so a later hit
                // does not rerun this one.
                fair.finishCallback = new Callback() {
                    public void run() {
                        fair.finishCallback = null;
                        fair.visible = false;

                        // In the evil branch busy stays true and every click area is removed, so
                        // no further picks happen before endBonus.
                        if(evil) {
                            getScreen().playSound("evilninja");

                            for(String s : ninjaNames) {
                                getScreen().getAnimWidget(s).removeClickArea();
                            }

                            effect.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    effect.finishCallback = null;

                                    effect.stop();

                                    Widget evilText = getScreen().getWidget(MAGIC_TEXT_KEY);
                                    evilText.setPosition(ninja.position.at(0, 57));
                                    evilText.visible = true;

                                    revealRemaining();
                                }
                            };
                            effect.play(10);
                        } else {
                            getScreen().showWidget(labelName);

                            getScreen().setLabelText(FS_COUNT_KEY, "" + freeSpinCount);
                            getScreen().setLabelText(FS_MPL_KEY, "" + freeSpinMultiplier);

                            // Only this branch clears busy, which accepts the next click.
                            busy = false;
                        }
                    }
                };
                fair.play(20);

                // 200 after the hit, the ninja fades from 1 to 0 over 500. It is then hidden and
                // its alpha is restored to 1, so the widget keeps full opacity if shown again.
                getScreen().addTimer(200L, new Callback() {
                    @Override
                    public void run() {
                        Fade.fade(ninja, 500, 1.0f, 0.0f, new Callback() {
                            @Override
                            public void run() {
                                ninja.visible = false;
                                ninja.alpha = 1.0f;
                            }
                        });
                    }
                });
            }
        });

        // Looping keeps the shuriken spinning during the move; the move's callback hides and stops
        // it.
        shuriken.setLooping(true);
        shuriken.visible = true;
        shuriken.restart();
    }

    /**
     * The revealed awards are display only and never added to the totals.
     */
    private void revealRemaining() {
        final Random random = new Random();
        final int[] counts = { 4, 5, 6, 7, 8 };
        final int[] multipliers = { 2, 3, 4, 5 };

        int delay = 0;

        for(int i = 0; i < 20; i++) {
            if(!ninjaHit[i]) {
                final boolean mult = random.nextBoolean();
                // Each unpicked ninja gets an even chance of a multiplier (x2..x5) or a spin count
                // (4..8).
                final int value = mult ? multipliers[random.nextInt(multipliers.length)] : counts[random.nextInt(counts.length)];
                final String labelName = mult ? lbFsMulNames[i] : lbFsNinNames[i];

                getScreen().getFontLabel(labelName).textColor = Color.WHITE;
                getScreen().setLabelText(labelName, (mult ? "x" : "") + value);

                // Reveals are staggered 200 apart. With 3 unpicked ninjas they fire at 200, 400
                // and 600, and endBonus runs at 1600. With none, endBonus runs at 1000.
                delay += 200;
                final int finalIndex = i;
                getScreen().addTimer((long) delay, new Callback() {
                    @Override
                    public void run() {
                        // Half alpha marks the ninja as revealed rather than picked.
                        getScreen().getAnimWidget(ninjaNames[finalIndex]).alpha = 0.5f;
                        getScreen().showWidget(labelName);
                    }
                });
            }
        }

        getScreen().addTimer((long) (delay + 1000), new Callback() {
            @Override
            public void run() {
                endBonus();
            }
        });
    }

    /**
     * introShown is already false here, so the continue press mapped at the end takes the exit
     * branch in handleMessage.
     */
    private void endBonus() {
        getScreen().loadScene("BONUS_INFO", true); // info scene
        getScreen().stopAllSounds();
        getScreen().playSound("bonus_end");

        // set bonus counts
        getScreen().setLabelText(FS_COUNT_KEY, "" + freeSpinCount);
        getScreen().setLabelText(FS_MPL_KEY, "" + freeSpinMultiplier);
        getScreen().hideWidget(SlotGameScreen.buttonMaxName);
        getScreen().hideWidget(SlotGameScreen.buttonCloseName);
        getScreen().hideWidget(SlotGameScreen.buttonCollectName);
        getScreen().hideWidget(SlotGameScreen.buttonUnusedName);
        getScreen().setLabelText(SlotGameScreen.balanceLabelName, "" + (getScreen().getCoins() / MainGame.creditPrice));
        getScreen().getKeyMap().put(ButtonIds.MAIN_BUTTON, BUTTON_CONTINUE_KEY);
    }

    @Override
    public void handleMessage(String name) {
        // The name match ignores case, and any other message is ignored. Buttons are hidden with
        // setWidgetVisible before startBonus loads the main bonus scene.
        if(BUTTON_CONTINUE_KEY.equalsIgnoreCase(name)) {
            getScreen().playSound("button");
            if(introShown) {
                introShown = false;
                getScreen().setWidgetVisible("bonus_dialog", false);
                getScreen().setWidgetVisible("bonus_help_text", false);
                getScreen().setWidgetVisible(BUTTON_CONTINUE_KEY, false);
                startBonus();
            } else {
                // The main button is handed back to the spin button before clearAll leaves the
                // bonus.
                getScreen().getKeyMap().put(ButtonIds.MAIN_BUTTON, SlotGameScreen.buttonStartName);
                clearAll(); // exit bonus, continue game
            }
        }
    }
}
