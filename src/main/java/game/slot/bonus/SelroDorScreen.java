/*
 * A three-stage bonus screen driven by handleMessage. attachChild resets the stage, reads the win
 * amount and multiplier from config values 1 and 2, sets BONUS_INTRO and plays the intro, whose
 * end shows three pick pictures. A pick shows the win amount, and a left or right button shows the
 * multiplier after its animation. The continue button moves the stage on: FIRST_STAGE to
 * showSecondStage, SECOND_STAGE to showResult, and RESULT to clearAll. The amounts come from
 * config, so a choice only decides which label shows them.
 */
package game.slot.bonus;

import app.game.gamble.SlotGame;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.SlotGameScreen;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class SelroDorScreen extends ScreenBase{

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

	
	
	private static final String PICTURE_SELECT_BONUS1 = "picture_select_bonus1";
	private static final String PICTURE_SELECT_BONUS2 = "picture_select_bonus2";
	private static final String PICTURE_SELECT_BONUS3 = "picture_select_bonus3";
	private static final String BUTTON_BS_L = "button_bs_l";
	private static final String BUTTON_BS_R = "button_bs_r";
	private static final String BUTTON_CONTINUE = "button_continue";
	
	/**
	 * The step the continue button moves on from. It is set by attachChild, showSecondStage and
	 * showResult.
	 */
	private BonusStage stage;
	/**
	 * Read once per attach, so every pick shows the same amount.
	 */
	private int winAmount;
	private int multiplier;

	/**
	 * Holds 1 to 3 for the last picture chosen. showSecondStage sets the flag
	 * "BONUS_SELECT"+pickedIndex, such as "BONUS_SELECT2".
	 */
	private int pickedIndex;
	
	public SelroDorScreen(AbstractGameScreen game) {
		super(game);
	}
	
	@Override
	public void attachChild(ComponentBase controller) {
		stage = BonusStage.FIRST_STAGE;
		
		winAmount = getGame().getConfigValue(1);
		multiplier = getGame().getConfigValue(2);
		
		getGame().setFlag("BONUS_INTRO", true);
		getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
		
		final AnimWidget anim = getGame().getAnim("bonus_intro_anim");
		anim.finishCallback = new Callback() {
			@Override
			public void run() {
				// The callback clears itself, so a later play of the intro animation does not show
				// the pictures again.
				anim.finishCallback = null;
				getGame().hideWidget("bonus_txt_01");
				getGame().hideWidget(PICTURE_SELECT_BONUS1);
				getGame().hideWidget(PICTURE_SELECT_BONUS2);
				getGame().hideWidget(PICTURE_SELECT_BONUS3);
				getGame().showWidget(PICTURE_SELECT_BONUS1);
				getGame().showWidget(PICTURE_SELECT_BONUS2);
				getGame().showWidget(PICTURE_SELECT_BONUS3);
			}
		};
		anim.play(20);
	}
	
	private void showPickOutcome(int index) {
		pickedIndex = index;
		getGame().playSound("bonus_pick");
		// All three pictures are disabled, so only the first pick counts.
		getGame().setButtonEnabled(PICTURE_SELECT_BONUS1, false);
		getGame().setButtonEnabled(PICTURE_SELECT_BONUS2, false);
		getGame().setButtonEnabled(PICTURE_SELECT_BONUS3, false);
		getGame().hideWidget("bonus_lb_0");
		// The amount goes both to the picked label, such as "lb_fs_count2", and to the shared
		// "lb_fs_count".
		getGame().setText("lb_fs_count"+index, ""+winAmount);
		getGame().setText("lb_fs_count", ""+winAmount);
		getGame().showWidget("lb_fs_count"+index);
		getGame().showWidget("lb_fs_count");
		getGame().hideWidget(BUTTON_CONTINUE);
		getGame().showWidget(BUTTON_CONTINUE);
		// The continue key now acts as button_continue. handleMessage maps it back to the start
		// button when it is pressed.
		getGame().getKeyMap().put(ButtonIds.CONTINUE, "button_continue");
	}
	
	private void showSecondStage() {
		stage = BonusStage.SECOND_STAGE;
		getGame().setFlag("BONUS_SELECT" + pickedIndex, true);
		getGame().hideButton(SlotGameScreen.buttonMaxName);
		getGame().hideButton(SlotGameScreen.buttonCloseName);
		getGame().hideButton(SlotGameScreen.buttonCollectName);
		getGame().hideButton(SlotGameScreen.buttonUnusedName);
		// The balance is shown in credits, coins divided by creditPrice as integers.
		getGame().setText(SlotGameScreen.balanceLabelName, ""+getGame().getCoins()/MainGame.creditPrice);
		getGame().setText("lb_fs_count", ""+winAmount);
	}
	
	private void showMultiplierChoice(final boolean left) {
		getGame().playSound("bonus_pick");
		// Left uses "anim_l" and "lb_fs_mpl1", and right uses "anim_r" and "lb_fs_mpl2". Both side
		// buttons are disabled only when the animation ends.
		final String labelName = left?"lb_fs_mpl1":"lb_fs_mpl2";
		AnimWidget anim = getGame().getAnim(left?"anim_l":"anim_r");	
		anim.finishCallback = new Callback() {
			@Override
			public void run() {
				getGame().setButtonEnabled(BUTTON_BS_L, false);
				getGame().setButtonEnabled(BUTTON_BS_R, false);
				getGame().setText(labelName, ""+multiplier);
				getGame().showWidget(labelName);
				getGame().hideWidget(BUTTON_CONTINUE);
				getGame().showWidget(BUTTON_CONTINUE);
				getGame().getKeyMap().put(ButtonIds.CONTINUE, BUTTON_CONTINUE);
			}
		};		
		anim.play(10);
	}
	
	private void showResult() {
		stage = BonusStage.RESULT;
		getGame().setFlag("BONUS_INFO", true);
		getGame().stopAllSounds();
		getGame().playSound("bonus_outro");
		getGame().hideButton(SlotGameScreen.buttonMaxName);
		getGame().hideButton(SlotGameScreen.buttonCloseName);
		getGame().hideButton(SlotGameScreen.buttonCollectName);
		getGame().hideButton(SlotGameScreen.buttonUnusedName);
		getGame().setText(SlotGameScreen.balanceLabelName, ""+getGame().getCoins()/MainGame.creditPrice);
		getGame().getAnim("eagle_anim").frameMillis = 1;
		getGame().setText("lb_fs_count", ""+winAmount);
		getGame().setText("lb_fs_mpl", ""+multiplier);
		getGame().showWidget(BUTTON_CONTINUE);
		getGame().getKeyMap().put(ButtonIds.CONTINUE, BUTTON_CONTINUE);
	}
	
	@Override
	public void handleMessage(String text) {

		// Messages are matched exactly, with case, and unknown ones are ignored.
		switch(text) {
		case PICTURE_SELECT_BONUS1:
			showPickOutcome(1);
			break;
		case PICTURE_SELECT_BONUS2:
			showPickOutcome(2);
			break;
		case PICTURE_SELECT_BONUS3:
			showPickOutcome(3);
			break;
		case BUTTON_BS_L:
			showMultiplierChoice(true);
			break;
		case BUTTON_BS_R:
			showMultiplierChoice(false);
			break;
		case BUTTON_CONTINUE:
			// The continue key returns to start before the stage step. Each stage step maps it to
			// button_continue again.
			getGame().playSound(SlotGameScreen.buttonInfoName);
			getGame().getKeyMap().put(ButtonIds.CONTINUE, SlotGameScreen.buttonStartName);
			switch(stage) {
				case FIRST_STAGE:
					showSecondStage();
					break;
				case SECOND_STAGE:
					showResult();
					break;
				case RESULT:
					clearAll();
					break;
				default: break;
			}
			break;
		default: break;
		}
		
	}

	enum BonusStage {
		FIRST_STAGE,
		SECOND_STAGE,
		RESULT
	}	
	
}
