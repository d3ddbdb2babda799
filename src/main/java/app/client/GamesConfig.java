/*
 * Gives the JSON shape that Gson parses for both the base and the overrides games resources,
 * mapping snake_case keys onto fields. GameRegistry takes games from both resources, and takes
 * sections and the login, lobby and loader settings only from the overrides.
 */
package app.client;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Конфигурация игр, разбираемая из JSON.
 */
public class GamesConfig {

    @SerializedName("login_pack")
    public String loginPack;

    @SerializedName("lobby_pack")
    public String lobbyPack;

    @SerializedName("loader_pack")
    public String loaderPack;

    @SerializedName("loader_width")
    public int loaderWidth;

    @SerializedName("loader_height")
    public int loaderHeight;

    @SerializedName("windowTitle")
    public String windowTitle;

    @SerializedName("games")
    public GameDef[] games;

    @SerializedName("sections")
    public Section[] sections;

    /**
     * Keys missing from the JSON keep these initial values, because Gson leaves fields it does not
     * find untouched.
     */
    @SerializedName("locale")
    public String locale = "en_US";

    @SerializedName("static_packs")
    public String[] staticPacks;

    @SerializedName("jackpot_names")
    public Map<String, String> jackpotNames;

    @SerializedName("gaminatorJackpot")
    public boolean gaminatorJackpot = true;

    @SerializedName("client_id")
    public String clientId = "";

}
