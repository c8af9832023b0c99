// Stand-in for the app's BI / article backend (com.sollanex.BiApi; not to be had): a plain HTTP server for this machine.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes every endpoint of BiApi. Each body is {"json_data": Base64(IV + AES/CBC/PKCS5(JSON))} under the app's key
 * (crypto.CipherText); the server decrypts it, keeps it in memory with the request headers (wb-data decrypted the
 * same way) and prints it. "article" answers {"title", "content"} of the requested article_id and lang from the
 * articles file ({"id": {"lang": {"title", "content"}}}); a lang it does not hold falls back to its language part
 * (e.g. "enUS" -> "en"), then to "en".
 *
 * Run: java -cp <gson jar> stubs/backend/BiBackendServer.java [port] [articles file]   (defaults 8080, stubs/backend/articles.json)
 * and start the app with -Dbi.base.url=http://127.0.0.1:port/
 */
public final class BiBackendServer {
    public static final List<String> ENDPOINTS =
            Arrays.asList("bi/referrer", "bi/ad_revenue", "bi/event", "bi/events", "bi/ad_values", "article");

    /** One request as received: the endpoint, its plain headers, the decrypted wb-data header and payload. */
    public static final class Received {
        public final String endpoint;
        public final Map<String, String> headers;
        public final Object wbData;
        public final Object data;

        Received(String endpoint, Map<String, String> headers, Object wbData, Object data) {
            this.endpoint = endpoint;
            this.headers = headers;
            this.wbData = wbData;
            this.data = data;
        }

        @Override
        public String toString() {
            return endpoint + " " + headers + " wb-data=" + wbData + " data=" + data;
        }
    }

    // JSON objects are read as maps, arrays as lists, numbers as Double
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Object> articles;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private BiBackendServer(int port, Path articlesFile) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> parsed = (Map<String, Object>) GSON.fromJson(Files.readString(articlesFile), Object.class);
        articles = parsed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String endpoint : ENDPOINTS) server.createContext("/" + endpoint, exchange -> handle(endpoint, exchange));
    }

    public static BiBackendServer start(int port, Path articlesFile) throws IOException {
        BiBackendServer s = new BiBackendServer(port, articlesFile);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What has come in on the endpoint so far (a copy). */
    public List<Received> received(String endpoint) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) if (r.endpoint.equals(endpoint)) out.add(r);
        }
        return out;
    }

    private void handle(String endpoint, HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/" + endpoint)) {
                answer(exchange, 404, "{}");
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : new String[]{"api-version", "package-name"}) {
                String value = exchange.getRequestHeaders().getFirst(name);
                if (value != null) headers.put(name, value);
            }
            Object wbData = null;
            Object data;
            try {
                String wb = exchange.getRequestHeaders().getFirst("wb-data");
                if (wb != null && !wb.isEmpty()) wbData = GSON.fromJson(decrypt(wb), Object.class);
                Object body = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
                data = GSON.fromJson(decrypt((String) ((Map<?, ?>) body).get("json_data")), Object.class);
            } catch (Exception e) {
                answer(exchange, 400, "{}");
                return;
            }
            Received r = new Received(endpoint, headers, wbData, data);
            received.add(r);
            System.out.println("[bi-backend] " + r);
            if (endpoint.equals("article")) {
                Map<?, ?> request = (Map<?, ?>) data;
                Map<?, ?> article = article(String.valueOf(request.get("article_id")), String.valueOf(request.get("lang")));
                if (article == null) answer(exchange, 404, "{}");
                else answer(exchange, 200, GSON.toJson(article));
            } else {
                answer(exchange, 200, "{}");
            }
        } catch (RuntimeException e) {
            answer(exchange, 500, "{}");
        }
    }

    private Map<?, ?> article(String id, String lang) {
        // The app sends the id as it came in the push, possibly as a number such as 3.0
        try {
            id = String.valueOf((long) Double.parseDouble(id));
        } catch (NumberFormatException ignored) {
        }
        Map<?, ?> byLang = (Map<?, ?>) articles.get(id);
        if (byLang == null) return null;
        for (Map.Entry<?, ?> e : byLang.entrySet()) {
            if (((String) e.getKey()).equalsIgnoreCase(lang)) return (Map<?, ?>) e.getValue();
        }
        String language = lang.length() >= 2 ? lang.substring(0, 2).toLowerCase(Locale.ROOT) : lang;
        Object found = byLang.get(language);
        return (Map<?, ?>) (found != null ? found : byLang.get("en"));
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's scheme (crypto.CipherText.Aes): Base64 of a 16-byte IV followed by AES/CBC/PKCS5 ciphertext. */
    static String decrypt(String text) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(text);
        // The app's key, held as the app holds it (crypto.CipherText.encodeKey)
        byte[] key = Base64.getDecoder().decode("Q3l1dEdzMFdRYkxuMHNvVQ==");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/backend/articles.json");
        BiBackendServer s = start(port, file);
        System.out.println("[bi-backend] listening on http://127.0.0.1:" + s.port() + "/ (articles: " + file + ")");
    }
}
