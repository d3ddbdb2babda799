/*
 * Runs a three-stage bonus round: scene BONUS1 lets the player pick one of three heroes, BONUS2
 * one enemy, and BONUS3 plays a scripted fight whose outcome follows the multiplier read at attach
 * time. Control moves forward through chained animation finish callbacks and timers. handleMessage
 * dispatches clicked widget names by the shared state field, which animation callbacks advance.
 * The free-game count, multiplier and 1-based hero and enemy indexes are stored in fields and
 * later used to build widget, animation and sound names. Pressing continue after the fight
 * restores the key mapping, plays an exit animation and then calls clearAll.
 */
package game.slot.bonus3;

import app.game.gamble.SlotGame;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class ZenviTra extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

	
	private static final String[] bonusCharacters = { "bonus_char_1", "bonus_char_2", "bonus_char_3" };
	private static final String[] bonusCharacterAnims = { "bonus_char_anim_1", "bonus_char_anim_2", "bonus_char_anim_3" };
	private static final String[] bonusEnemies = { "bonus_enemy_1", "bonus_enemy_2", "bonus_enemy_3", "bonus_enemy_4", "bonus_enemy_5", "bonus_enemy_6" };
	private static final String continueButton = "button_continue";
	
	private static final String[] characterSelectSounds = {"add_character_3_select_jacky", "add_character_1_select_akira", "add_character_2_select_pai"}; 
	private static final String[] characterCodes = {"j", "a", "p"};
	private static final String[] enemyCodes = {"s", "j", "k", "w", "l", "s"};
	
	private BonusStep state;
	private int freeGameCount;
	private int multiplier;
	private int selectedHeroIndex;
	private int selectedEnemyIndex;
	
	public ZenviTra(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase parent) {
		// The first two game ints supply the free-game count and multiplier. Values outside the
		// accepted sets fall back to 12 and 3, so every text-frame switch below has a matching
		// case; for example, 14 becomes 12.
		freeGameCount = getGame().getInt(0);
		multiplier = getGame().getInt(1);
		
		if (freeGameCount != 12 && freeGameCount != 15 && freeGameCount != 20)
			freeGameCount = 12;

		if (multiplier != 3 && multiplier != 10)
			multiplier = 3;		
		
		getGame().stopAllSounds();
		getGame().loadScene("BONUS1", true);
		final AnimWidget bgShift = getGame().getAnimWidget("bonus_bg_shift");
		// Each finish callback clears itself first, so a later replay of the same animation cannot
		// trigger the stage change again.
		bgShift.finishCallback = new Callback() {
			
			@Override
			public void run() {
				bgShift.finishCallback = null;
				// State leaves null only here, so handleMessage ignores every click until the
				// intro animation ends.
				state = BonusStep.CHOOSE_HERO;
				bgShift.paused = false;
				getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
			}
		};

		getGame().playSound("add_transition_a");
		bgShift.play(15);
	}

	private void startEnemyChoice() {
		getGame().loadScene("BONUS2", true);
		// The background variant follows the 1-based hero index; hero 2 uses "bonus2_bg_shift2".
		final AnimWidget bgShift2 = getGame().getAnimWidget("bonus2_bg_shift" + selectedHeroIndex);
		bgShift2.finishCallback = new Callback() {
			
			@Override
			public void run() {
				bgShift2.finishCallback = null;
				state = BonusStep.CHOOSE_ENEMY;
				bgShift2.paused = false;
				// Each hero reveals its own pair of enemies: hero 1 shows enemies 1 and 2, and
				// hero 3 shows 5 and 6.
				getGame().showWidget("bonus_enemy_" + (selectedHeroIndex * 2 - 1));
				getGame().showWidget("bonus_enemy_" + selectedHeroIndex * 2);
			}
		};

		getGame().playSound("add_transition_c");
		bgShift2.play(15);
	}
	
	private void startFight() {
		getGame().loadScene("BONUS3", true);
		// the fight is won when the higher multiplier was drawn
		boolean isTenLines = (multiplier == 10);
		getGame().setFrame("bonus_mpl", isTenLines ? "bonus_multipliers_02" : "bonus_multipliers_01");
		getGame().setFrame("x_win", isTenLines ? "bonus_texts_09" : "bonus_texts_08");
		String freeGamesText = "";
		switch (freeGameCount) {
		case 12: freeGamesText = "bonus_texts_03"; break;
		case 15: freeGamesText = "bonus_texts_04"; break;
		case 20: freeGamesText = "bonus_texts_05"; break;
		}
		getGame().setFrame("free_games_win", freeGamesText);
		// For hero 2, enemy 3 and multiplier 10, the name is "bonusanim_2_3_win".
		final String animName = "bonusanim_" + selectedHeroIndex + "_" + selectedEnemyIndex + "_" + (isTenLines ? "win" : "lose");
		// The code arrays take the 1-based indexes minus one; hero 1, enemy 2 and multiplier 3
		// give "add_fightjjx3".
		final String fightSoundName = "add_fight" + characterCodes[selectedHeroIndex - 1] + enemyCodes[selectedEnemyIndex - 1] + "x" + multiplier;
		final AnimWidget bg3Shift = getGame().getAnimWidget("bonus3_bg_shift");
		final AnimWidget resultAnim = getGame().getAnimWidget(animName);
		// This callback is set before the background plays, because the 1500 ms timer below starts
		// resultAnim.
		resultAnim.finishCallback = new Callback() {
			
			@Override
			public void run() {
				resultAnim.finishCallback = null;
				getGame().stopAllSounds();
				getGame().playSound("add_fight_finish_" + (isTenLines ? "win" : "lose"));
				getGame().showWidget("bonus_mpl");
				// After 1.5 s the fight animation and multiplier are hidden, the win summary
				// appears, and the CONTINUE key id is mapped to the continue button.
				getGame().addTimer(1500L, new Callback() {

					@Override
					public void run() {
						getGame().setWidgetVisible(animName, false);
						getGame().setWidgetVisible("bonus_mpl", false);
						getGame().showWidget("grid");
						getGame().showWidget("free_games_win");
						getGame().showWidget("x_win");
						getGame().showWidget(continueButton);
						getGame().getKeyMap().put(ButtonIds.CONTINUE, continueButton);
					}
				});
			}
		};
		
		bg3Shift.finishCallback = new Callback() {
			
			@Override
			public void run() {
				bg3Shift.finishCallback = null;
				// In FIGHT, handleMessage reacts only to the continue button, which is shown only
				// after the result animation.
				state = BonusStep.FIGHT;
				bg3Shift.paused = false;
				// Both timers count from this moment: at 500 ms the fight banner appears, and at
				// 1500 ms it is hidden and the result animation starts.
				getGame().addTimer(500L, new Callback() {
					
					@Override
					public void run() {
						getGame().playSound("add_fight_start");
						getGame().showWidget("bonus_fight");
					}
				});
				
				getGame().addTimer(1500L, new Callback() {
					
					@Override
					public void run() {
						getGame().setWidgetVisible("bonus_fight", false);
						getGame().playSound(fightSoundName);
						resultAnim.play(15);
					}
				});
			}
		};
		bg3Shift.play(15);
	}

	/**
	 * Removes all hero choices and plays the chosen hero's animation. When it finishes, the
	 * free-games text shows and the box opens; 2 s after the box animation ends, startEnemyChoice
	 * runs.
	 */
	private void selectHero(int index) {
		for (String name : bonusCharacters) {
			getGame().removeWidget(name);
		}

		selectedHeroIndex = index + 1;
		final AnimWidget heroAnim = getGame().getAnimWidget(bonusCharacterAnims[index]);
		// The box animation is chosen by the free-game count, such as "bonus_box_15".
		final AnimWidget boxAnim = getGame().getAnimWidget("bonus_box_" + freeGameCount);
		// Places the box under the chosen hero; index 1 gives (298, 212).
		Point p = new Point[] {new Point(94, 212), new Point(298, 212), new Point(489, 212)} [index];
		boxAnim.setPosition(p);
		boxAnim.finishCallback = new Callback() {
			
			@Override
			public void run() {
				boxAnim.finishCallback = null;
				getGame().addTimer(2000L, new Callback() {
					
					@Override
					public void run() {
						startEnemyChoice();
					}
				});
			}
		};
		heroAnim.finishCallback = new Callback() {
			
			@Override
			public void run() {
				heroAnim.finishCallback = null;
				getGame().setWidgetVisible("bonus_texts_01", false);
				getGame().setWidgetVisible("bonus_texts_02", false);
				String s = "";
				switch (freeGameCount) {
				case 12: s = "bonus_texts_03"; break;
				case 15: s = "bonus_texts_04"; break;
				case 20: s = "bonus_texts_05"; break;
				}
				getGame().setFrame("free_games_got", s);
				getGame().showWidget("free_games_got");
				getGame().playSound("add_number_box_open");
				boxAnim.play(15);
			}
		};

		getGame().playSound(characterSelectSounds[index]);
		// Hides the static hero image while its animation plays.
		getGame().setWidgetVisible(bonusCharacters[index], false);
		heroAnim.play(15);
	}

	/**
	 * Stores the 1-based enemy index that startFight reads for the animation and sound names, then
	 * goes straight to the fight.
	 */
	private void selectEnemy(int index) {
		for (String name : bonusEnemies) {
			getGame().removeWidget(name);
		}
		
		selectedEnemyIndex = index + 1;
		getGame().playSound("add_character_enemy_select");
		startFight();
	}
	
	private void endBonus() {
		getGame().playSound("add_transition_c");
		
		// The exit animation plays at 12, and clearAll runs only after it finishes.
		final AnimWidget screenOff = getGame().getAnimWidget("bonus_screen_off");
		screenOff.finishCallback = new Callback() {
			
			@Override
			public void run() {
				screenOff.finishCallback = null;
				clearAll();
			}
		};
		screenOff.play(12);
	}
	
	@Override
	public void handleMessage(String name) {
		// State is null until the intro animation completes.
		if (state == null)
			return;
		switch (state) {
		case CHOOSE_HERO:
			for (int i = 0; i < bonusCharacters.length; ++i)
				if (bonusCharacters[i].equalsIgnoreCase(name)) {
					selectHero(i);
				}
			break;

		case CHOOSE_ENEMY:
			for (int i = 0; i < bonusEnemies.length; ++i)
				if (bonusEnemies[i].equalsIgnoreCase(name)) {
					selectEnemy(i);
				}
			break;

		case FIGHT:
			if (continueButton.equalsIgnoreCase(name)) {
				// Returns CONTINUE to the start button, undoing the mapping set in the fight
				// summary.
				getGame().getKeyMap().put(ButtonIds.CONTINUE, SlotGameScreen.buttonStartName);
				endBonus();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Stages run in declared order, and only animation finish callbacks advance them.
	 */
	enum BonusStep {
		CHOOSE_HERO,
		CHOOSE_ENEMY,
		FIGHT
	}

}
