/*
 * Runs a pick-one-block win round over the bonus scene. startPicking finds a bet line with three
 * or more pick symbols and gives each pick symbol on it a clickable win block and a clickme
 * marker. One click hides the markers and disables all blocks. The clicked block then animates,
 * shows the amount beside it and runs onDone, and finish clears the label and blocks.
 */
package app.slots.game.bonus;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class WinPicker {
	private static final int PICK_SYMBOL = SymbolIds.PICK_SYMBOL;
	private final BonusScene scene;
	private final int amount;
	final List<AnimWidget> winBlocks = new ArrayList<AnimWidget>();
	final List<AnimWidget> clickItems = new ArrayList<AnimWidget>();
	private final Callback onDone;

	public WinPicker(int amount, BonusScene scene, Callback onDone) {
		this.scene = scene;
		this.amount = amount;
		this.onDone = onDone;
	}
	
	
	/**
	 * Start picking
	 */
	public void startPicking() {
		scene.getGame().playSound("bigwin");
		int winningReel = findWinningReel();
		// When no line qualifies, no blocks are created and onDone is never reached.
		if(winningReel < 0) return;
		for (int index = 0; index < 5; index++) {
			int result = scene.getGame().lineSymbolAt(scene.getGame().getBoardCode(), winningReel, index);
			if(result == PICK_SYMBOL) {
				int row = -1;
				List<int[]> masks = scene.getGame().getLineMasks();
				if(masks != null) {
					// The mask gives the row for this position; it stays -1 without masks, and the
					// position is skipped.
					row = masks.get(winningReel)[index];
				}
				if(row == -1) continue;
				final int rowIndex = index;
				final AnimWidget winBlock = scene.getPresenter().createWinBlock(index, row - 1, winningReel);
				winBlocks.add(winBlock);
				
				winBlock.setClickArea(57, 47, 125, 120, new Callback() {
					
					@Override
					public void run() {
						winBlock.getClickArea().visible = false;
						onPicked(winBlock, rowIndex + 1);
					}
				});
				winBlock.play(0);
				// Picks are numbered from 1, so position 0 uses marker clickme_1 and reports pick
				// 1.
				String itemName = "clickme_" + (rowIndex + 1);
				AnimWidget anim = scene.getGame().getAnim(itemName);
				clickItems.add(anim);
				anim.setPosition(winBlock.position.x + 10, winBlock.position.y + 10);
				anim.play(20);
			}
		}
	}
	
	/**
	 * When item is clicked
	 * 
	 * @param clicked - clicked item
	 * @param pickNumber - pick number
	 */
	protected void onPicked(final AnimWidget clicked, int pickNumber) {
		scene.getGame().playSound("pick");
		for(AnimWidget item : clickItems) {
			// Flipping each marker hides the ones startPicking made visible.
			item.toggleVisible();
		}
		clicked.finishCallback = new Callback() {
			
			@Override
			public void run() {
				String clickName = "lb_click_win";
				// The amount label sits 120 right and 85 down from the clicked block's position.
				scene.getGame().getWidget(clickName).setPosition(new Point(clicked.position.x + 120, clicked.position.y +  85));
				scene.getGame().showWidget(clickName);
				scene.getGame().setLabelText(clickName, "" + amount);
				notifyDone();
			}
		};
		clicked.play(10);
		// Every block's click area is hidden, so only one pick can ever be made.
		for(AnimWidget item : winBlocks) {
			item.getClickArea().visible = false;
		}
		
	}
	
	/**
	 * Runs the completion callback, if any
	 */
	protected void notifyDone() {
		if(onDone != null) onDone.run();
	}

	/**
	 * Finishes picking and shows the widgets the win blocks covered again
	 */
	public void finish() {
		scene.getGame().setWidgetVisible("lb_click_win", false);
		for (AnimWidget widget : winBlocks) {
			widget.visible = false;
			// A block may hold the widget it covered in userData; that widget is shown again and
			// the link is cleared.
			if(widget.userData instanceof Widget) ((Widget)widget.userData).visible = true;
			widget.userData = null;
		}
	}

	/**
	 * @return first bet line with at least three pick symbols, or -1
	 */
	private int findWinningReel() {
		for(int i = 0; i < scene.getGame().getBetLines(); i++) {
			int pickCount = countSymbols(i, scene.getGame().getBoardCode());
			// The first qualifying line wins, so a later line with more pick symbols is never
			// chosen.
			if(pickCount >= 3) return i;
		}
		return -1;
	}

	/**
	 * @return count of pick symbols on the line
	 */
	private int countSymbols(int reel, String board) {
        return scene.getGame().countHits(board, PICK_SYMBOL, reel);
	}
}
