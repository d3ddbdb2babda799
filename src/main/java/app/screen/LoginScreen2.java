/*
 * Runs the login flow: a splash shown once per process, then a rules page, then a 14-digit keypad
 * entry whose digits arrive from on-screen buttons, number keys or the clipboard. The state field
 * decides which clicks and keys count: clicks are ignored while connecting, rules pages take
 * accept or decline, and the keypad state edits the digits. Every digit change goes through
 * setDigits, which drops non-digits, caps at 14, renders the label and enables or disables
 * buttons. A submit moves to the connecting state, and the server response is held for two seconds
 * before the base class handles it.
 */
package app.screen;

import app.client.GameSettings;
import app.client.InputState;
import app.core.util.ButtonIds;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.lobby.LobbyScreen;
import app.net.Response;
import app.ui.BitmapTextWidget;
import app.ui.ButtonActor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class LoginScreen2 extends LoginScreen
{
	private BitmapTextWidget keypadLabel;

	private String enteredDigits;

	private final long startTime = System.currentTimeMillis();

	/**
	 * Static, so once accepted the rules page is skipped for every later login screen in the same
	 * process.
	 */
	private static boolean rulesAccepted = false;

	/**
	 * Static, so the two-second splash delay happens only for the first login screen.
	 */
	private static boolean splashShown = false;

	private LoginState state;

	@Override
	protected void onShowSplash()
	{
		if (!splashShown)
		{
			loadScene("SCRNSAVER", true);
			splashShown = true;
			// After 2000 ms the timer picks the rules or keypad page, reading rulesAccepted at
			// fire time rather than now.
			addTimer(2000, new Callback()
			{
				@SuppressWarnings("synthetic-access")
				@Override
				public void run()
				{
					if (!rulesAccepted)
						showRules();
					else
						showMainKeypad();
				}
			});
		}
		else if (!rulesAccepted)
			showRules();
		else
			showMainKeypad();
	}

	public void showRules()
	{
		state = LoginState.RULES;
		loadScene("RULES", true);
	}

	@SuppressWarnings("synthetic-access")
	public void showMainKeypad()
	{
		state = LoginState.ROOT;
		loadScene("MAIN", true);
		// A failed earlier connection leaves its error message and OK button visible on the fresh
		// keypad until the user dismisses them.
		if (LoginManager.hasError)
		{
			showWidget("msg_error_connect");
			showWidget("btn_error_ok");
		}
		statusLabel = getFontLabel("lbl_status");

		Widget w = getWidget("lbl_login");
		if (w != null && w instanceof BitmapTextWidget)
			keypadLabel = (BitmapTextWidget) w;

		w = getWidget("btn_login");
		if (w != null && w instanceof ButtonActor)
			loginButton = (ButtonActor) w;
	}

	@Override
	protected void onWidgetClick(String btnId)
	{
		if (state == null)
			return;
		switch (state)
		{
		case CONNECTING:
			break;
		case RULES:
			if ("btn_rule_no".equalsIgnoreCase(btnId))
				declineRules();
			else if ("btn_rule_yes".equalsIgnoreCase(btnId))
				acceptRules();
			playSound("click");
			break;
		case ROOT:
			// Each id is tested on its own, and every id is then also passed to the base class
			// handler.
			if ("x_back".equalsIgnoreCase(btnId))
				System.exit(0);

			if ("btn_1".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "1");
			if ("btn_2".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "2");
			if ("btn_3".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "3");
			if ("btn_4".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "4");
			if ("btn_5".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "5");
			if ("btn_6".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "6");
			if ("btn_7".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "7");
			if ("btn_8".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "8");
			if ("btn_9".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "9");
			if ("btn_0".equalsIgnoreCase(btnId))
				setDigits(enteredDigits + "0");
			if ("btn_backspace".equalsIgnoreCase(btnId))
				deleteDigit();
			if ("btn_error_ok".equalsIgnoreCase(btnId))
			{
				setWidgetVisible("msg_error_connect", false);
				setWidgetVisible("btn_error_ok", false);
			}

			playSound("click");
			super.onWidgetClick(btnId);
			break;
		default:
			break;
		}
	}

	/**
	 * Both the button and the Enter key lead here; the keypad page is loaded at once, with no
	 * second splash.
	 */
	protected void acceptRules()
	{
		rulesAccepted = true;
		showMainKeypad();
		state = LoginState.ROOT;
	}

	protected void declineRules()
	{
		System.exit(0);
	}

	public void deleteDigit()
	{
		// On an empty string this does nothing, so backspace at zero digits is harmless.
		if (enteredDigits.length() > 0)
			setDigits(enteredDigits.substring(0, enteredDigits.length() - 1));
	}

	@SuppressWarnings("synthetic-access")
	@Override
	protected void setKeypadEnabled(boolean enabled)
	{
		setWidgetEnabled("btn_1", enabled);
		setWidgetEnabled("btn_2", enabled);
		setWidgetEnabled("btn_3", enabled);
		setWidgetEnabled("btn_4", enabled);
		setWidgetEnabled("btn_5", enabled);
		setWidgetEnabled("btn_6", enabled);
		setWidgetEnabled("btn_7", enabled);
		setWidgetEnabled("btn_8", enabled);
		setWidgetEnabled("btn_9", enabled);
		setWidgetEnabled("btn_0", enabled);
		setWidgetEnabled("btn_backspace", enabled);

		// setDigits calls this first and then sets backspace and login again, so those two end
		// with their own rules rather than this flag.
		setWidgetEnabled("btn_login", enabled);
	}

	/**
	 * @param newDigits
	 */
	public void setDigits(String newDigits)
	{
		// Non-digits are skipped, but only the first 14 input characters are scanned, so pasting
		// "12-34" keeps "1234" while a long string with separators may give fewer than 14 digits.
		if (SymbolIds.isEmpty(newDigits))
			newDigits = "";
		String str0 = newDigits.substring(0, Math.min(newDigits.length(), 14));

		enteredDigits = "";
		String str = "";
		int bc = 0, mc = 0;
		for (int i = 0; i < str0.length() && i < 14; i++)
		{
			char c = newDigits.charAt(i);
			if (c >= '0' && c <= '9')
			{
				enteredDigits += c;
				str += newDigits.charAt(i);
				bc++;
				mc++;
				// A '-' follows every second digit while fewer than 13 characters are counted, so
				// "1234" renders as "12-34-".
				if (bc >= 2 && mc < 13)
				{
					str += '-';
					bc = 0;
				}
			}
		}
		// Blinking underscore.
		if ((System.currentTimeMillis() - startTime) / 200 % 2 == 0 && mc < 14)
		{
			str += '_';
			bc++;
			mc++;
			if (bc >= 2 && mc < 13)
			{
				str += '+';
				bc = 0;
			}
		}
		// Filler spaces.
		for (int i = mc - 1; i < 13; i++)
		{
			str += ' ';
			bc++;
			mc++;
			if (bc >= 2 && mc < 13)
			{
				str += '+';
				bc = 0;
			}
		}
		setKeypadEnabled(enteredDigits.length() < 14);

		setWidgetEnabled("btn_backspace", !SymbolIds.isEmpty(enteredDigits));
		// Login is offered only once all 14 digits are entered.
		setWidgetEnabled("btn_login", enteredDigits.length() >= 14);

		keypadLabel.setText(str);
	}

	@Override
	public void update()
	{
		super.update();
		if (state == LoginState.ROOT)
		{
			// Re-rendering every frame keeps the blinking cursor moving even without input.
			setDigits(enteredDigits);
			String before = enteredDigits;
			if (InputState.isJustPressed(ButtonIds.NUM_1))
				setDigits(enteredDigits + "1");
			if (InputState.isJustPressed(ButtonIds.NUM_2))
				setDigits(enteredDigits + "2");
			if (InputState.isJustPressed(ButtonIds.NUM_3))
				setDigits(enteredDigits + "3");
			if (InputState.isJustPressed(ButtonIds.NUM_4))
				setDigits(enteredDigits + "4");
			if (InputState.isJustPressed(ButtonIds.NUM_5))
				setDigits(enteredDigits + "5");
			if (InputState.isJustPressed(ButtonIds.NUM_6))
				setDigits(enteredDigits + "6");
			if (InputState.isJustPressed(ButtonIds.NUM_7))
				setDigits(enteredDigits + "7");
			if (InputState.isJustPressed(ButtonIds.NUM_8))
				setDigits(enteredDigits + "8");
			if (InputState.isJustPressed(ButtonIds.NUM_9))
				setDigits(enteredDigits + "9");
			if (InputState.isJustPressed(ButtonIds.NUM_0))
				setDigits(enteredDigits + "0");

			if (InputState.isJustPressed(ButtonIds.BACKSPACE))
				deleteDigit();

			// Comparing before and after plays one click per frame in which the digits changed,
			// and none when a key press hit the 14-digit cap.
			if (!enteredDigits.equalsIgnoreCase(before))
				playSound("click");

			// This checks held rather than just-pressed, so the paste repeats while keys are held;
			// it replaces the digits rather than appending, so repeats give the same text.
			if (InputState.isPressed(ButtonIds.V) && InputState.isControlDown())
				pasteDigits();
		}
		else if (state == LoginState.RULES)
		{
			if (InputState.isJustPressed(ButtonIds.ENTER))
				acceptRules();
			else if (InputState.isJustPressed(ButtonIds.ESCAPE))
				declineRules();
		}
	}

	@Override
	protected boolean onSubmit()
	{
		boolean res = super.onSubmit();
		if (res)
		{
			state = LoginState.CONNECTING;
			showWidget("msg_connecting");
		}
		return res;
	}

	protected void pasteDigits()
	{
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable t = c.getContents(this);
		if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
			try
			{
				// The clipboard text replaces all entered digits; failures while reading it leave
				// the digits unchanged.
				setDigits((String) t.getTransferData(DataFlavor.stringFlavor));
			}
			catch (Exception e)
			{
			}
	}

	@Override
	protected boolean canSubmit()
	{
		// Fewer than 14 digits blocks submission.
		if (SymbolIds.isEmpty(enteredDigits) && SymbolIds.isEmpty(GameSettings.loginAccount)
				|| enteredDigits.length() < 14)
		{
			return false;
		}
		// An account or password already present in the settings wins; otherwise the digits become
		// the account and a fixed default becomes the password.
		GameSettings.loginAccount = SymbolIds.isEmpty(GameSettings.loginAccount) ? enteredDigits
				: GameSettings.loginAccount;
		GameSettings.loginPassword = SymbolIds.isEmpty(GameSettings.loginPassword) ? "111"
				: GameSettings.loginPassword;
		return true;
	}

	@Override
	protected void onEnter()
	{
		LobbyScreen.rulesAccepted = true;
		super.onEnter();
	}

	@Override
	protected void onBackPressed()
	{
		// Back is handled only on the keypad, so it does nothing on the rules page or while
		// connecting.
		if (state == LoginState.ROOT)
			super.onBackPressed();
	}

	@Override
	public void onResponse(final Response response)
	{
		setWidgetVisible("msg_connecting", false);
		showWidget("msg_checking");
		// The checking message stays up for 2000 ms before the base class sees the response.
		addTimer(2000, new Callback()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				dispatchResponse(response);
			}
		});
	}

	/**
	 * Lets the delayed callback reach the base class's response handling.
	 */
	protected void dispatchResponse(final Response response)
	{
		super.onResponse(response);
	}

	static enum LoginState
	{
		SPLASH,
		ROOT,
		RULES,
		CONNECTING
	}
}
