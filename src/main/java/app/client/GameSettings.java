/*
 * Builds the client's settings from defaults, command-line flags and an INI file, and keeps them
 * in public static fields that the rest of the client reads. parseArgs must run first: it scans
 * the flags, then opens the INI file (whose name a flag may change) and fills in values from its
 * "netext", "login" and "banknote_validator" sections. Each setting follows its own precedence, so
 * some flags beat the INI file and others are overwritten by it. getWidth and getHeight pick the
 * window size for the current mode, and saveLogin and loadLogin keep the account in
 * client.properties.
 */
package app.client;

import app.core.util.HostResolver;
import app.core.util.IniConfig;
import app.core.util.SymbolIds;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class GameSettings {
    public static final String ASSETS_DIR = "assets/";
    public static final String PROPERTIES_FILE = "client.properties";

    /**
     * The -ini flag replaces this before parseArgs opens the config, so the flag decides which
     * file is read.
     */
    public static String iniFile = "options.ini";
    public static String netSection = "netext";
    public static String loginSection = "login";
    public static String enabledFile = "enabled.ini";
    public static String filesListFile = "files.lst";
    public static String serverHost = "";
    public static String updateUrl = "";
    public static boolean debugFlag = true;
    public static IniConfig config;
    public static boolean useDesktopSize = true;
    public static int fullscreenWidth = 800;
    public static int fullscreenHeight = 600;
    public static int windowedWidth = 800;
    public static int windowedHeight = 600;
    public static boolean resizable = true;
    public static boolean collectEnabled = true;
    public static boolean fullscreen = false;
    public static boolean fullscreenAllowed = true;

    public static boolean soundEnabled = true;
    public static boolean soundMuted = false;
    public static boolean cropGameArea = false;
    public static String loginAccount = "";
    public static String loginPassword = "";
    public static boolean quickLogin = false;
    public static boolean skipIntro = false;
    public static boolean propertiesLoaded = false;

    /**
     * When true and the INI file has content, the server host comes from HostResolver and the
     * INI's game_url and upd_url are not read.
     */
    public static boolean superomaticMode = false;
    public static int oneGameNumber = -1;
    public static boolean oneGameMode = true;
    public static boolean verbose = false;
    public static boolean downloadEnabled = true;
    public static boolean deletePacks = false;
    public static boolean ramIgnore = false;
    /** Free RAM in MB that the games are checked against; 0 asks the system. */
    public static int ramSize = 0;
    public static boolean compressTextures = false;
    public static boolean showKeyCodes = false;
    public static boolean forceUpdate = false;
    public static boolean noCache = false;

    /**
     * Read from the port key of the banknote_validator section; MainGame starts the validator only
     * when this is set.
     */
    public static String banknotePort = "";

    public static void parseArgs(String[] args) {
        int downloadOverride = -1;

        // Each value flag moves i onto the next argument, so every such flag must be followed by a
        // value. That value is still compared with the later flags in the same pass, so in "-s -q"
        // the "-q" becomes the host and also turns on quickLogin.
        for(int i = 0; i < args.length; i++) {
            if(args[i].equals("-q")) {
                quickLogin = true;
            }

            if(args[i].equals("-full")) {
                fullscreen = true;
            }

            if(args[i].equals("-s")) {
                ++i;
                serverHost = args[i];
            }

            if(args[i].equals("-u")) {
                ++i;
                loginAccount = args[i];
            }

            if(args[i].equals("-p")) {
                ++i;
                loginPassword = args[i];
            }

            if(args[i].equals("-ini")) {
                ++i;
                iniFile = args[i];
            }

            if (args[i].equals("-rsz")) {
                ++i;
                resizable = args[i].equalsIgnoreCase("1");
            }

            // Matched without regard to case. Integer.parseInt throws on a value that is not a
            // number, and "-onegame 0" sets the number to 0 but turns one-game mode off.
            if(args[i].equalsIgnoreCase("-onegame")) {
                ++i;
                oneGameNumber = Integer.parseInt(args[i]);
                oneGameMode = (oneGameNumber > 0);
            }

            if(args[i].equals("-dwl")) {
                ++i;
                // Holds 1 for "-dwl 1", 0 for any other value, and stays -1 when the flag is
                // absent, so the INI key decides.
                downloadOverride = args[i].equalsIgnoreCase("1") ? 1 : 0;
            }

            if(args[i].equals("-ramignore")) {
                ++i;
                ramIgnore = args[i].equalsIgnoreCase("1");
            }

            if(args[i].equals("-compress")) {
                ++i;
                compressTextures = args[i].equalsIgnoreCase("1");
            }
        }

        // If the config is empty, nothing below runs and only the flags and defaults apply.
        config = new IniConfig(iniFile);
        if(!config.isEmpty()) {
            if(superomaticMode) {
                System.out.println("superomatic client");
                HostResolver.loadConfig();
                String host = HostResolver.pickHost();
                if(host == null) {
                    System.out.println("server is not found!");
                } else {
                    serverHost = "http://" + host + "/";
                }
            } else {
                // A host given by -s is kept, and game_url fills it only when no host was given.
                if(SymbolIds.isEmpty(serverHost)) {
                    serverHost = config.getString(netSection, "game_url");
                }

                if(SymbolIds.isEmpty(updateUrl)) {
                    updateUrl = config.getString(netSection, "upd_url");
                }
            }

            deletePacks = config.getBoolean(netSection, "delete_packs", false);
            cropGameArea = config.getBoolean(netSection, "crop_game_area", false);
            showKeyCodes = config.getBoolean(netSection, "show_key_codes", false);
            soundEnabled = config.getBoolean(netSection, "sound", true);
            // Example: "-dwl 0" with download=1 in the INI gives downloadSetting 0, so downloads
            // are off; without the flag the INI value, or true when the key is absent, decides.
            int downloadSetting = downloadOverride;
            if(downloadSetting < 0) {
                downloadSetting = config.getBoolean(netSection, "download", true) ? 1 : 0;
            }

            downloadEnabled = downloadSetting == 1;
            // Here the flag values are only defaults: a key in the INI replaces what -compress,
            // -ramignore or the built-in default set.
            compressTextures = config.getBoolean(netSection, "compress_textures", compressTextures);
            ramIgnore = config.getBoolean(netSection, "ramignore", ramIgnore);
            collectEnabled = config.getBoolean(netSection, "collect", collectEnabled);
            // Replaces any -q flag. A missing key reads as "1", so quick login is on unless the
            // INI sets another value.
            quickLogin = config.getStringOrDefault(netSection, "quicklogin", "1").equals("1");
            // The current value is the default, so -full holds unless the INI sets fullscreen to
            // something other than "1".
            fullscreen = config.getStringOrDefault(netSection, "fullscreen", fullscreen ? "1" : "0").equals("1");
            banknotePort = config.getString("banknote_validator", "port");
            // Account and password come from the INI only when -u gave no account; in that case a
            // password from -p is also replaced.
            if(SymbolIds.isEmpty(loginAccount)) {
                loginAccount = config.getString(loginSection, "login");
                loginPassword = config.getString(loginSection, "pass");
            }
        }
    }

    /**
     * Returns the fullscreen width when fullscreen is on, else the windowed width; getHeight
     * chooses the same way.
     */
    public static int getWidth() {
        return fullscreen ? fullscreenWidth : windowedWidth;
    }

    public static int getHeight() {
        return fullscreen ? fullscreenHeight : windowedHeight;
    }

    /**
     * Opens the file in append mode, so each call adds another pair of entries. On load the later
     * entries win. Any IOException is ignored.
     */
    public static void saveLogin() {
        try {
            FileOutputStream fos = new FileOutputStream(PROPERTIES_FILE, true);
            Properties props = new Properties();
            props.setProperty("login.account", loginAccount);
            props.setProperty("login.password", loginPassword);
            props.store(fos, null);
        } catch (IOException ignored) {}
    }

    /**
     * Fills the credentials only when no account is set yet. Properties.getProperty returns null
     * for a missing key, so the fields can become null. A missing or unreadable file is ignored.
     */
    public static void loadLogin() {
        if(propertiesLoaded) {
            return;
        }

        try {
            FileInputStream fis = new FileInputStream(PROPERTIES_FILE);
            Properties props = new Properties();
            props.load(fis);
            if(SymbolIds.isEmpty(loginAccount)) {
                loginAccount = props.getProperty("login.account");
                loginPassword = props.getProperty("login.password");
            }
        } catch (IOException ignored) {}
    }
}
