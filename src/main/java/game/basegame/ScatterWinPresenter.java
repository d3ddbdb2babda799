package game.basegame;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.LineWinPresenter;
import game.features.WheelBoard;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;

public class ScatterWinPresenter extends LineWinPresenter {
	private Point[] scatterItems;
	/** The game, with the members the presenter reads. */
	protected BaseGame gameView;

	public ScatterWinPresenter(AbstractGameScreen game_, ReelGroup reels) {
		super(game_, reels);
		gameView = (BaseGame) game_;
	}
	@Override
	public void start(){
		winningLines = gameView.getScorer().getWinList();
		if(winningLines.isEmpty()){
			runPendingCallback();
			return;
		}
		// The array is sized by countScatter and filled in the same reel-then-row order that stop
		// and animateLine read it back. Cell (i, j) is character i*rows+j.
		scatterItems = new Point[gameView.countScatter(gameView.getBoardCode())];
		int count = 0;
		for(int i=0; i<gameView.getNumberOfReels(); i++)
			for(int j=0; j<gameView.getNumberOfRows(); j++){
				if(SymbolIds.symbolIndex(gameView.getBoardCode().charAt(i*gameView.getNumberOfRows()+j)) == gameView.getScatterSymbolId()){
					scatterItems[count++] = reels.getReels()[i].peekCell(j).position;
				}
			}
		super.start();
	}
	
	@Override
	public void stop(){
		// Only while running, each scatter cell goes back to its stored point with the
		// "scatter_win_top_" prefix, which undoes the offset from animateLine.
		if(running){
			int count = 0;
			for(int i=0; i<gameView.getNumberOfReels(); i++)
				if(reels.getReels()[i] instanceof WheelBoard){
					WheelBoard reel = (WheelBoard)(reels.getReels()[i]);
						for(int j=0; j<gameView.getNumberOfRows(); j++)
							if(SymbolIds.symbolIndex(gameView.getBoardCode().charAt(i*gameView.getNumberOfRows()+j)) == gameView.getScatterSymbolId()){
								reel.setColumnText(gameView.getScatterSymbolId(), "scatter_win_top_");
								reel.setCellSize(j, scatterItems[count++]);
								break;
							}
				}
		}
		super.stop();
	}
	
	@Override
	public void animateLine(int line){
		if(line == 1000){
			Point delta;
			String prefix;
			// With no win, the prefix is "scatter_win_top_" and there is no offset. Otherwise it
			// is "scatter_trigger_" when getLanmeNoLeft is zero and "more_freegames_" when it is
			// above zero, offset by (0,24).
			if(gameView.getWinAmount(gameView.getBoardCode()) == 0){
				prefix = "scatter_win_top_";
				delta = new Point(0,0);
			}else{
				prefix = gameView.getLanmeNoLeft() == 0 ? "scatter_trigger_" : "more_freegames_";
				delta = new Point(0,24);
			}
			int count = 0;
			for(int i=0; i<gameView.getNumberOfReels(); i++){
				if(reels.getReels()[i] instanceof WheelBoard){
					WheelBoard reel = (WheelBoard)(reels.getReels()[i]);
					for(int j=0; j<gameView.getNumberOfRows(); j++)
						if(SymbolIds.symbolIndex(gameView.getBoardCode().charAt(i*gameView.getNumberOfRows()+j)) == gameView.getScatterSymbolId()){
							reel.setColumnText(gameView.getScatterSymbolId(), prefix);
							reel.setCellSize(j, scatterItems[count++].offset(delta));
							break;
						}						
				}
			}
		}
		super.animateLine(line);
	}

}
