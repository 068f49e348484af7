/* Stand-in for the broadcaster's feed servers (config, stations, podcasts, schedule …): serves the files of one
 * folder over HTTP on this machine, for runs and tests; the config they use points the feeds at it (a file's
 * "{feeds}" is this server's address). A run or test names the config feed in the system property c98fm.configFeed. */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FeedServer implements Closeable {

    private final HttpServer server;

    /** Serves the files under {@code root} at http://localhost:{@code port}/ (a request's path names the file, or the folder whose "index" file it is). */
    public FeedServer(int port, File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            // a feed whose address also names a folder of feeds (api/users/me and api/users/me/likes): its "index" file
            if (file.isDirectory()) file = new File(file, "index");
            boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readString(file.toPath()).replace("{feeds}", getAddress()).getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** http://localhost:port/ */
    public String getAddress() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
