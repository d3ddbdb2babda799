/*
 * Sets up a nine-line slot: bet levels, the nine line shapes, screen size and offsets per
 * platform, sound stopping, and frame loading for animated tiles. The config-backed getters read
 * symbols, wild and scatter data from config, and runs of alias methods return those same values
 * under other names. Once showIdleState puts a GambleFeature into flow, widget clicks and
 * per-frame updates go to it instead of the base screen.
 */
package game.features;

import app.audio.AssetPack;
import app.client.GameRegistry;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.SoundInstance;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class SlotGame extends AbstractGameScreen {
	/**
	 * Null until showIdleState runs; once set, it takes every widget click and every update.
	 */
	public GambleFeature flow = null;

	@Override
	public void enter(AssetPack assets, int state) {
		super.enter(assets, state);
		// forceShowAll is static on WheelBoard, so clearing it here affects every wheel when a
		// game is entered.
		WheelBoard.forceShowAll = false;
		viewFactory = new FeatureStateProvider(this);
	}

	@Override
	public void initTurnIndices() {
		// Thirteen accepted levels from 0 to 100, the same value getMaxBet returns.
		validLevels = new int[] { 0, 1, 2, 3, 4, 5, 10, 15, 20, 30, 40, 50, 100 };
	}

	public MainScreen createMainScreen() {
		return new MainScreen(this);
	}

	@Override
	protected void initLineCount() {
		// Matches the nine masks added in initScreen.
		lineCount = 9;
	}

	@Override
	public void initScreen() {
		// Each mask gives one value from 1 to 3 for each of five reels: the first three are flat
		// lines and the rest are bent shapes.
		addLineMask(2, 2, 2, 2, 2);
		addLineMask(1, 1, 1, 1, 1);
		addLineMask(3, 3, 3, 3, 3);
		addLineMask(1, 2, 3, 2, 1);
		addLineMask(3, 2, 1, 2, 3);
		addLineMask(2, 3, 3, 3, 2);
		addLineMask(2, 1, 1, 1, 2);
		addLineMask(3, 3, 2, 1, 1);
		addLineMask(1, 1, 2, 3, 3);
	}

	@Override
	public int getMaxBet() {
		return 100;
	}

	@Override
	public void showIdleState() {
		// The game screen is built first when no handler chain exists yet.
		if (handlerChain == null) {
			getOrCreateGameScreen();
		}
		// The screen is resumed before the gamble flow is built around it and shown.
		SlotGameScreen mainScreen = viewFactory.createGameState();
		mainScreen.onResume();
		flow = new GambleFeature(this, (MainScreen) mainScreen);
		flow.showGamble();
	}

	@Override
	protected void onWidgetClick(String name) {
		if (flow != null) {
			flow.handleButton(name);
		} else {
			super.onWidgetClick(name);
		}
	}

	@Override
	public void update() {
		super.update();
		if (flow != null) {
			flow.update();
		}
	}

	@Override
	public boolean canDoubleUp() {
		return true;
	}

	@Override
	public void stopAllSounds() {
		for (Map.Entry e : sounds.entrySet()) {
			// Every loaded sound stops except "moneygame".
			if (!((String) e.getKey()).equals("moneygame")) {
				((SoundInstance) e.getValue()).stop();
			}
		}
	}

	public String getSymbolName(int k) {
		// Every k gives "sym1_00"; setItemsVisible appends zeros to it when no texture has that
		// name.
		switch (k) {
		case 1:
		default:
			return "sym1_00";
		}
	}

	public boolean hasBonus(int i) {
		// With false for every page, cycleHelpPanel skips hbg2 and hbg3 unless a subclass
		// overrides this.
		return false;
	}

	protected String randomWinSound() {
		// Picks one of four win sounds with equal odds from a new Random each call.
		switch (new Random().nextInt(4)) {
		case 0:
			return "win01";
		case 1:
			return "win02";
		case 2:
			return "win04";
		case 3:
			return "win06";
		}
		return "win01";
	}

	public void onCellDrawn(AnimatedWheel reel, AnimWidget cell, int row, int col) {
	}

	public void loadFrames(AnimWidget tile, String start, int index) {
		// Only tiles that already have a frame are rebuilt; frame 0 serves as the template for
		// every new frame.
		if (tile.getFrameCount() > 0) {
			AnimWidget.AnimFrame frame = tile.frames[0];
			List<Texture> texs = new ArrayList<Texture>();
			List<TextureAtlas.AtlasRegion> regs = new ArrayList<TextureAtlas.AtlasRegion>();
			// Frames are numbered from 0, and the search stops at the first number with neither
			// texture nor region, or after 1000. Below 100 a name with one leading zero is also
			// tried, and below 10 one with two. With start "sym", index 0 and i 5, it tries
			// "sym1_5", "sym1_05" and "sym1_005".
			for (int i = 0; i < 1000; i++) {
				Texture tex = stage.findTextureByName(start + (index + 1) + "_" + i);
				TextureAtlas.AtlasRegion region = stage.findRegionByName(start + (index + 1) + "_" + i);
				if (i < 10 || (i < 100 && i >= 10)) {
					if (tex == null) {
						tex = stage.findTextureByName(start + (index + 1) + "_0" + i);
					}
					if (region == null) {
						region = stage.findRegionByName(start + (index + 1) + "_0" + i);
					}
				}
				if (i < 10) {
					if (tex == null) {
						tex = stage.findTextureByName(start + (index + 1) + "_00" + i);
					}
					if (region == null) {
						region = stage.findRegionByName(start + (index + 1) + "_00" + i);
					}
				}
				if (tex == null && region == null) {
					break;
				}
				if (tex != null) {
					texs.add(tex);
				}
				if (region != null) {
					regs.add(region);
				}
			}
			if (texs.size() > 0) {
				tile.frames = new AnimWidget.AnimFrame[texs.size()];
				for (int i = 0; i < texs.size(); i++) {
					tile.frames[i] = new AnimWidget.AnimFrame(frame, texs.get(i));
				}
			}
			// When both textures and regions were found, the region frames are built last and
			// replace the texture frames.
			if (regs.size() > 0) {
				tile.frames = new AnimWidget.AnimFrame[regs.size()];
				for (int i = 0; i < regs.size(); i++) {
					tile.frames[i] = new AnimWidget.AnimFrame(frame, regs.get(i));
				}
			}
		}
	}

	@Override
	protected Point getCropOrigin() {
		// getCropOrigin and getCropSize give a fixed crop; getOffsetX and getOffsetY shift by 54
		// and -14 on Android only.
		return new Point(54, 77);
	}

	@Override
	protected Point getCropSize() {
		return new Point(640, 510);
	}

	@Override
	protected int getDefaultWidth() {
		// Android uses a fixed 853 by 480 size, and other platforms keep the base size.
		return GameRegistry.platform != GameRegistry.Platform.Android ? super.getDefaultWidth() : 853;
	}

	@Override
	protected int getDefaultHeight() {
		return GameRegistry.platform != GameRegistry.Platform.Android ? super.getDefaultHeight() : 480;
	}

	public int getOffsetX() {
		return GameRegistry.platform != GameRegistry.Platform.Android ? 0 : 54;
	}

	public int getOffsetY() {
		return GameRegistry.platform != GameRegistry.Platform.Android ? 0 : -14;
	}

	// The settings of the slot from its config, as SymbolLayoutConfig and basevariant.BaseVariantSlot read them.

	@Override
	public boolean needsConfig() {
		return true;
	}

	@Override
	public String getSymbolStrip() {
		return config.buildSymbols();
	}

	@Override
	public int getWildId() {
		return config.getWildChar();
	}

	@Override
	public int getWildMultiplier() {
		return config.wildMultiplier;
	}

	@Override
	public int getScatterSymbol() {
		return config.getScatterChar();
	}

	@Override
	public int getFeatureMinCount() {
		return config.featureScatterCount;
	}

	@Override
	public int getFeaturePay() {
		return config.featureCount;
	}

	@Override
	public int getMinBet() {
		return config.featureMultiplier;
	}

	@Override
	public boolean isFeatureBlocked() {
		return true;
	}

	// The same settings under the names the games of the family override them with (by the order they declare them:
	// needsConfig, getSymbolStrip, getWildId, getWildMultiplier, getScatterSymbol, getFeatureMinCount, getFeaturePay,
	// getMinBet, isFeatureBlocked).

	public boolean allowsReplay() {
		return needsConfig();
	}

	public boolean hasFreeGames() {
		return needsConfig();
	}

	public boolean hasRallaNor() {
		return needsConfig();
	}

	public boolean isBonusAllowed() {
		return needsConfig();
	}

	public boolean isBonusMode() {
		return needsConfig();
	}

	public boolean isEnabled() {
		return needsConfig();
	}

	public boolean isFeatureEnabled() {
		return needsConfig();
	}

	public boolean isSupported() {
		return needsConfig();
	}

	public boolean isWildEnabled() {
		return needsConfig();
	}

	public boolean usesCustomConfig() {
		return needsConfig();
	}

	public boolean usesReels() {
		return needsConfig();
	}

	public boolean usesVariantPay() {
		return needsConfig();
	}

	public String getAssetPrefix() {
		// Each of these returns the config's symbol string through getSymbolStrip.
		return getSymbolStrip();
	}

	public String getBaseSymbol() {
		return getSymbolStrip();
	}

	public String getLabelText() {
		return getSymbolStrip();
	}

	public String getLayoutName() {
		return getSymbolStrip();
	}

	public String getLevelName() {
		return getSymbolStrip();
	}

	public String getReelSet() {
		return getSymbolStrip();
	}

	public String getSymbolChars() {
		return getSymbolStrip();
	}

	public String getSymbolPrefix() {
		return getSymbolStrip();
	}

	public String getThemeName() {
		return getSymbolStrip();
	}

	public String getTitle() {
		return getSymbolStrip();
	}

	public String getVariantName() {
		return getSymbolStrip();
	}

	public int getMatchSymbol() {
		// These return the config's wild character through getWildId.
		return getWildId();
	}

	public int getMaxTurns() {
		return getWildId();
	}

	public int getReelCount() {
		return getWildId();
	}

	public int getRowCount() {
		return getWildId();
	}

	public int getSymbolCount() {
		return getWildId();
	}

	public int getSymbolTotal() {
		return getWildId();
	}

	public int getWildChar() {
		return getWildId();
	}

	public int getBoardWidth() {
		// These return config.wildMultiplier.
		return getWildMultiplier();
	}

	public int getColumnCount() {
		return getWildMultiplier();
	}

	public int getRowMultiplier() {
		return getWildMultiplier();
	}

	public int getColumnTotal() {
		// These return the config's scatter character.
		return getScatterSymbol();
	}

	public int getPayLineCount() {
		return getScatterSymbol();
	}

	public int getPaylineCount() {
		return getScatterSymbol();
	}

	public int getScatterChar() {
		return getScatterSymbol();
	}

	public int getScatterId() {
		return getScatterSymbol();
	}

	public int getWildSymbol2() {
		return getScatterSymbol();
	}

	public int getBoardHeight() {
		// These return config.featureScatterCount.
		return getFeatureMinCount();
	}

	public int getFeatureScatterCount() {
		return getFeatureMinCount();
	}

	public int getMinWinCount() {
		return getFeatureMinCount();
	}

	public int getReelHeight() {
		return getFeatureMinCount();
	}

	public int getRows() {
		return getFeatureMinCount();
	}

	public int getCols() {
		// These return config.featureCount.
		return getFeaturePay();
	}

	public int getFeatureCount() {
		return getFeaturePay();
	}

	public int getMaxWinCount() {
		return getFeaturePay();
	}

	public int getStopIndex() {
		return getFeaturePay();
	}

	public int getSymbolHeight() {
		return getFeaturePay();
	}

	public int getSymbolWidth() {
		return getFeaturePay();
	}

	public int getTargetCount() {
		return getFeaturePay();
	}

	public int getWildCount() {
		return getFeaturePay();
	}

	public int getBetStep() {
		// These return config.featureMultiplier through getMinBet.
		return getMinBet();
	}

	public int getDefaultBet() {
		return getMinBet();
	}

	public int getDepth() {
		return getMinBet();
	}

	public int getFeatureMultiplier() {
		return getMinBet();
	}

	public int getPayLines() {
		return getMinBet();
	}

	public int getScatterCount() {
		return getMinBet();
	}

	public int getSpinIndex() {
		return getMinBet();
	}

	public int getStopCount() {
		return getMinBet();
	}

	public boolean allowsUndo() {
		// These return isFeatureBlocked(), which is true in this class.
		return isFeatureBlocked();
	}

	public boolean hasBonus() {
		return isFeatureBlocked();
	}

	public boolean hasBonusSymbols() {
		return isFeatureBlocked();
	}

	public boolean hasExpandingWilds() {
		return isFeatureBlocked();
	}

	public boolean hasFixedLines() {
		return isFeatureBlocked();
	}

	public boolean hasLeaderboard() {
		return isFeatureBlocked();
	}

	public boolean hasTurnScreen() {
		return isFeatureBlocked();
	}

	public boolean isBonusSymbolEnabled() {
		return isFeatureBlocked();
	}

	public boolean isFreeSpinEnabled() {
		return isFeatureBlocked();
	}

	public boolean isScatterWinAllowed() {
		return isFeatureBlocked();
	}

	public boolean usesPaylines() {
		return isFeatureBlocked();
	}
}
