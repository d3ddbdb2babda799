/*
 * After the base award runs, passes the inherited spent value to the host, which must be a
 * LineGame.
 */
package slot.bonus2;

import app.game.wheel.RewardTimer;
import app.screen2.SlotGameScreen;

public class ReelStopRules extends RewardTimer {

	public ReelStopRules(SlotGameScreen host) {
		super(host);		
	}
	
	@Override
	protected void award(int i) {
		super.award(i);		
		((LineGame) host).setPaid(spent);
	}

}
