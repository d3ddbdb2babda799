/*
 * Configures a line-slot reel layout on top of SeaReels. It sets a win presenter that frames only
 * non-scatter symbols and a free-spin state that always reports itself active, with its own
 * message keys and a 20 to 24 line range. Its reel views place scatter symbols beside the
 * "ramka_s_5" widget rather than under their reel. It also sets button and sound names and picks a
 * per-reel stop sound when a stopped reel shows a scatter.
 */
package app.slots.feature.bonus;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.LineScreen;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.gui.Widget;
import app.game.wheel.WheelActions;
import app.theme.sea.SeaReels;
import app.ui.AnimWidget;

public class ReelGameLayout extends SeaReels {
	public ReelGameLayout(SlotGame game) {
		super(game);
		// The instance initializer sets the frame prefix right after the presenter's constructor;
		// any flag other than the scatter id counts as a line-win symbol.
		winPresenter = new LineWinPresenter(screen, this.presenter){
			{
				this.linewinFramePrefix = "linewin_frame30_";
			}
			protected boolean isLineWinSymbol(int flags){
				return flags != ReelGameLayout.this.getGame().getScatterId();
			}
		};
	}
	
	protected void initStates(){
		super.initStates();
		freeGamesState = new FreeSpinFeature(this){
			{
				this.moreDelay = 1000;
			}
			// Keys are assigned after super.initKeys so they replace the parent's values.
			protected void initKeys(){
				super.initKeys();
				this.freespinMore = "freespin_added";
				this.freespinEnd = "freespin_outro";
				this.minLines = 20;
				this.maxLines = 24;
			}
			public boolean isActive(){
				return true;
			}
		};
	}
	
	public void initButtonNames() {
		super.initButtonNames();
		this.buttonAutoStop = "button_auto_stop";
	}
	
	public void initSoundNames(){
		super.initSoundNames();
		this.autoStartStartName = "autoplay_start";
		this.autoStartStopName = "autoplay_stop";
		this.sndSelectBetName = "button";
		this.sndSpinName = "spin_button";
		this.reelSpinSounds = new String[]{ "reel1", "reel2", "reel3", "reel4" };
	}
	
	public InfoPanel createInfoPanel(SlotGame game){
		return new InfoPanel(game, this);
	}
	
	public WheelActions createReelView(int index){
		return new LineScreen(index, getGame()){
			protected void attachTo(Widget w, Widget root){
				// Both overloads do the same for plain and animated widgets: a scatter becomes a
				// sibling of "ramka_s_5", and anything else attaches normally.
				if(w.flags == ReelGameLayout.this.getGame().getScatterId()){
					ReelGameLayout.this.getGame().getWidget("ramka_s_5").addSibling(w);
				}
				else{
					super.attachTo(w, root);
				}
			}
			protected void attachTo(AnimWidget w, Widget root){
				if(w.flags == ReelGameLayout.this.getGame().getScatterId()){
					ReelGameLayout.this.getGame().getWidget("ramka_s_5").addSibling(w);
				}
				else{
					super.attachTo(w, root);
				}
			}
		};
	}
	
	/**
	 * Every logo frame except 2 is valid.
	 */
	protected boolean isLogoFrameValid(int frame){
		return frame != 2;
	}
	
	protected String getReelStopSound(int reelIndex){
		// Example: a scatter on reel 3 gives "scatter_stop3"; a reel without one falls back to the
		// parent's sound.
		if(getGame().countSymbol(reelIndex, getGame().getScatterId()) > 0){
			return "scatter_stop" + reelIndex;
		}
		
		return super.getReelStopSound(reelIndex);
	}
}
