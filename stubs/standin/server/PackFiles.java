// Stand-in for the update server: serves the pack files at games/<pack>.jar, with HTTP ranges (app.download).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** GET games/NAME.jar from a folder; a {@code Range: bytes=A-B} header gets the part A..B (B clipped) with 206. */
class PackFiles {

    private final File dir;

    PackFiles(File dir) {
        this.dir = dir;
    }

    void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/games/".length());
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            System.out.println("pack " + name + ": not found");
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", 2);
            from = Long.parseLong(ab[0].trim());
            if (ab.length > 1 && !ab[1].isBlank()) {
                to = Math.min(Long.parseLong(ab[1].trim()), length - 1);
            }
            if (from > to) {
                System.out.println("pack " + name + " " + range + ": not satisfiable");
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        System.out.println("pack " + name + (status == 206 ? " bytes " + from + "-" + to : "") + " of " + length);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/java-archive");
        ex.sendResponseHeaders(status, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[65536];
            long left = to - from + 1;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            // the client closed the connection (it reads only the length, or a part of it)
        }
    }
}
