/*
 * Builds the main reel scene. It names scatter line frames by trigger state, installs
 * FreeSpinLogoScene as the free-games state, gives cells 5 to 9 fixed textures and adds three
 * line-button indexes. It also sets sound keys, picks reel-stop sounds by symbol, and offers
 * setExtraWild so FreeSpinSlot can swap the wild art on every LineScreen reel. Logo frame 1 is
 * reported as invalid.
 */
package app.slots.feature;

import app.gui.Widget;
import app.game.gamble.InfoPanel;
import app.game.gamble.LineScreen;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.ui.AnimWidget;
import app.core.util.SymbolIds;
import app.game.wheel.WheelActions;

public class MainGameScene extends SlotMachine {

	public MainGameScene(SlotGame game) {
		super(game);
		lineWinPresenter = new LineWinPresenter(game, reelBoard) {
			@Override
			protected String getLineFrameName(int lineNum, int type) {
				// Type 1000 picks its frame prefix by the scatter cell count. At or above the
				// trigger count, no pending bonus gives "scatter_fg_loop_" and a pending bonus
				// gives "scatter_more_fg_intro_". Fewer cells give "scatter_".
				if (type == 1000) {
					if (MainGameScene.this.getGame().getScorer().getCellsFor(type).size() >= MainGameScene.this.getGame().getScatterTriggerCount()) {
						return MainGameScene.this.getGame().getPendingBonusCount() == 0 ? "scatter_fg_loop_" : "scatter_more_fg_intro_";
					}
					return "scatter_";
				}
					return super.getLineFrameName(lineNum, type);
			}
		};
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new FreeSpinLogoScene(this);
	}

	@Override
	public WheelActions createReelView(int i) {
		return new LineScreen(i, slotGame) {
			@Override
			protected void styleCell(int reel, int cell, AnimWidget s, Widget p) {
				super.styleCell(reel, cell, s, p);
				// Cells 5 to 9 get the texture named "sym" plus cell + 1, so cell 5 uses "sym6".
				// The texture is set on both the passed widget and anims[reel][cell].
				if (cell >= 5 && cell <= 9) {
					for (AnimWidget.AnimFrame frame : s.frames) {
						frame.setTexture(session.getSymbolSet().getSymbol("sym" + (cell + 1)));
					}
					for (AnimWidget.AnimFrame frame : anims[reel][cell].frames) {
						frame.setTexture(session.getSymbolSet().getSymbol("sym" + (cell + 1)));
					}
				}
			}
		};
	}

	@Override
	public InfoPanel createInfoPanel(SlotGame game) {
		return new InfoPanel(game, this);
	}

	@Override
	protected void fillLineIndexes() {
		super.fillLineIndexes();
		// Three more button names map to indexes 1 to 3. With a line total of 20 and a two-digit
		// format, the names end in 21, 22 and 23.
		for (int i = 1; i <= 3; i++) {
			lineIndexByName.put(lineButtonPrefix + String.format("%02d", i + getGame().getLineTotal()), i);
		}
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		blankKey = "add_ttl_game_ambient";
		helpAmbient = "add_ttl_help_ambient";
		gambleAmbient = "add_ttl_gamble_ambient";
		bonusAmbient = "add_ttl_bonus_ambient";
		freespinAmbient = "add_ttl_fg_ambient";
		reelSpinAnimName = "add_ttl_reelspin";
		sndWheelStopName = "add_ttl_reelstop";
	}
	
	@Override
	protected String getReelStopSound(int reel) {
		// Bonus takes precedence over scatter, and the reel number is appended, so reel 2 with a
		// bonus gives "add_ttl_bonus_reelstop2".
		if (getGame().countSymbolOnReel(reel, getGame().getBonusSymbol()) > 0) {
			return "add_ttl_bonus_reelstop" + reel;
		} else if (getGame().countSymbolOnReel(reel, getGame().getScatterSymbol()) > 0) {
			return "add_ttl_special_reelstop" + reel;
		}
		return super.getReelStopSound(reel);
	}

	public void setExtraWild(int num) {
		// A value of num 0 or less changes nothing. A value of 3 sets "symbols-extrawild_03" for
		// the wild on each LineScreen reel.
		for (WheelActions ws : reelBoard.getReels()) {
			if (ws instanceof LineScreen && num > 0) {
				((LineScreen)ws).setLine(SymbolIds.WILD, "symbols-extrawild_" + String.format("%02d", num));
			}
		}
	}
	
	@Override
	protected boolean isLogoFrameValid(int frame) {
		// Leaving out frame 1 matches the skip in FreeSpinLogoScene's logo cycling.
		return frame != 1;
	}
	
}
