/*
 * Free spin feature that reveals a won symbol on a bonus backdrop and then shows that symbol's
 * mystery symbol and spin multiplier on dedicated layers. onEnter stores the won symbol in
 * currentStep from the machine's first free spin value. playIntro shows the backdrop, reveals the
 * won symbol after 2.5 s and starts the feature after 5 s. While lastCycleTime is nonzero,
 * cycleBonusSymbol swaps random symbols into the same layer. The layer names are static, are set
 * in initKeys, and are shared by every instance.
 */
package game.bonus.base;

import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.core.util.SymbolIds;
import app.slot.state.GameState;

import java.util.Random;

public class FreeSpinFeature extends app.game.gamble.FreeSpinFeature {


    protected static String symbolsLayerName;
    protected static String symbolsPrefix;
    protected static String mysteryScatterLayer;
    protected static String mysteryMultiplierLayer;
    protected static String freeSpinMultiplierLayer;
    protected static String mysterySymbolFormat;
    protected static String freeSpinMultiplierFormat;

    /**
     * symbolIds and freeSpinMultipliers are parallel tables indexed by currentStep minus SYMBOL_A,
     * so with nine entries that index must stay between 0 and 8.
     */
    protected int[] symbolIds;
    protected int[] freeSpinMultipliers;
    /**
     * Holds a symbol id counted from SYMBOL_A, not a table index or an asset number.
     */
    protected int currentStep;
    /**
     * Zero disables cycleBonusSymbol; playIntro sets it to the current time and resets it to zero
     * when the won symbol is revealed.
     */
    protected long lastCycleTime = 0;
    protected int lastSymbol = 1;
    protected final Random random = new Random();

    public FreeSpinFeature(SlotGameScreen game) {
        super(game);
        moreDelay = 1000;
        symbolIds = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        freeSpinMultipliers = new int[]{5, 5, 5, 6, 6, 4, 4, 3, 1};
    }

    @Override
    protected void initKeys() {
        super.initKeys();
        lbFsMultiplier = "";
        symbolsLayerName = "symbols";
        symbolsPrefix = "symbols_";
        mysteryScatterLayer = "mystery_scatter";
        mysteryMultiplierLayer = "ms_x";
        freeSpinMultiplierLayer = "reels_freespin_mpl";
        mysterySymbolFormat = "ms_{sym00}";
        freeSpinMultiplierFormat = "reels_freespin_mpl_{idx00}";
    }

    @Override
    public void onEnter(GameState prevState) {
        // The free spin value is an offset from SYMBOL_A, so a value of 2 yields SYMBOL_A+2, which
        // later selects table index 2 and asset "symbols_03".
        currentStep = getMachine().getFreeSpinValue(0) + SymbolIds.SYMBOL_A;
        super.onEnter(prevState);
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
    }

    @Override
    public void onLanmeNoStep() {
        getMachine().stopAllSounds();
        super.onLanmeNoStep();
    }

    @Override
    protected void playIntro() {
        game.stopSequencer();
        getMachine().stopAllSounds();
        // show bonus back
        getMachine().playSound("freespin_intro_f");
        getMachine().showWidget("bonus_back");
        getMachine().showWidget(symbolsLayerName);
        lastCycleTime = System.currentTimeMillis();
        // show symbol
        getMachine().addTimer(2500, new Callback() {
            @Override
            public void run() {
                lastCycleTime = 0;
                getMachine().playSound("bonus_winning_icon");
                // Converts the id to a one-based asset number and pads it below 10: SYMBOL_A+2
                // gives 3, so the layer shows "symbols_03".
                int symbol = currentStep - SymbolIds.SYMBOL_A + 1;
                getMachine().setLayerSymbol(symbolsLayerName, symbolsPrefix + (symbol < 10? "0" : "") + symbol);
            }
        });
        // start feature
        getMachine().addTimer(5000, new Callback() {
            @Override
            public void run() {
                getMachine().setWidgetVisible("bonus_back", false);
                getMachine().setWidgetVisible(symbolsLayerName, false);
                start();
            }
        });
    }

    @Override
    protected void updateMultiplierLayers() {

        int stepIndex = currentStep - SymbolIds.SYMBOL_A;
        // Both plain and padded placeholders are replaced, and the configured formats use the
        // padded ones; at index 3 this shows "ms_04" and "reels_freespin_mpl_06".
        getMachine().setLayerSymbol(mysteryMultiplierLayer, mysterySymbolFormat.replace("{sym}", "" + symbolIds[stepIndex]).replace("{sym00}", String.format("%02d", symbolIds[stepIndex])));
        getMachine().setLayerSymbol(freeSpinMultiplierLayer, freeSpinMultiplierFormat.replace("{idx}", "" + freeSpinMultipliers[stepIndex]).replace("{idx00}", ""+ String.format("%02d", freeSpinMultipliers[stepIndex])));

        super.updateMultiplierLayers();
    }

    @Override
    protected void setFreeSpinLayout(boolean visible) {
        super.setFreeSpinLayout(visible);
        getMachine().setWidgetVisible(mysteryScatterLayer, visible);
        getMachine().setWidgetVisible(mysteryMultiplierLayer, visible);
        getMachine().setWidgetVisible(freeSpinMultiplierLayer, visible);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        cycleBonusSymbol();
    }

    protected void cycleBonusSymbol(){
        // The 100 ms check throttles changes, so the symbol changes at most once per 100 ms and
        // only while cycling is active.
        if(lastCycleTime > 0 && System.currentTimeMillis() - lastCycleTime > 100){
            lastCycleTime = System.currentTimeMillis();
            // The random draw covers SYMBOL_A up to SYMBOL_A+max-1, where max is the length of the
            // machine's symbol string.
            int max  = getMachine().getSymbolString().length();
            // pick a random symbol other than the last shown one and the scatter
            int symbol = random.nextInt(max) + SymbolIds.SYMBOL_A;
            while (symbol  == lastSymbol || symbol == getMachine().getScatterSymbol())
                symbol = random.nextInt(max) + SymbolIds.SYMBOL_A;

            lastSymbol = symbol;
            // lastSymbol keeps the raw id for the next comparison, while symbol becomes the
            // one-based asset number, using the same padding as the reveal.
            symbol = lastSymbol - SymbolIds.SYMBOL_A + 1;
            getMachine().setLayerSymbol(symbolsLayerName, symbolsPrefix + (symbol < 10? "0" : "") + symbol);
        }
    }

}
