package app.slots.bonus;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.core.util.ButtonIds;
import app.ui.AnimWidget;

/**
 * Бонусная игра: позволяет открыть несколько призов. Количество попыток
 * зависит от количества ненулевых бонусных ячеек результата (3, 4 или 5).
 */
public class LisaBonusFeature extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

    protected SlotGame game() {
        return getGame();
    }


	// первая кнопка продолжения (после вывода надписи)
	static private String continueButton1;
	// вторая кнопка продолжения (после вывода окна с результатом)
	static private String continueButton2;
	// анимации, проигрываемые при открытии приза
	static private String[] movieNames;
	// кнопки выбора
	static private String[] buttonNames;
	// надписи с призовыми суммами
	static private String[] prizeLabels;
	// флаг занято, пока идёт анимация попытки, пока на экране выпадает результат
	private boolean busy;
	// количество сделанных попыток
	private int pickCount;
	// количество разрешённых попыток
	private int targetPicks;
	// текущий общий призовой выигрыш
	private int totalPrize;

	public LisaBonusFeature(AbstractGameScreen gs) {
		super(gs);
		continueButton1 = "button_continue1";
		continueButton2 = "button_continue2";
		buttonNames = new String[10];
		movieNames = new String[10];
		prizeLabels = new String[10];
		for (int i = 0; i < 10; i++) {
			movieNames[i] = "bonus_movie_" + (i + 1);
			buttonNames[i] = "button_" + (i + 1);
			prizeLabels[i] = "lb_bp_" + (i + 1);
		}
	}

	@Override
	public void attachChild(ComponentBase c) {
		game().getScorer().addScore(1001);

		// считаем ненулевые ячейки результата 9..13
		int nscat = 0;
		for (int i = 9; i <= 13; i++) {
			if (game().getResultCell(i) > 0) {
				nscat++;
			}
		}

		// определяем количество разрешённых попыток (от 3 до 5)
		targetPicks = nscat;
		if (targetPicks < 3 || targetPicks > 5)
			targetPicks = 3;

		game().clearBoard();
		game().playMusic("BONUS", true);
		game().playSoundLooped(SlotMachine.bonusAmbient, true);

		// выводим анимацию бонусного персонажа, кнопка продолжения
		// появляется только после окончания анимации
		final AnimWidget intro = game().findAnim("bonus_lisa_intro");
		final AnimWidget stand = game().findAnim("bonus_lisa_stand");

		intro.finishCallback = new Callback() {
			public void run() {
				// прячем заставку, показываем персонажа стоящего
				intro.finishCallback = null;
				intro.visible = false;
				stand.visible = true;
				stand.frameMillis = 10;
				stand.restart();
				game().showWidget(continueButton1);
				game().getKeyMap().put(ButtonIds.START, continueButton1);
			}
		};
		game().playSound("add_lisa_stand_up");
		intro.play(10);
	}

	private void resetState() {
		pickCount = 0;
		totalPrize = 0;
		busy = false;
		game().setWidgetVisible(continueButton1, false);
		game().setWidgetVisible("bonus_info_texts_01", false);
		game().showWidget("bonus_info_texts_02");
		game().showWidget("bonus_movie_frame");

		AnimWidget noise = game().findAnim("bonus_movie_noise");
		noise.frameMillis = 15;
		noise.visible = true;
		noise.restart();

		for (String btn : buttonNames) {
			game().showWidget(btn);
		}

		for (int i = 1; i <= 10; i++) {
			game().showWidget("bonus_" + i);
		}
	}

	private void pickBox(final int btn) {
		// если в данный момент идёт анимация, игнорируем нажатие
		if (busy)
			return;

		// открываем приз, прибавляем выигрыш в общую сумму
		busy = true;
		pickCount++;
		final boolean isLast = pickCount == targetPicks;
		final int prizeValue = game().getResultCell(9 + pickCount - 1) * game().getTotalBet();

		totalPrize += prizeValue;

		game().playSound("add_window_open");

		game().hideWidget(buttonNames[btn]);
		game().hideWidget("bonus_" + (btn + 1));

		final AnimWidget movie = game().findAnim(movieNames[btn]);
		final AnimWidget prizeAnim = game().findAnim("anim_" + (btn + 1));

		prizeAnim.setPosition(game().getWidget(buttonNames[btn]).position);

		movie.finishCallback = new Callback() {
			public void run() {
				movie.finishCallback = null;
				movie.visible = false;
				if (isLast) {
					showResult();
				} else {
					busy = false;
				}
			}
		};

		prizeAnim.finishCallback = new Callback() {
			public void run() {
				prizeAnim.finishCallback = null;
				game().playSound("add_prize_appear");
				game().setWidgetText(prizeLabels[btn], "" + prizeValue);
				game().showWidget(prizeLabels[btn]);
				game().playSound("add_movie_" + String.format("%02d", btn + 1));
				movie.play(15);
			}
		};

		prizeAnim.play(5);
	}

	private void showResult() {
		game().clearBoard();
		game().playSound("add_bonus_result");
		game().showWidget("bonus_you_have_won");
		game().setWidgetText("lb_bp", "" + totalPrize);
		game().showWidget("lb_bp");
		game().showWidget(continueButton2);
		game().getKeyMap().put(ButtonIds.START, continueButton2);
	}

	@Override
	public void handleMessage(String msg) {
		if (continueButton1.equalsIgnoreCase(msg)) {
			game().playSound("add_continue_button");
			resetState();
		} else if (continueButton2.equalsIgnoreCase(msg)) {
			game().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
			clearAll();
			game().playSound("add_continue_button");
		} else {
			for (int i = 0; i < buttonNames.length; i++) {
				if (buttonNames[i].equalsIgnoreCase(msg)) {
					pickBox(i);
					break;
				}
			}
		}
	}
}
