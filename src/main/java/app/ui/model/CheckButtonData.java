package app.ui.model;

/** A toggle image button element: a 3-state button that keeps a checked state. */
public class CheckButtonData extends Button3StateData {

	public boolean checked;

	@Override
	public CheckButtonData clone() {
		// The cast relies on the parent's clone returning an object of this class.
		return (CheckButtonData) super.clone();
	}

}
