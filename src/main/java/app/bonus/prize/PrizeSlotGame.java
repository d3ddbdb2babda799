/*
 * Configures a prize slot screen: it takes the symbol strip and wild id from the loaded config,
 * fixes the bet limits, turns on autoplay and risk, and builds the list of selectable levels. On
 * entry it installs a screen factory that creates PrizeSlotState as the game state and
 * BackButtonBonus as the help state. Changing the bet lines first repaints both coin labels of
 * every line from the texture tables in PrizeSlotState, then delegates, so those tables must be
 * loaded before lines change. Raising the risk level adds coins only while nothing is won or
 * pending.
 */
package app.bonus.prize;

import app.audio.AssetPack;
import app.client.MainGame;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.screen2.HelpScreen;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;
import app.ui.ButtonActor;

public class PrizeSlotGame  extends AbstractGameScreen{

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
        return 100;
    }

    @Override
    public int getScatterSymbol() {
        return -1;
    }

    @Override
    public int getFeatureMinCount() {
        return -1;
    }

    @Override
    public int getFeaturePay() {
        return 0;
    }

    @Override
    public int getMinBet() {
        return -1;
    }

    @Override
    public boolean isFeatureBlocked() {
        return false;
    }
    
    @Override
    public void initScreen() {
       
    }
    

    @Override
    public boolean isAutoplay() {
        return true;
    }
    
    @Override
    public void onBonusStart() {
        // Each bonus start registers a new PrizeBonus handler bound to this game.
        addHandler(new PrizeBonus(this));
    }

    @Override
    public int getMaxBet() {
        return 1000;
    }

    @Override
    public void enter(AssetPack b_, int i) {
        super.enter(b_, i);
        // Assigned after super.enter, so this factory is the one left in place for creating the
        // game and help states.
        viewFactory = new ScreenFactory(this) {

            @Override
            public SlotGameScreen createGameState() {
                return new PrizeSlotState(host);
            }

            @Override
            public HelpScreen createHelpState() {
                return new BackButtonBonus(host);
            }
        };
    }

    @Override
    public int getWildSymbol() {
        // Multiplies the first result cell by the credit price and the total bet.
        return getResultCell(0) * MainGame.creditPrice *getTotalBet(); 
    }
    
    // Fills the 96 selectable levels: 0..49 by 1, 50..95 by 5, 100..290 by 10, 300..480 by 20, 500..1000 by 100
    @Override
    public void initTurnIndices() {
        validLevels = new int[96];
        // count is the next free slot and runs across all five loops, ending at 96.
        int num = 0;
        int count = 0;
        for (int i = num; i < 50; i++, count++) {
            validLevels[count] = i;
        }
        for (int i = 50; i < 100; i += 5, count++) {
            validLevels[count] = i;
        }
        for (int i = 100; i < 300; i += 10, count++) {
            validLevels[count] = i;
        }
        for (int i = 300; i < 500; i += 20, count++) {
            validLevels[count] = i;
        }
        for (int i = 500; i <= 1000; i += 100, count++) {
            validLevels[count] = i;
        }
    }
      @Override
    public boolean isRiskAvailable() {
        return true;
    }
      @Override
    public void setRiskLevel(int level) {
        // Example: risk level 2 raised to 5 with no total or pending score adds 3 coins; lowering
        // the level never changes coins here.
        final int change = level - riskLevel;
        if (change > 0 && getTotalScore() + getPendingScore() == 0) {
            setCoins(getCoins() + change);
        }
        super.setRiskLevel(level);
    }
    
    @Override
    public void setBetLines(int lines) {
        // Example with 3 lines: indexes 0 to 2 get their on texture on both sides and every higher
        // line gets its off texture.
        for (int i = 0; i < getLineTotal(); i++) {
            updateReelCounters(i, true, i < lines);
            updateReelCounters(i, false, i < lines);
        }
        super.setBetLines(lines);
    }
    
    protected void updateReelCounters(int line, boolean isLeft, boolean isOn) {
        // Does nothing until the active handler is a PrizeSlotState, whose label names and
        // textures it reads.
        if (handlerChain instanceof PrizeSlotState) {

            PrizeSlotState state = (PrizeSlotState) handlerChain;
            // Side 0 is the left label and side 1 the right, matching the second index of the
            // label tables.
            int side = (isLeft) ? 0 : 1;
            ButtonActor w = (ButtonActor) getWidget(state.lineLabelNames[line][side]);
            if (w != null) {
                int active = (isOn) ? 1 : 0;
                // All four button states get the same texture, so the label looks the same whether
                // pressed, on or off.
                w.setDefaultTextureName(state.coinLabelTexts[line][side][active]);
                w.setOnTextureName(state.coinLabelTexts[line][side][active]);
                w.setOffTextureName(state.coinLabelTexts[line][side][active]);
                w.setPressedTextureName(state.coinLabelTexts[line][side][active]);
            }
        }
    }
    @Override
    protected Point getCropOrigin() {
        // The crop starts at (13,65) and spans 640 by 530, reaching (653,595).
        return  new Point(13,65);
    }

    @Override
    protected Point getCropSize() {
        return new Point(640, 530);
    }
}
