package app.game.slot;

import app.game.wheel.AbstractGameScreen;
import app.core.util.Pair;
import app.client.MainGame;

import java.util.Random;

public class WinSlotGame extends AbstractGameScreen {

	protected int multiplier = 1;

    @Override
    public boolean canRestart() {
        return true;
    }

    @Override
    public String getTitle() {
        return config.getTitle();
    }

    @Override
    public int getCredit() {
        return config.getCredit();
    }

    @Override
    public int getWidth2() {
        return config.width2;
    }

    @Override
    public int getHeight2() {
        return config.getHeight2();
    }

    @Override
    public int getRows() {
        return config.rows;
    }

    @Override
    public int getColumns() {
        return config.columns;
    }

    @Override
    public int getSpeed() {
        return config.speed;
    }

    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public Pair<String, Integer> createResult(int i, int i1, int i2) {
        return new Pair<String, Integer>(randomWinImage(), 0);
    }

    protected String randomWinImage() {
		switch(new Random().nextInt(3)) {
			case 0: return "win01";
			case 1: return "win02";
			case 2: return "win04";
			case 3: return "hfwin07";
			default: return "win01";
		}
	}

    @Override
    public int getBetLines() {
        return 5;
    }

    @Override
    public int getTotalBet() {
        return MainGame.loadingCount * 5;
    }
}
