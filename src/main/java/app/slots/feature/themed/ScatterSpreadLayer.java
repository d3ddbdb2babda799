/*
 * Drives the scatter-spreading animation on the reel grid. spreadScatter places a picture and
 * animation widget pair over one cell, starts the animation and stops that reel at the cell;
 * finishSpread hides the fade layer, the row layers and every pair, then reselects each cell. Both
 * methods use the same 1-based names, pic_scatter_R_C and anim_scatter_R_C, so these widgets must
 * exist for every reel and row.
 */
package app.slots.feature.themed;

import app.core.util.SymbolIds;
import game.features.WheelBoard;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.gui.Widget;
import game.bonus.base.ScatterSpreadReels;

public class ScatterSpreadLayer extends ScatterSpreadReels {
	public ScatterSpreadLayer(AbstractGameScreen game, ReelGroup reels){
		super(game, reels);
	}
	
	protected void initDefaults(){
		super.initDefaults();
		this.frameNamePrefix = "ramka_1_";
	}
	
	protected String getRowLayerName(){
		return "anim_scatter_5_3";
	}
	
	protected String getLineFrameName(int frameIndex, int symbolId){
		return symbolId == 1000 && !WheelBoard.updating? "bonus_" : "wild_";
	}
	
	protected void spreadScatter(int rowId, int reelId, int symbolId){
		screen.playSound("spreading_symbol_tick");
		
		// Cell coordinates are read with rowId + 1, matching the 1-based names below; for example,
		// reelId 0 and rowId 2 give pic_scatter_1_3.
		int posX = reelGroup.getReels()[reelId].getCellX(rowId + 1);
		int posY = reelGroup.getReels()[reelId].getCellY(rowId + 1);
		
		String scatterName = "pic_scatter_" + (reelId + 1) + "_" + (rowId + 1);
		String animScatterName = "anim_scatter_" + (reelId + 1) + "_" + (rowId + 1);
		
		screen.getWidget(scatterName).setPosition(posX, posY);
		screen.getWidget(animScatterName).setPosition(posX, posY);
		
		// The animation comes from the themed game's table, indexed by symbolId minus
		// FIRST_SYMBOL, so screen must be a ThemedSlotGame and the id must fall within that
		// table's nine entries.
		screen.setWidgetAnim(scatterName, ((ThemedSlotGame)screen).symbolAnimNames[symbolId - SymbolIds.FIRST_SYMBOL]);
		
		reelGroup.stopReel(reelId, rowId);

		
		screen.showWidget(scatterName);
		screen.showWidget(animScatterName);
		
		screen.getAnimWidget(animScatterName).restart();
	}
	
	protected void finishSpread() {
		screen.setWidgetVisible("fade", false);
		for(Widget w: rows){
			w.visible = false;
		}
		
		for(int reelId = 0; reelId < screen.getReelCount(); ++reelId){
			for(int rowId = 0; rowId < screen.getRowCount(); ++rowId){
				String scatterName = "pic_scatter_" + (reelId + 1) + "_" + (rowId + 1);
				String animScatterName = "anim_scatter_" + (reelId + 1) + "_" + (rowId + 1);
				
				screen.setWidgetVisible(scatterName, false);
				screen.setWidgetVisible(animScatterName, false);
				
				reelGroup.getReels()[reelId].select(rowId);
			}
			
			// Each reel is refreshed once, after all of its rows have been selected.
			reelGroup.getReels()[reelId].refresh();
		}
	}
	
}
