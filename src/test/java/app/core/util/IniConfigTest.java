/*
 * Checks IniConfig parsing: section and key lookups ignore case, lines starting with ; or # are
 * skipped, and booleans fall back to a default. Key codes are read from numbers or key names, and
 * an absent file acts as empty. The last test drives GameSettings.parseArgs with a host list whose
 * first entry is a closed port and whose second is listening, and expects the listening one to be
 * chosen. It sets a static mode flag and resets it in finally, because other tests share
 * GameSettings.
 */
package app.core.util;

import static org.junit.jupiter.api.Assertions.*;

import app.client.GameSettings;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniConfigTest {
    @TempDir
    Path dir;

    private String write(String name, String text) throws IOException {
        Path file = dir.resolve(name);
        Files.writeString(file, text);
        return file.toString();
    }

    @Test
    void readsSectionsKeysAndBooleans() throws IOException {
        IniConfig ini = new IniConfig(write("enabled.ini",
                "; comment\n[Enabled]\nBookOfGold = 1\nfruits=false\n# other\nsevens=maybe\n"
                + "[netext]\ngame_url=http://127.0.0.1:8080/\nsound=off\n"));
        assertFalse(ini.isEmpty());
        // Keys keep their written case and order, while the section name is matched without regard
        // to case.
        assertEquals(List.of("BookOfGold", "fruits", "sevens"), ini.getKeys("enabled"));
        assertTrue(ini.getBoolean("enabled", "bookofgold", false));
        assertFalse(ini.getBoolean("ENABLED", "fruits", true));
        assertTrue(ini.getBoolean("enabled", "sevens", true), "a value that is no boolean gives the default");
        // off reads as false, so words other than true and false count as booleans too.
        assertFalse(ini.getBoolean("netext", "sound", true));
        assertTrue(ini.getBoolean("netext", "download", true), "a missing key gives the default");
        assertEquals("http://127.0.0.1:8080/", ini.getString("netext", "game_url"));
        // A missing string gives an empty string, not null.
        assertEquals("", ini.getString("netext", "upd_url"));
        assertEquals("1", ini.getStringOrDefault("netext", "quicklogin", "1"));
        assertTrue(ini.getKeys("login").isEmpty());
    }

    @Test
    void keyCodesAreNumbersOrKeyNames() throws IOException {
        IniConfig ini = new IniConfig(write("options.ini",
                "[dolphins]\nkey_space=66\nkey_g=h\nkey_b=F5\nkey_enter=Escape\nkey_p=nokey\n"));
        // A number is taken as the key code itself.
        assertEquals(66, ini.getKeyCode("dolphins", "key_space", ButtonIds.SPACE));
        // A key name is looked up, so h gives ButtonIds.H rather than the default G.
        assertEquals(ButtonIds.H, ini.getKeyCode("dolphins", "key_g", ButtonIds.G));
        assertEquals(135, ini.getKeyCode("dolphins", "key_b", ButtonIds.B));
        assertEquals(ButtonIds.ESCAPE, ini.getKeyCode("dolphins", "key_enter", ButtonIds.ENTER));
        // A value that names no key gives the default.
        assertEquals(ButtonIds.P, ini.getKeyCode("dolphins", "key_p", ButtonIds.P));
        assertEquals(ButtonIds.M, ini.getKeyCode("dolphins", "key_m", ButtonIds.M));
        // A section missing from the file also gives the default.
        assertEquals(ButtonIds.R, ini.getKeyCode("fruits", "key_r", ButtonIds.R));
    }

    @Test
    void missingFileIsEmpty() {
        IniConfig ini = new IniConfig(dir.resolve("absent.ini").toString());
        assertTrue(ini.isEmpty());
        assertEquals("", ini.getString("netext", "game_url"));
        assertTrue(ini.getBoolean("netext", "sound", true));
        assertTrue(ini.getKeys("enabled").isEmpty());
    }

    @Test
    void superomaticSettingsPickTheFirstServerThatAnswers() throws IOException {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            int deadPort = closed.getLocalPort();
            // Closing the socket frees its port with nothing listening, so a connection to
            // deadPort is refused.
            closed.close();
            HostResolver.hostsFile = write("hosts.ini",
                    "[hosts]\nmain=127.0.0.1:" + deadPort + "\nspare=127.0.0.1:" + server.getLocalPort() + "\n");
            // No quicklogin key is written, yet quickLogin is expected true, so it defaults to on.
            String ini = write("options.ini", "[netext]\nsound=0\n[login]\nlogin=1001\n");

            GameSettings.superomaticMode = true;
            GameSettings.parseArgs(new String[] {"-ini", ini});

            assertEquals("http://127.0.0.1:" + server.getLocalPort() + "/", GameSettings.serverHost);
            assertFalse(GameSettings.soundEnabled);
            assertTrue(GameSettings.quickLogin);
            assertEquals("1001", GameSettings.loginAccount);
        } finally {
            GameSettings.superomaticMode = false;
        }
    }
}
