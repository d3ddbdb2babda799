/*
 * Reads build.revision once from the buildinfo.properties classpath resource when the class is
 * first initialized, and serves it through getRevision.
 */
package app.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildInfo {

    private static String revision = "[version error]";

    static {
        loadBuildInfo();
    }

    private static void loadBuildInfo() {

        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("buildinfo.properties");

        if (is != null) {
            try {

                Properties properties = new Properties();
                properties.load(is);

                // An absent key makes getProperty return null, replacing the placeholder; a
                // missing resource or a read error keeps the placeholder.
                revision = properties.getProperty("build.revision");

            } catch (IOException e) {


            }
        }
    }

    public static String getRevision() {
        return revision;
    }
}
