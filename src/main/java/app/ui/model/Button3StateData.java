package app.ui.model;

/** An image button element with normal, hover and disabled texture keys. */
public class Button3StateData extends ElementData implements Cloneable {

	public String stayId;
	public String hoverId;
	public String disableId;

	@Override
	public Button3StateData clone() {
		try {
			return (Button3StateData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

}
