/*
 * Pairs a section name with the game IDs it lists, parsed from JSON.
 */
package app.client;

import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName("name")
    public String name;

    @SerializedName("games")
    public int[] games;

}
