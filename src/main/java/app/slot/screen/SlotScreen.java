/*
 * Base screen for this slot family. enter installs a ScreenFactory whose game and idle states come
 * from the overridable createSpinPanel and createInfoPanel, then fills the symbol colours. Rule
 * values such as the symbol strip, wild, scatter and feature counts are read from the loaded
 * config, while the layout numbers are fixed. setRiskLevel adds an increase in risk level to the
 * coins, but only when nothing is won or pending and the gamble screen is not active. The trailing
 * getters forward to other getters under different names.
 */
package app.slot.screen;

import app.audio.AssetPack;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenFactory;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class SlotScreen extends AbstractGameScreen {
  /**
   * Filled by initColors; symbols without an entry get null from getSymbolColor.
   */
  protected Map<Integer, Color> symbolColors = new HashMap<>();
  
  @Override
  public void enter(AssetPack assets, int mode) {
    super.enter(assets, mode);
    // The factory defers to the create methods, so subclasses can swap in their own states without
    // overriding enter.
    viewFactory = new ScreenFactory(this) {
        @Override
        public SlotGameScreen createGameState() {
          return SlotScreen.this.createSpinPanel();
        }
        
        @Override
        public IdleState createIdleState() {
          return SlotScreen.this.createInfoPanel();
        }
      };
    // Runs after super.enter; empty here, and subclasses fill symbolColors.
    initColors();
  }
  
  public SlotGameScreen createSpinPanel() {
    return new GambleSlotGame(this);
  }
  
  public IdleState createInfoPanel() {
    return new GambleScreen(this);
  }
  
  @Override
  public void showIdleState() {
    // When no handler chain exists yet, the game screen is built before the idle state is shown.
    if (this.handlerChain == null)
      getOrCreateGameScreen(); 
    super.showIdleState();
  }
  
  @Override
  public boolean needsConfig() {
    return true;
  }
  
  @Override
  public String getSymbolStrip() {
    return this.config.buildSymbols();
  }
  
  @Override
  public int getWildId() {
    return this.config.getWildChar();
  }
  
  @Override
  public int getWildMultiplier() {
    return this.config.wildMultiplier;
  }
  
  @Override
  public int getScatterSymbol() {
    return this.config.getScatterChar();
  }
  
  @Override
  public int getFeatureMinCount() {
    return this.config.featureScatterCount;
  }
  
  @Override
  public int getFeaturePay() {
    return this.config.featureCount;
  }
  
  @Override
  public int getMinBet() {
    // Backed by the config's featureMultiplier.
    return this.config.featureMultiplier;
  }
  
  @Override
  public boolean isFeatureBlocked() {
    return false;
  }
  
  @Override
  public void initScreen() {}
  
  @Override
  public int getSymbolOffsetX(int reel) {
    // Reels are 1-based and 136 apart: reel 1 gives 64, reel 2 gives 200, reel 3 gives 336.
    return 64 + (reel - 1) * 136;
  }
  
  @Override
  public int getSymbolOffsetY(int index) {
    // Every index gets the same y offset.
    return 92;
  }
  
  @Override
  public int frameHeightOf(AnimWidget symbol) {
    return 128;
  }
  
  @Override
  public int frameWidthOf(AnimWidget symbol) {
    return 128;
  }
  
  @Override
  public int getMaxBet() {
    return 10;
  }
  
  @Override
  public boolean canDoubleUp() {
    return true;
  }
  
  @Override
  public void setRiskLevel(int n) {
    // Example: risk level 3 raised to 5 gives delta 2, and 2 coins are added only with zero total
    // plus pending score outside the gamble screen; decreases never remove coins.
    int delta = n - this.riskLevel;
    if (delta > 0 && getTotalScore() + getPendingScore() == 0 && !(getActiveScreen() instanceof GambleScreen))
      setCoins(getCoins() + delta); 
    super.setRiskLevel(n);
  }
  
  @Override
  protected void collectAllWins() {}
  
  public void setMessage(String msg, Color color) {
    // A null colour falls back to white.
    getTextWidget(GambleSlotGame.lblMsgKey).color = (color == null) ? Color.WHITE : color;
    setText(GambleSlotGame.lblMsgKey, msg);
  }
  
  public void showMessage(String msg) {
    setMessage(msg, Color.WHITE);
  }
  
  public void initColors() {}
  
  public Color getSymbolColor(int symbol) {
    return this.symbolColors.get(symbol);
  }
  
  public int getLineWidth(int line) {
    return 12;
  }
  
  @Override
  protected Point getCropOrigin() {
    // The crop rectangle starts at (0, 60) and is 800 by 540.
    return new Point(0, 60);
  }
  
  @Override
  protected Point getCropSize() {
    return new Point(800, 540);
  }

  /** The wild symbol, as this family names it. */
  public int getScatterId() {
    return getWildId();
  }

  public int getRowCount() {
    // Forwards to the config's feature scatter count.
    return getFeatureMinCount();
  }

  public int getPaylineCount() {
    // Forwards to the config's featureCount.
    return getFeaturePay();
  }

  public boolean hasGambleFeature() {
    // False here; PayTableSlotScreen overrides isFeatureBlocked to return true.
    return isFeatureBlocked();
  }

  public int getRoundWin() {
    // Returns the current risk level.
    return getRiskLevel();
  }
}
