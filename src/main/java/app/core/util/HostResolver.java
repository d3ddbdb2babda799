package app.core.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the game server in superomatic mode. {@link #loadConfig()} reads the host list, the values of the
 * [hosts] section of {@link #hostsFile} (each "host" or "host:port", in file order);
 * {@link #pickHost()} returns the first of them that accepts a connection.
 */
public class HostResolver {
    public static String hostsFile = "hosts.ini";
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private static final List<String> hosts = new ArrayList<>();

    public static void loadConfig() {
        hosts.clear();
        IniConfig config = new IniConfig(hostsFile);
        for (String key : config.getKeys("hosts")) {
            String host = config.getString("hosts", key).trim();
            if (!host.isEmpty()) {
                hosts.add(host);
            }
        }
    }

    /** The first listed host that answers, as "host" or "host:port"; null when none does. */
    public static String pickHost() {
        for (String host : hosts) {
            if (answers(host)) {
                return host;
            }
        }
        return null;
    }

    private static boolean answers(String host) {
        String name = host;
        int port = 80;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            name = host.substring(0, colon);
            try {
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(name, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
