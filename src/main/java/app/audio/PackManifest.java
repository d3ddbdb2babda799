/*
 * Gson target for a pack's pack.json, mapping the JSON keys packs, fonts, sounds, textures and
 * scenes onto these fields.
 */
package app.audio;

import app.ui.model.ElementList;
import app.ui.style.DurationStyle;
import app.ui.style.FontStyle;
import app.ui.style.PlainTextStyle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackManifest {

	@SerializedName("packs")
	public List<String> dependencies;

	@SerializedName("fonts")
	public Map<String, FontStyle> fonts;

	@SerializedName("sounds")
	public Map<String, DurationStyle> sounds;

	@SerializedName("textures")
	public Map<String, PlainTextStyle> textures;

	@SerializedName("scenes")
	public Map<String, ElementList> scenes;

	/**
	 * Gson uses this constructor, so a key missing from the JSON leaves an empty collection
	 * instead of null.
	 */
	public PackManifest() {
		dependencies = new ArrayList<>();
		fonts = new HashMap<>();
		sounds = new HashMap<>();
		textures = new HashMap<>();
		scenes = new HashMap<>();
	}

}
