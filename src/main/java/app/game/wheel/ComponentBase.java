/*
 * Abstract base for components on a GuiScreen. Each keeps the screen it was built with and must
 * accept children and messages; the child and default hooks do nothing unless overridden.
 */
package app.game.wheel;

import app.screen.GuiScreen;

public abstract class ComponentBase {
	protected GuiScreen base;

	public ComponentBase(GuiScreen g) {
		base = g;
	}

	public GuiScreen getBase() {
		return base;
	}

	public abstract void attachChild(ComponentBase childComponent);

	public void onChildAdded(ComponentBase childComponent) {
	}

	public void onChildRemoved(ComponentBase childComponent) {
	}

	public abstract void handleMessage(String message);

	public void initDefaults() {
	}
}
