package app.ui.model;

/** An image button element with normal, hover, pressed and disabled texture keys. */
public class Button4StateData extends ElementData implements Cloneable {

	public String stayId;
	public String hoverId;
	public String downId;
	public String disableId;

	@Override
	public Button4StateData clone() {
		try {
			return (Button4StateData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

}
