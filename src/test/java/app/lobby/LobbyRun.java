package app.lobby;

import app.client.GameSettings;
import app.launch.Launcher;

import java.io.File;
import java.util.Arrays;

import standin.packs.PackMaker;

/**
 * A harness, not a test: starts the terminal as Launcher does, but with another lobby class, set through
 * LobbyManager.setLobbyClass as Launcher sets MenuScreen (no setting in the code chooses it). The lobby pack keeps
 * its configured name (superomatic.json lobby_pack); ./games/lobby.jar is made from the class's placeholder folder.
 * <pre>java -cp CLASSPATH app.lobby.LobbyRun CLASS PACKS_DIR [Launcher args]</pre>
 * e.g. {@code LobbyRun SlotLobbyScreen /work/main/stubs/packs} uses PACKS_DIR/_lobby_slotlobbyscreen
 * (PACKS_DIR/lobby when the class has no folder of its own, as GameListLobby, which draws no scenes).
 */
public class LobbyRun {

    public static void main(String[] args) throws Exception {
        // args[0] is a simple class name in app.lobby; any other name throws
        // ClassNotFoundException.
        Class<?> lobby = Class.forName("app.lobby." + args[0]);
        File folder = new File(args[1], "_lobby_" + args[0].toLowerCase());
        // The class's own folder is used when it is a directory, otherwise PACKS_DIR/lobby.
        PackMaker.makePack(folder.isDirectory() ? folder : new File(args[1], "lobby"), new File("games/lobby.jar"), "lobby");
        // With no import, MainScreen here is app.lobby.MainScreen.
        if (lobby == MainLobby.class || lobby == MainScreen.class) {
            // these two lay their screens out for 1280x720 (their own positions); no setting in the code sizes the window
            GameSettings.windowedWidth = 1280;
            GameSettings.windowedHeight = 720;
        }
        // Launcher gets the arguments after the first two; with only two it gets an empty array.
        Launcher.main(Arrays.copyOfRange(args, 2, args.length));
        // Launcher has started the engine; the lobby is made only after the boot packs and the login
        LobbyManager.setLobbyClass(lobby);
        // Launcher's verbose ends the program when a game is closed; the lose bonus needs the way back to the lobby
        GameSettings.verbose = false;
    }
}
