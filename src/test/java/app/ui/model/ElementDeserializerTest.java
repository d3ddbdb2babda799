/*
 * Checks that the Gson reader with ElementDeserializer registered turns each item of a pack's
 * scene into the ElementData subclass named by its "type" field. Each test wraps its items in a
 * one-scene PackManifest JSON and reads them back. Together the tests cover every kind of element
 * with one field of its own, the rejection of items with an unknown or missing type, and the fact
 * that cloning a check button keeps its subclass and copies its fields.
 */
package app.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.PackManifest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.List;

import org.junit.jupiter.api.Test;

class ElementDeserializerTest {

	// the reader AssetPack.load builds for pack.json
	private final Gson gson = new GsonBuilder().registerTypeAdapter(ElementData.class, new ElementDeserializer()).create();

	/**
	 * Wraps the items in a manifest with a single scene, MAIN, and returns that scene's parsed
	 * item list.
	 */
	private List<ElementData> scene(String items) {
		String json = "{\"scenes\": {\"MAIN\": {\"items\": [" + items + "]}}}";
		return gson.fromJson(json, PackManifest.class).scenes.get("MAIN").getItems();
	}

	@Test
	void readsEachElementKind() {
		// Nine items of nine kinds. The type "EDIT" is written in capitals and is still read as
		// EditData.
		List<ElementData> items = scene(
			"{\"type\": \"picture\", \"nickname\": \"back\", \"x\": 5, \"y\": 6, \"width\": 70, \"height\": 80, \"textureId\": \"t1\", \"visible\": false},"
			+ "{\"type\": \"button\", \"nickname\": \"b\", \"caption\": \"OK\"},"
			+ "{\"type\": \"button3\", \"nickname\": \"b3\", \"hoverId\": \"h3\"},"
			+ "{\"type\": \"button4\", \"nickname\": \"b4\", \"downId\": \"d4\"},"
			+ "{\"type\": \"checkbutton\", \"nickname\": \"c\", \"checked\": true},"
			+ "{\"type\": \"anim\", \"nickname\": \"a\", \"frames\": [{\"textureId\": \"f1\"}, {\"textureId\": \"f2\", \"x\": 9}]},"
			+ "{\"type\": \"intlabel\", \"nickname\": \"i\", \"digits\": \"num_\"},"
			+ "{\"type\": \"label\", \"nickname\": \"l\", \"fontId\": \"f\"},"
			+ "{\"type\": \"EDIT\", \"nickname\": \"e\", \"text\": \"abc\"}");

		PictureData picture = assertInstanceOf(PictureData.class, items.get(0));
		assertEquals("t1", picture.textureId);
		// The four geometry fields are checked together through their sum, 161.
		assertEquals(5 + 6 + 70 + 80, picture.x + picture.y + picture.width + picture.height);
		assertFalse(picture.visible);
		// The button item gives no visible or enabled key, and both come out true.
		assertTrue(items.get(1).visible && items.get(1).enabled);
		assertEquals("OK", assertInstanceOf(ButtonData.class, items.get(1)).caption);
		assertEquals("h3", assertInstanceOf(Button3StateData.class, items.get(2)).hoverId);
		// The "button3" type gives a plain Button3StateData, whereas "checkbutton" gives a
		// CheckButtonData, which the cast below shows is a subclass of Button3StateData.
		assertFalse(items.get(2) instanceof CheckButtonData);
		assertEquals("d4", assertInstanceOf(Button4StateData.class, items.get(3)).downId);
		assertTrue(assertInstanceOf(CheckButtonData.class, items.get(4)).checked);
		AnimData anim = assertInstanceOf(AnimData.class, items.get(5));
		// Frames are read as a nested array, each frame with its own fields, such as the second
		// frame's x of 9.
		assertEquals("f2", anim.frames[1].textureId);
		assertEquals(9, anim.frames[1].x);
		assertEquals("num_", assertInstanceOf(IntLabelData.class, items.get(6)).digits);
		assertEquals("f", assertInstanceOf(LabelData.class, items.get(7)).fontId);
		assertEquals("abc", assertInstanceOf(EditData.class, items.get(8)).text);
	}

	@Test
	void elementWithUnknownOrNoTypeIsRejected() {
		// The reader refuses the item with a JsonParseException both for a type it does not know
		// and when the type key is missing.
		assertThrows(JsonParseException.class, () -> scene("{\"type\": \"slider\", \"nickname\": \"s\"}"));
		assertThrows(JsonParseException.class, () -> scene("{\"nickname\": \"s\"}"));
	}

	@Test
	void cloneOfCheckButtonStaysCheckButton() {
		// ButtonActor keeps a clone of its data and tells check buttons apart by the clone's kind
		Button3StateData data = (Button3StateData) scene("{\"type\": \"checkbutton\", \"nickname\": \"c\", \"stayId\": \"s\"}").get(0);
		// clone is declared as Button3StateData but returns a CheckButtonData, and it is a
		// separate object: changing the copy's stayId leaves the original's "s" unchanged.
		Button3StateData copy = data.clone();
		assertNotSame(data, copy);
		assertInstanceOf(CheckButtonData.class, copy);
		copy.stayId = "other";
		assertEquals("s", data.stayId);
	}

}
