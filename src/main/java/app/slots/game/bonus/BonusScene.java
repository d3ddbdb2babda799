/*
 * Bonus variant of SlotScene with its own pay-line sequencer, reel boards, help pager, sounds and
 * widget names. Pressing max bet in the ready or collect state first sets 20 bet lines. A win that
 * includes a bonus runs a WinPicker first; its callback sets the risk level to the combined amount
 * and then plays the normal win animation. Starting a spin finishes and drops any picker still
 * running.
 */
package app.slots.game.bonus;

import app.client.MainGame;
import game.features.WheelBoard;
import app.game.wheel.Callback;
import app.game.wheel.WheelActions;
import app.gui.Widget;
import app.slot.state.NormalSpinState;
import app.slots.game.AutoSpinAction;
import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

import java.util.Map;

public class BonusScene extends SlotScene {

	private WinPicker winPicker;

	public BonusScene(SlotMachine machine) {
		super(machine);
		// Replaces the PayLines sequencer that the SlotScene constructor created.
		sequencer = new BonusPayLines(getGame(), presenter);
    }

    protected void initStates() {
        super.initStates();
        readyState = new NormalSpinState(this) {
        	public void onBetMax() {
        		// Runs before super.onBetMax, so that call sees 20 bet lines.
        		setSpinCount();
        		super.onBetMax();
        		}      	
        };
        collectState = new AutoSpinAction(this) {
        	public void onBetMax() {
        		setSpinCount();
        		super.onBetMax();
        		}
        	};
    }

    public void setSpinCount() {
        getGame().setBetLines(20);
    }
    
    protected void onResumeHook() {
    	super.onResumeHook();
    	// Runs after the SlotScene delays are set, keeping them and turning clearFramesFirst off.
    	sequencer.clearFramesFirst = false;
    }

    public void initButtonNames() {
        super.initButtonNames();

        // A null pattern makes SlotScene.showMainPanel skip the reel frames. Because these fields
        // are static, the new names apply to every scene.
        frameNamePattern = null;
        buttonPlusLineName = "button_line";
        buttonInfoName = "button_info";

        backButton = "button_return_to_game";
        prevButton = "button_previous";

        // The total bet is shown on the same widget name as the per-line bet.
        totalBetLabelName = "lb_bet";
    }

    public void initSoundNames() {
        super.initSoundNames();
        sndSpinName = "spin_button";
        sndSelectBetName = "button";
        sndSelectLineName = "button";
        sndSpinAltName = "button";
        sndWinName = "bigwin";
    }
    
    protected void showMainPanel() {
        super.showMainPanel();
        // Unlike blankLabel, these two animations are not null-checked, so they must exist.
        getGame().getAnim("anim_fire_left").frameMillis = 15;
        getGame().getAnim("anim_fire_right").frameMillis = 15;
        
        // decorative "obj_" animations loop continuously
        for(Map.Entry<String, Widget> entry : game.getWidgets().entrySet()) {
            if(entry.getKey().startsWith("obj_") && entry.getValue() instanceof AnimWidget) {
                AnimWidget anim = (AnimWidget) entry.getValue();
                anim.frameMillis = 7;
                anim.setLooping(true);
            }
        }
    }

    
    public WheelActions createReelView(int i) {
        return new WheelBoard(i, getGame()) {
            public AnimWidget getCell(int row, int col) {
                AnimWidget mx = super.getCell(row, col);
                // Every lookup restarts the cell before returning it.
                mx.restart();
                return mx;
                }
            
            protected String popupImageName() {
            	return "line_1";
            }
        };
    }

	@Override
	public InfoPager createInfoPager(SlotMachine machine) {
		return new HelpPager(machine, this);
		}
	
	@Override
	protected void playWinAnimation(final int amount) {
		final BonusSlotMachine zenviTra = (BonusSlotMachine) getGame();
		final int bonusWin = zenviTra.getBonusWin();
		if(bonusWin > 0) {
			// getBonusWin already includes MainGame.creditPrice, so the division gives bonusGames
			// * totalBet. Example: 3 bonus games at total bet 10 hand 30 to the WinPicker.
			winPicker = new WinPicker(bonusWin / MainGame.creditPrice, this, new Callback() {
				
				@Override
				public void run() {
					// Runs once picking completes. The risk level becomes the line amount plus the
					// bonus, and SlotMachine.setRiskLevel may credit the rise as coins.
					zenviTra.setRiskLevel(amount + bonusWin);
					finishWinAnimation(amount);
				}
			});
			winPicker.startPicking();
		}
		else {
			// Without a bonus, the normal animation plays straight away.
			finishWinAnimation(amount);
		}
	}
	
	@Override
	public void startSpin() {
		super.startSpin();
		// A picker left open from the previous win is finished and released after the spin starts.
		if(winPicker != null) {
			winPicker.finish();
			winPicker = null;
		}
	}

	public void finishWinAnimation(int amount) {
		// Lets the picker callback reach the superclass animation, since calling playWinAnimation
		// would run the override above.
		super.playWinAnimation(amount);
	}

	

}
