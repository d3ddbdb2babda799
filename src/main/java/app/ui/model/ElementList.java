package app.ui.model;

import java.util.ArrayList;
import java.util.List;

/** A scene of a pack: its elements in drawing order. */
public class ElementList {

	private List<ElementData> items = new ArrayList<>();

	public List<ElementData> getItems() {
		return items;
	}

	public ElementData findByNickname(String nickname) {
		for (ElementData item : items) {
			if (nickname.equals(item.nickname)) return item;
		}
		return null;
	}

}
