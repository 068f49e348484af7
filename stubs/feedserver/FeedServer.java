/* Stand-in for the broadcaster's feed and API servers (config, stations, podcasts, schedule, search, likes …): answers
 * from the files of one folder, over HTTP and HTTPS on one address on this machine, for runs and tests; the config
 * they use points the feeds at it (a file's "{feeds}" is this server's address). A run or test names the config feed
 * in the system property c98fm.configFeed.
 * - a request's path names the file; where the folder has "path@key=value" for one of the query's parameters, that
 *   file answers instead (api/stacklists?screen=podcast&… is answered by api/stacklists@screen=podcast).
 * - a search (api/search?search=words&search_types=series,podcast,…) answers, for each type, the items of the
 *   search's folder's files of that name (api/series, api/podcasts and their "@" files) whose titles hold every word.
 * - likes: users/me/likes starts from its file; a like posted ({"content_id", "content_type"}) joins it, as the served
 *   item of that type and id with a like_id of its own, and users/me/likes/{like_id} deleted leaves it, while it runs.
 * - other writes (PATCH, POST, PUT, DELETE) are taken: 200, with the path's file where there is one (users/token),
 *   else "{}".
 * - a connection that opens with TLS is answered over HTTPS, with a certificate for localhost that this JVM is made
 *   to trust (javax.net.ssl.trustStore), as a device would trust the server's. */
package feedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer implements Closeable {

    private static final String LIKES = "/api/users/me/likes";
    private static final char[] PASSWORD = "feeds".toCharArray();
    /** The HTTPS certificate (self-signed, for localhost and 127.0.0.1, to 2126) and its key. */
    private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBmzCCAUGgAwIBAgIUPNUWU4IQF1n+eSiL28b5d8xc8t8wCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxMTEyNDUyM1oYDzIxMjYxMTE3\n"
            + "MTI0NTIzWjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAASmQQbupqz+mwJU6piLJh/ljhksZGmEW9lj0VqdZU4+LzKDQY5rj5vn\n"
            + "HsOrsF6ThE6pAc433Pzso4uuzBTb9NBEo28wbTAdBgNVHQ4EFgQUda5HCQJkfOfd\n"
            + "BL3sgFEjypWa2X0wHwYDVR0jBBgwFoAUda5HCQJkfOfdBL3sgFEjypWa2X0wDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAaBgNVHREEEzARgglsb2NhbGhvc3SHBH8AAAEwCgYIKoZI\n"
            + "zj0EAwIDSAAwRQIhAPjTm7vu562hZ8v8DMufHI2hr04I7/8EN1tyALFpTG5LAiBO\n"
            + "9lepMp86R/l60Y7v3BJpZIiFM7m0OynaiiPbyC/8+g==\n"
            + "-----END CERTIFICATE-----\n";
    private static final String KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgo4iLNGJoZFrtIWQi"
            + "Sx101R6xDkJka2JQNHuaSZt5zKihRANCAASmQQbupqz+mwJU6piLJh/ljhksZGmEW9lj0VqdZU4+LzKDQY5rj5vnHsOrsF6ThE6pAc433Pzso4uuzBTb9NBE";

    private final File root;
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    /** users/me/likes while it runs: null until first asked, then its file's list. */
    private JsonArray likes;

    /** Serves the files under {@code root} at http://localhost:{@code port}/ and https://localhost:{@code port}/. */
    public FeedServer(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::answer);
            server.start();
        }
        front = new ServerSocket(port, 50, loopback);
        daemon(() -> {
            while (!front.isClosed()) {
                Socket client = front.accept();
                daemon(() -> forward(client));
            }
        });
    }

    /** http://localhost:port/ */
    public String getAddress() {
        return "http://localhost:" + front.getLocalPort() + "/";
    }

    @Override
    public void close() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
    }

    /** Hands a connection to the HTTPS server if it opens with a TLS handshake record (0x16), else to the HTTP one. */
    private void forward(Socket client) throws Exception {
        try (client) {
            int first = client.getInputStream().read();
            if (first < 0) return;
            try (Socket server = new Socket(front.getInetAddress(), (first == 0x16 ? https : http).getAddress().getPort())) {
                Thread back = daemon(() -> {
                    try {
                        server.getInputStream().transferTo(client.getOutputStream());
                    } finally {
                        client.shutdownOutput();
                    }
                });
                server.getOutputStream().write(first);
                client.getInputStream().transferTo(server.getOutputStream());
                server.shutdownOutput();
                back.join();
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] pair = parameter.split("=", 2);
            query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        String method = exchange.getRequestMethod();
        byte[] body;
        if (path.equals(LIKES) || path.startsWith(LIKES + "/")) {
            body = likes(method, path, exchange.getRequestBody());
        } else if (method.equals("GET") && query.containsKey("search")) {
            body = search(new File(root, path).getParentFile(), query).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File file = file(path, query);
            body = file != null ? read(file) : method.equals("GET") ? null : "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** The folder's file for the path: "path@key=value" for the first of the query's parameters that has one, else the path's own (a folder's: its "index" file); null if none. */
    private File file(String path, Map<String, String> query) throws IOException {
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            File file = new File(root, path + "@" + parameter.getKey() + "=" + parameter.getValue()).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root.getPath())) return file;
        }
        File file = new File(root, path).getCanonicalFile();
        // a feed whose address also names a folder of feeds (api/users and api/users/me): its "index" file
        if (file.isDirectory()) file = new File(file, "index");
        return file.isFile() && file.getPath().startsWith(root.getPath()) ? file : null;
    }

    /** A file's bytes, its "{feeds}" replaced by this server's address. */
    private byte[] read(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String text = new String(bytes, StandardCharsets.UTF_8);
        return text.contains("{feeds}") ? text.replace("{feeds}", getAddress()).getBytes(StandardCharsets.UTF_8) : bytes;
    }

    /** {"data": {type: [items whose titles hold every word], …}} for the query's search_types. */
    private JsonObject search(File folder, Map<String, String> query) throws IOException {
        String[] words = query.get("search").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonObject found = new JsonObject();
        for (String type : query.getOrDefault("search_types", "").split(",")) {
            JsonArray items = new JsonArray();
            for (JsonElement item : served(folder, type)) {
                JsonElement title = item.getAsJsonObject().get("title");
                String text = title == null || title.isJsonNull() ? "" : title.getAsString().toLowerCase(Locale.ROOT);
                boolean holds = true;
                for (String word : words) holds &= text.contains(word);
                if (holds) items.add(item);
            }
            found.add(type, items);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", found);
        return answer;
    }

    /** The items (one per id) of the folder's files named for the type (type, type + "s", and their "@" files). */
    private JsonArray served(File folder, String type) throws IOException {
        Map<String, JsonElement> items = new LinkedHashMap<>();
        File[] files = folder.listFiles((dir, name) -> name.matches("\\Q" + type + "\\Es?(@.*)?"));
        for (File file : files == null ? new File[0] : files) {
            JsonElement data = JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            if (data == null || !data.isJsonArray()) continue;
            for (JsonElement item : data.getAsJsonArray()) {
                if (item.isJsonObject()) items.putIfAbsent(String.valueOf(item.getAsJsonObject().get("id")), item);
            }
        }
        JsonArray served = new JsonArray();
        items.values().forEach(served::add);
        return served;
    }

    /** users/me/likes: GET the list, POST a like, DELETE users/me/likes/{like_id}. */
    private synchronized byte[] likes(String method, String path, InputStream request) throws IOException {
        if (likes == null) {
            File file = file(LIKES, Map.of());
            likes = file == null ? new JsonArray() : JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        }
        JsonObject answer = new JsonObject();
        if (method.equals("POST") && path.equals(LIKES)) {
            JsonObject posted = JsonParser.parseString(new String(request.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String type = posted.get("content_type").getAsString();
            JsonObject like = new JsonObject();
            for (JsonElement item : served(new File(root, "api"), type)) {
                JsonElement id = item.getAsJsonObject().get("id");
                if (id != null && id.getAsString().equals(posted.get("content_id").getAsString())) {
                    like = item.getAsJsonObject().deepCopy();
                }
            }
            int last = 0;
            for (JsonElement each : likes) last = Math.max(last, each.getAsJsonObject().get("like_id").getAsInt());
            like.addProperty("like_id", last + 1);
            if (!like.has("id")) like.add("id", posted.get("content_id"));
            if (!like.has("type")) like.addProperty("type", type);
            likes.add(like);
            answer.add("data", like);
        } else if (method.equals("DELETE") && !path.equals(LIKES)) {
            String id = path.substring(LIKES.length() + 1);
            if (!likes.asList().removeIf(like -> like.getAsJsonObject().get("like_id").getAsString().equals(id))) return null;
        } else {
            answer.add("data", likes);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * TLS with the certificate above, which this JVM's default trust (javax.net.ssl.trustStore) is then made to hold.
     * The TLS is the first security provider's: under Robolectric that is Conscrypt, beside which SunJSSE fails to start.
     */
    private static SSLContext tls() throws IOException {
        try {
            Certificate certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
            PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY)));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("feeds", key, PASSWORD, new Certificate[]{certificate});
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);

            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("feeds", certificate);
            File trustStore = File.createTempFile("feeds", ".p12");
            trustStore.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trusted.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static Thread daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // the connection or the server closed
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
