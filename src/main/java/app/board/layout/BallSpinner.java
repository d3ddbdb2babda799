package app.board.layout;

import app.core.util.Point;
import app.roulette.view.RouletteTable;
import app.roulette.view.TurnListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Animates the roulette ball while the wheel spins and when it stops.
 */
public class BallSpinner implements TurnListener {

  // the game
  protected final RouletteTable context;

  /// true if the spinner is spinning
  protected boolean spinning = false;

  /// true if the spinner is requested to stop
  protected boolean stopRequested = false;

  /// true once the landing animation has been chosen
  protected boolean landed = false;

  /// ball animations by id (0-36 bounces, 100 spin, 1000 stopped)
  protected Map<Integer, BallAnimation> slots = new HashMap<Integer, BallAnimation>();

  /// the turret numbers animation
  protected final app.ui.AnimWidget turret;

  /// sprite to use to move the ball
  protected final app.ui.SpriteActor ballSprite;

  /// current slot to play
  protected BallAnimation currentSlot;

  /// position in the current slot
  protected int slotOffset = 0;

  // record where the turret was aimed when landing
  protected int turretOffset;

  // record when the ball landed in the last spin
  protected long stopTime;

  // ball bouncing noises are randomized
  private java.util.Random random;

  public BallSpinner(final RouletteTable game) {
    super();
    this.context = game;
    this.turret = game.getAnim("flc_turretnumbers");
    // buildSlots reaches the game through getGame(), so context must be assigned before this call.
    buildSlots();

    this.ballSprite = (app.ui.SpriteActor) game.getWidget("txt_ball");
    // default is the stopped ball
    this.currentSlot = slots.get(1000);
    this.random = new Random();

  }
  
  /**
   * Elapsed turret time scaled by the current slot's frameDuration per 1000 ms, so frameDuration
   * acts as frames per second. For example, 500 ms at 30 gives 15.
   */
  public int getSpinProgress() {
    return (int)(app.ui.AnimWidget.nowMillis - turret.getStartTimeMillis())*currentSlot.frameDuration / 1000;
  }

  /**
   * Returns the game as a roulette wheel.
   */
  public EuroRouletteWheel getGame() {
    return (EuroRouletteWheel) this.context;
  }

    /**
     * Aims the turret at the given number with a random offset.
     * 
     * @param p  the number to aim at
     */
  protected void aimTurret(int p) {
        int finishedAt = this.getGame().getNumberValue(p); // numberFinished
        // randomize the turret offset
        this.turretOffset = random.nextInt(36);
        this.turret.frameOffset = turretOffset * 3;
        // Aligns the ball with the turret. For example, a number value of 20 and offset 5 give (20
        // - 13 - 5) * 3 = 6.
        this.slotOffset = ((finishedAt - 13) - turretOffset) * 3;
    };

  @Override
  public void onSpinStarted() {
    this.spinning = true;
    this.landed = false;
    // choose slot
    this.currentSlot = slots.get(100);
    // Starting from the current progress makes the spin loop begin at its frame 0.
    this.slotOffset = getSpinProgress();
    getGame().startSound("snd_spin", true, 0.5f);
    this.stopTime = -1;
  }

  @Override
  public void onResult(int number) {
    // While spinning, the result is only flagged; the landing later reads the winning number from
    // the game.
    if (this.spinning) {
      // we have to wait until the end of the spin before we can do anything
      this.stopRequested = true;
    } else {
      aimTurret(number);
    }
  }

  @Override
  public void onFinished() {
    // Acts only after a stop request, and only once the current slot has played through since
    // slotOffset.
    if (this.stopRequested && this.spinning && this.currentSlot != null
        && this.getSpinProgress() - this.slotOffset >= this.currentSlot.getFrameCount()) {
        if (!this.landed) {
          // update the slot to match the current one
          int last = this.getGame().getNumberValue(this.getGame().getWinningNumber());
          // Turret frame relative to the winning number, at 3 frames per number. Java's % keeps
          // the sign of the dividend, hence the wrap below.
          int i = (this.turret.currentFrameIndex() - last * 3) % this.turret.getFrameCount();
          if (i < 0) {
            // wrap a negative index into the turret's frame range
            i = this.turret.getFrameCount() + i;
          }
          boolean found = false;
          // find the bounce animation whose stop frame lines up with the turret
          for (int p = 0; p <= 36; ++p) {
            BallAnimation sl = this.slots.get(p);
            // Where the turret will be when this bounce ends, compared with the slot's stop frame,
            // allowing a difference of 1 frame.
            int ds = Math.abs((i + sl.getFrameCount()) % this.turret.getFrameCount() - sl.stopFrame);
            if (ds > 1) {
              continue;
            }
            this.currentSlot = sl;
            this.slotOffset = this.getSpinProgress();
            this.landed = true;
            found = true;
            break;
          }
          // With no match, the spin loop restarts and the search runs again on a later frame.
          if (!found) {
            this.slotOffset = this.getSpinProgress();
          }
        } else {
          // reset the attributes
          this.stopRequested = false;
          this.spinning = false;
          this.landed = false;
          this.stopTime = System.currentTimeMillis();
          // Same alignment formula as aimTurret, using the stored turretOffset.
          this.slotOffset = (this.getGame().getNumberValue(this.getGame().getWinningNumber()) - 13 - this.turretOffset) * 3;
          // show the stopped ball
          this.currentSlot = slots.get(1000);
        }
    }
    // stopTime is -1 while spinning and a timestamp after landing. After 1 s it becomes 0, which
    // lets isReady return true.
    if (this.stopTime > 0 && (System.currentTimeMillis() - this.stopTime) > 1000) {
      this.stopTime = 0;
    }
    if (this.currentSlot != null) {
      int ci = (this.getSpinProgress() - slotOffset) % this.currentSlot.getFrameCount();
      if (ci < 0) {
        ci = this.turret.getFrameCount() + ci;
      }
      if (ci < this.currentSlot.getFrameCount()) {
        app.core.util.Point p = this.currentSlot.getFrame(ci);
        this.ballSprite.setPosition(p);
        String sname = "";
        float volume= 1;
        // Per-frame delay codes: 1 plays one of seven random bounce sounds, 2 plays the stop
        // sound, and others are silent.
        switch (this.currentSlot.getDelay(ci)) {
          case 1: // bounce
            sname = "snd_bounce_" + (this.random.nextInt(7) + 1);
            volume = 0.7f;
            break;
          case 2: // stop
            sname = "snd_stop";
            break;
        }
        // A sound is not retriggered while it is still playing, and any ball sound cuts the spin
        // loop.
        if (!app.core.util.SymbolIds.isNoSound(sname) && !getGame().isSoundPlaying(sname)) {
          getGame().stopSound("snd_spin");
          getGame().playSoundWithVolume(sname, volume);

        }
      }
    }
  }
  

  @Override
  public boolean isReady() {
    // Ready only when not spinning, not mid-landing, and the post-stop second has passed.
    return !this.spinning && !this.landed && this.stopTime == 0;
  }

  /**
   * Ids 0-36 are bounce animations, each with the turret frame it ends on; 100 is the spin loop
   * and 1000 the resting ball.
   */
  protected void buildSlots() {
    app.core.util.Point default_relative_offset
            = new app.core.util.Point( -9, -8);
    addSlot(0, "flc_ballbounce1_20.bin", default_relative_offset)
            .stopFrame = 11;
    addSlot(1, "flc_ballbounce2_14.bin", default_relative_offset)
            .stopFrame = 13;
    addSlot(2, "flc_ballbounce3_31.bin", default_relative_offset)
            .stopFrame = 16;
    addSlot(3, "flc_ballbounce4_9.bin", default_relative_offset)
            .stopFrame = 18;
    
    addSlot(4, "flc_ballbounce5_22.bin", default_relative_offset)
            .stopFrame = 21;
    addSlot(5, "flc_ballbounce6_2.bin", default_relative_offset)
            .stopFrame = 80;
    addSlot(6, "flc_ballbounce7_25.bin", default_relative_offset)
            .stopFrame = 82;
    addSlot(7, "flc_ballbounce8_21.bin", default_relative_offset)
            .stopFrame = 77;

    addSlot(8, "flc_ballbounce9_19.bin", default_relative_offset)
            .stopFrame = 73;
    addSlot(9, "flc_ballbounce10_15.bin", default_relative_offset)
            .stopFrame = 71;
    addSlot(10, "flc_ballbounce11_4.bin", default_relative_offset)
            .stopFrame = 75;
    addSlot(11, "flc_ballbounce12_18.bin", default_relative_offset)
            .stopFrame = 22;
    
    addSlot(12, "flc_ballbounce13_29.bin", default_relative_offset)
            .stopFrame = 24;
    addSlot(13, "flc_ballbounce14_7.bin", default_relative_offset)
            .stopFrame = 27;
    addSlot(14, "flc_ballbounce15_28.bin", default_relative_offset)
            .stopFrame = 30;
    addSlot(15, "flc_ballbounce16_12.bin", default_relative_offset)
            .stopFrame = 33;
    
    addSlot(16, "flc_ballbounce17_35.bin", default_relative_offset)
            .stopFrame = 68;
    addSlot(17, "flc_ballbounce18_3.bin", default_relative_offset)
            .stopFrame = 71;
    addSlot(18, "flc_ballbounce19_26.bin", default_relative_offset)
            .stopFrame = 74;
    addSlot(19, "flc_ballbounce20_0.bin", default_relative_offset)
            .stopFrame = 65;
    
    addSlot(20, "flc_ballbounce21_32.bin", default_relative_offset)
            .stopFrame = 67;
    addSlot(21, "flc_ballbounce22_6.bin", default_relative_offset)
            .stopFrame = 89;
    addSlot(22, "flc_ballbounce23_27.bin", default_relative_offset)
            .stopFrame = 92;
    addSlot(23, "flc_ballbounce24_13.bin", default_relative_offset)
            .stopFrame = 94;

    addSlot(24, "flc_ballbounce25_34.bin", default_relative_offset)
            .stopFrame = 87;
    addSlot(25, "flc_ballbounce26_17.bin", default_relative_offset)
            .stopFrame = 85;
    addSlot(26, "flc_ballbounce27_1.bin", default_relative_offset)
            .stopFrame = 9;
    addSlot(27, "flc_ballbounce28_33.bin", default_relative_offset)
            .stopFrame = 6;
    
    addSlot(28, "flc_ballbounce29_16.bin", default_relative_offset)
            .stopFrame = 4;
    addSlot(29, "flc_ballbounce30_24.bin", default_relative_offset)
            .stopFrame = 1;
    addSlot(30, "flc_ballbounce31_5.bin", default_relative_offset)
            .stopFrame = 110;
    addSlot(31, "flc_ballbounce32_30.bin", default_relative_offset)
            .stopFrame = 100;

    addSlot(32, "flc_ballbounce33_8.bin", default_relative_offset)
            .stopFrame = 103;
    addSlot(33, "flc_ballbounce34_23.bin", default_relative_offset)
            .stopFrame = 105;
    addSlot(34, "flc_ballbounce35_10.bin", default_relative_offset)
            .stopFrame = 108;
    addSlot(35, "flc_ballbounce36_11.bin", default_relative_offset)
            .stopFrame = 98;
    
    addSlot(36, "flc_ballbounce37_36.bin", default_relative_offset)
            .stopFrame = 96;
    
    // the special slot for the spinning ball
    addSlot(100, "flc_ballspin.bin", default_relative_offset)
            .frameDuration = 30;
    // the special slot for the stopped ball
    addSlot(1000, "flc_ballstop.bin", new app.core.util.Point(33, 38));
  }
    
    protected BallAnimation addSlot(int id, String name, Point relativeOffset) {
        BallAnimation bsl = new BallAnimation(this.getGame().getStage().findBinary(name), relativeOffset);
        // Default rate for every slot; the spin slot overrides it with 30.
        bsl.frameDuration = app.roulette.view.RouletteScreen.historyLength;
        bsl.name = name;
        this.slots.put(id, bsl);
        return bsl;
    }
    
}
