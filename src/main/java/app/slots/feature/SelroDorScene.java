/*
 * Runs a card-pick bonus screen, entered from FreeSpinSlot.onBonusStart. onEnter resets the
 * counters, rolls 1 to 3 for extraPicks when getSymbolCount(4) is non-zero, loads the BONUS scene
 * and plays the intro. When the intro finishes, the shuffle button appears and 16 cards are dealt.
 * onButton sends shuffle to a reshuffle, continue to the cleanup, and a card name to pickCard.
 * Each pick adds getSymbolCount(pickCount) times the total bet to bonusTotal, fades the card out
 * and shows its win. The final pick shows the outro after a 2-second timer.
 */
package app.slots.feature;

import app.game.gamble.SlotGame;
import scene.action.Fade;
import app.gui.Widget;
import app.game.gamble.SlotMachine;
import app.ui.AnimWidget;
import app.ui.ButtonActor;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;

import java.util.HashSet;
import java.util.Random;

public class SelroDorScene extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }


	public SelroDorScene(AbstractGameScreen game) {
		super(game);
		initNames();
		random = new Random();
	}

	private void initNames() {
		shuffleButton = "button_shuffle";
		continueButton = "button_continue";
		// There are 16 cards named "cards_01" to "cards_16", and each has a win label from
		// "lb_bp_1" to "lb_bp_16".
		cardNames = new String[16];
		winLabels = new String[16];

		for (int i = 0; i < 16; i++) {
			cardNames[i] = "cards_" + String.format("%02d", i + 1);
			winLabels[i] = "lb_bp_" + (i + 1);
		}
		cardSetA = new String[30];
		cardSetB = new String[30];
		cardSetC = new String[30];

		// Texture set i takes three numbers in a row: set A gets 3i+1, set C gets 3i+2 and set B
		// gets 3i+3. So set 0 uses cards_01, cards_02 and cards_03, and set 29 ends at cards_90.
		for (int i = 0; i < 30; i++) {
			cardSetA[i] = "cards_" + String.format("%02d", (i + 1) * 3 - 2);
			cardSetC[i] = "cards_" + String.format("%02d", (i + 1) * 3 - 1);
			cardSetB[i] = "cards_" + String.format("%02d", (i + 1) * 3);
		}
	}

	private static String shuffleButton;
	private static String continueButton;
	private static String[] winLabels;
	private static String[] cardNames;
	private static String[] cardSetA;
	private static String[] cardSetB;
	private static String[] cardSetC;

	private Random random;

	private int pickCount;
	private int extraPicks;
	private int bonusTotal;

	@Override
	public void onEnter(ComponentBase last) {
		pickCount = 0;
		extraPicks = 0;
		bonusTotal = 0;
		if (getGame().getSymbolCount(4) != 0) {
			// nextInt(3)+1 gives 1 to 3. Without the symbol, extraPicks stays 0.
			extraPicks = random.nextInt(3) + 1;
		}
		getGame().stopAllSounds();
		getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
		getGame().loadScene("BONUS", true);
		getGame().setVisible("bonus_text", false);
		final AnimWidget intro = getGame().getAnimation("bonus-intro");
		intro.finishCallback = new Callback() {
			@Override
			public void run() {
				// The callback is cleared so it cannot run a second time on this animation.
				intro.finishCallback = null;
				intro.playing = false;
				getGame().setVisible("intro_board", false);
				getGame().showWidget("bonus_text");
				getGame().showWidget(shuffleButton);
				getGame().resetWidget(shuffleButton);
				shuffleCards();
				// The shuffle button becomes the current key target.
				getGame().getKeyMap().put(ButtonIds.CURRENT, shuffleButton);

			}
		};
		getGame().playSound("add_ttl_bonus_wall_of_fame_window");
		intro.play(15);
	}

	private void shuffleCards() {
		getGame().resetWidget(shuffleButton);
		for (String s : cardNames) {
			getGame().resetWidget(s);
			getGame().setVisible(s, false);
		}
		// every card gets a distinct one of the 30 texture sets
		HashSet<Integer> cardSet = new HashSet<Integer>();
		for (String s : cardNames) {
			ButtonActor card = (ButtonActor)getGame().getWidget(s);
			// Numbers are redrawn until one is unused. The loop always ends because only 16 of the
			// 30 sets are taken.
			int c = random.nextInt(30);
			while (cardSet.contains(c)) {
				c = random.nextInt(30);
			}
			cardSet.add(c);
			
			card.loadDefaultTexture(cardSetA[c]);
			card.loadPressedTexture(cardSetB[c]);
			card.loadOnTexture(cardSetC[c]);
			// The off texture reuses the default set A image.
			card.loadOffTexture(cardSetA[c]);
		}
		
		int i = 0;
		for (String s : cardNames) {
			final Widget card = getGame().getWidget(s);
			card.alpha = 0;
			getGame().showWidget(s);
			// Only the first card's fade has a callback, and it enables every card and the shuffle
			// button. All fades last the same 500 ms.
			Fade.fade(card, 500, 0, 1, i != (0) ? null : new Callback() {

				@Override
				public void run() {
					for (String s : cardNames) {
						getGame().enableWidget(s);
					}
					getGame().enableWidget(shuffleButton);
				}
			});
			i = 1;
		}
		
	}

	private void pickCard(final int index) {
		// Cards are disabled here and enabled again only in callback c when the round is not over.
		for (String s : cardNames) {
			getGame().resetWidget(s);
		}
		getGame().resetWidget(shuffleButton);
		getGame().setVisible(shuffleButton, false);
		++pickCount;
		// extra is true on the pick whose number equals extraPicks.
		final boolean extra = pickCount == extraPicks;
		// && binds tighter than ||. With extraPicks 0, the third pick ends the round. With
		// extraPicks 2, the fourth pick ends it.
		final boolean end = extraPicks == 0 && pickCount == 3 || extraPicks >= 0 && pickCount == 4;
		
		// For example, the first pick with no extra gives 2, which shows "bonus_text_02". A value
		// of 0 or less hides the text.
		int remaining = extra ? (4 - pickCount) : (3 - pickCount);
		// A symbol count of 3 with a total bet of 10 gives a win of 30.
		final int win = getGame().getSymbolCount(pickCount) * getGame().getTotalBet();
		bonusTotal += win;
		getGame().playSound("add_ttl_bonus_select_card");
		if (remaining > 0) {
			getGame().setSpriteName("bonus_text", "bonus_text_" + String.format("%02d", remaining));
		} else {
			getGame().setVisible("bonus_text", false);
		}
		final Widget card = getGame().getWidget(cardNames[index]);
		Fade.fade(card, 500, 1, 0, new Callback() {
			
			@Override
			public void run() {
				getGame().playSound("add_ttl_bonus_card_win");
				getGame().setVisible(cardNames[index], false);
				// Alpha is restored while the card is hidden, so the card is not left transparent.
				card.alpha = 1;
				getGame().setText(winLabels[index], win + "");
				getGame().showWidget(winLabels[index]);
				getGame().setText("lb_bp", bonusTotal + "");
				getGame().showWidget("lb_bp");
				getGame().showWidget("bonus_totalwin");
				final Callback c = new Callback() {

					@Override
					public void run() {
						if (end) {
							// The outro waits 2000 ms so the last win stays visible.
							getGame().addTimer(2000, new Callback(){
								@Override
								public void run() {
									showOutro();
								}
							});
						} else {
							for (String s : cardNames) {
								getGame().enableWidget(s);
							}
						}
					}
				};
				
				if (extra) {
					getGame().playSound("add_ttl_bonus_extra_pick");
					final Widget extraPick = getGame().getWidget("pic_extrapic");
					// The extra-pick badge is placed at the win label's position, offset by (-39,
					// -18).
					extraPick.setPosition(getGame().getWidget(winLabels[index]).position.translate(-39, -18));
					// The badge appears after 1000 ms, and only then does c continue the round.
					getGame().addTimer(1000, new Callback() {
						@Override
						public void run() {
							extraPick.visible = true;
							c.run();
						}
					});
				} else {
					c.run();
				}
			}
		});
	}

	private void showOutro() {
		getGame().stopAllSounds();
		getGame().playSound("add_ttl_bonus_outro");
		getGame().setText("lb_win", bonusTotal + "");
		getGame().showWidget("lb_win");
		getGame().showWidget("bonus_outro");
		getGame().showWidget(continueButton);
		// The continue button becomes the current key target.
		getGame().getKeyMap().put(ButtonIds.CURRENT, continueButton);
	}

	@Override
	public void onButton(String text) {
		// This is not an else-if, so shuffle text also reaches the else branch. Its name matches
		// no card there.
		if (shuffleButton.equalsIgnoreCase(text)) {
			getGame().playSound("add_ttl_bonus_shuffle_button");
			shuffleCards();
		}
		
		if (continueButton.equalsIgnoreCase(text)) {
			// Continue returns the key target to the start button before clearAll.
			getGame().getKeyMap().put(ButtonIds.CURRENT, SlotGameScreen.buttonStartName);
			clearAll();
			getGame().playSound("button");
			
		} else {
			for (int i = 0; i < cardNames.length; i++) {
				if (cardNames[i].equalsIgnoreCase(text)) {
					pickCard(i);
					break;
				}
			}
		}
	}

}
