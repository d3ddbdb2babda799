/*
 * Slot machine flow for the help variant that keeps the inherited sound names and sets its own
 * help ambient sound.
 */
package game.help;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class HelpGame extends SlotMachine
{
	public HelpGame(SlotGame slot)
	{
		super(slot);
	}

	@Override
	public void initSoundNames ()
	{
		super.initSoundNames();
		helpAmbient = "add_help_ambient";
	}
}
