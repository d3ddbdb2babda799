package app.gamble.cardgame.slots;

import app.core.util.SymbolIds;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.WheelBase;
import app.gamble.cardgame.RandomSymbolSource;

/**
 * Symbol source with per-reel weights. Lions and wilds are boosted into runs once drawn.
 */
public class WeightedReels extends RandomSymbolSource {

	/**
	 * symbol weights as they draw into cells
	 */
	protected int[] weights;

	/**
	 * sum of all weights
	 */
	protected int totalWeight;

	/**
	 * default weights, restored when a run of a special symbol ends
	 */
	protected int[] baseWeights;

	protected int repeatCount = 0;
	protected int lastIndex = -1;

	@Override
	public void setReel(AnimatedWheel wheel) {
		super.setReel(wheel);

		// One weight per symbol, indexed by symbol minus FIRST_ID. Base weight 1 gives a uniform
		// draw.
		baseWeights = new int[((WheelBase) reel).columnCount()];
		for(int i = 0; i < baseWeights.length; i++) baseWeights[i] = 1;

		// no wild on the second reel
		if (((WheelBase) reel).getWheelIndex() == 1) baseWeights[SymbolIds.WILD - SymbolIds.FIRST_ID] = 0;

		// no scatter rings on the fifth and sixth reel
		if (((WheelBase) reel).getWheelIndex() == 4 || ((WheelBase) reel).getWheelIndex() == 5) baseWeights[SymbolIds.SCATTER - SymbolIds.FIRST_ID] = 0;

		// init values
		weights = new int[baseWeights.length];
		System.arraycopy(baseWeights, 0, weights, 0, weights.length);
		recalculateTotal();
	}

	@Override
	public int nextSymbol() {
		// If every weight is 0, nextInt throws IllegalArgumentException.
		int val = random.nextInt(totalWeight);
		int sum = 0;

		// find among all weights
		for(int i = 0; i < weights.length; i++) {
			sum += weights[i];
			// Weights {1, 15, 1} give a total of 17: val 0 picks index 0, 1 to 15 index 1, 16
			// index 2.
			if (val < sum) {
				// Counted before handleSymbol and lastIndex is set after it, so updateState sees
				// the previous symbol and a run length that includes this draw.
				repeatCount = i + SymbolIds.FIRST_ID == lastIndex ? repeatCount + 1 : 1;

				// adjust the weights of the special symbols
				handleSymbol(i + SymbolIds.FIRST_ID);
				lastIndex = i + SymbolIds.FIRST_ID;

				// Returns the zero-based index, while lastIndex holds the symbol id.
				return i;
			}
		}
		throw new RuntimeException("random number is out of range (weight sum)");
	}

	protected void handleSymbol(int symbol) {
		// lions and wilds come in runs: once drawn they get a high weight
		// until another symbol follows or the run gets too long
		updateState(symbol, SymbolIds.LION);
		updateState(symbol, SymbolIds.WILD);
	}

	protected void updateState(int value, int symbol) {
		// The boost ends when another symbol follows or on the fifth draw in a row. It is not set
		// again while the same symbol continues.
		if (lastIndex == symbol && (value != symbol || repeatCount >= 5)) {
			resetWeight(symbol);
		}
		else if (lastIndex != symbol && (value == symbol && (symbol != SymbolIds.WILD || game.getTotalScore() > 0))) {
			setWeight(symbol, 15);
		}
	}

	protected void setWeight(int symbol, int weight) {
		// The total is recalculated only when the weight actually changes.
		if (getWeight(symbol) != weight) {
			weights[symbol - SymbolIds.FIRST_ID] = weight;
			recalculateTotal();
		}
	}

	protected int getWeight(int symbol) {
		return weights[symbol - SymbolIds.FIRST_ID];
	}

	protected void resetWeight(int symbol) {
		setWeight(symbol, baseWeights[symbol - SymbolIds.FIRST_ID]);
	}

	protected void recalculateTotal() {
		totalWeight = 0;
		for(int w : weights) {
			totalWeight += w;
		}
	}

}
