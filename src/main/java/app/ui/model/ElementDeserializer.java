/*
 * Picks the concrete ElementData class from the element's "type" field, ignoring case, and hands
 * the same JSON back to Gson's context to fill that class.
 */
package app.ui.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads a scene element of pack.json as the kind its "type" names. */
public class ElementDeserializer implements JsonDeserializer<ElementData> {

	public ElementData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject object = json.getAsJsonObject();
		JsonElement type = object.get("type");
		// A missing type is a parse error, as is any type name that kindOf does not list.
		if (type == null) {
			throw new JsonParseException("scene element without type: " + json);
		}
		return context.deserialize(json, kindOf(type.getAsString()));
	}

	private static Class<? extends ElementData> kindOf(String type) {
		// Lower-casing makes "Button3" and "button3" both give Button3StateData; getAsString above
		// fails for a type value that is not a primitive.
		switch (type.toLowerCase()) {
			case "picture":
				return PictureData.class;
			case "button":
				return ButtonData.class;
			case "button3":
				return Button3StateData.class;
			case "button4":
				return Button4StateData.class;
			case "checkbutton":
				return CheckButtonData.class;
			case "anim":
				return AnimData.class;
			case "intlabel":
				return IntLabelData.class;
			case "label":
				return LabelData.class;
			case "edit":
				return EditData.class;
			default:
				throw new JsonParseException("unknown scene element type: " + type);
		}
	}

}
