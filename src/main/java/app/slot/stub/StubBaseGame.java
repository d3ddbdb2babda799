package app.slot.stub;

import app.slot.bonusprize.GambleGameController;

// Variant that reuses GambleGameController unchanged.
public class StubBaseGame extends GambleGameController{
	
}
