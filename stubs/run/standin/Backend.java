// Stand-in for the app's backend, which can't be reached here (see README "Stand-ins"). It answers
// every VpnApi endpoint from the data files in stubs/run/data, on HTTP port 80 and HTTPS port 443 of
// this machine (the hosts file points the app's host names here), and keeps what the app sends.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final Path DIR = Paths.get("stubs/run");
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    private static Backend running;

    /** What the app sent: "event", "heartbeat", "ip_configure", ..., each with its query or body. */
    public final List<String[]> records = Collections.synchronizedList(new ArrayList<>());
    /** Data files that replace the shipped ones, by file name (a test's own variations). */
    public final Map<String, String> overrides = Collections.synchronizedMap(new HashMap<>());
    private final HttpServer http;
    private final HttpsServer https;

    private Backend() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("backend.p12").toFile())) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.start();
        }        // the VPN servers of the data that are up answer on their port, so the local proxy relays
        for (JsonElement country : JsonParser.parseString(data("servers.json")).getAsJsonArray()) {
            for (JsonElement city : country.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement element : city.getAsJsonObject().getAsJsonArray("servers")) {
                    JsonObject server = element.getAsJsonObject();
                    if (server.get("up").getAsBoolean()) {
                        ServerSocket socket = new ServerSocket(server.get("pstav").getAsInt(), 16, InetAddress.getByName(server.get("ip").getAsString()));
                        Thread thread = new Thread(() -> {
                            while (true) {
                                try {
                                    socket.accept().close();
                                } catch (IOException e) {
                                    return;
                                }
                            }
                        });
                        thread.setDaemon(true);
                        thread.start();
                    }
                }
            }
        }
    }

    /** Starts the stand-in once per JVM and returns it. */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            running = new Backend();
        }
        return running;
    }

    public List<String[]> records(String kind) {
        List<String[]> found = new ArrayList<>();
        synchronized (records) {
            for (String[] record : records) {
                if (record[0].equals(kind)) found.add(record);
            }
        }
        return found;
    }

    private String data(String name) throws IOException {
        String override = overrides.get(name);
        return override != null ? override : new String(Files.readAllBytes(DIR.resolve("data").resolve(name)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new java.util.zip.GZIPInputStream(in);
        byte[] body = in.readAllBytes();
        String answer;
        int code = 200;
        try {
            switch (path.endsWith("/instruments") ? "/instruments" : path) {
                case "/bn1/kce/rmy/":
                    answer = limited(query) ? status(80, null) : status(100, JsonParser.parseString(data("ad_config.json")));
                    break;
                case "/bn1/kce/nni/":
                    answer = status(100, JsonParser.parseString(data("settings.json")));
                    break;
                case "/bn1/kce/vze/":
                    records.add(new String[]{"upgrade", String.valueOf(query)});
                    answer = limited(query) ? status(80, null) : status(100, JsonParser.parseString(data("upgrade.json")));
                    break;
                case "/bn1/kce/pni/":
                    String request = decodeIpConfigure(new String(body, StandardCharsets.UTF_8));
                    records.add(new String[]{"ip_configure", request});
                    answer = status(100, JsonParser.parseString(data("clients.json")).getAsJsonObject().get("default"));
                    break;
                case "/bn1/sru/sam/":
                    records.add(new String[]{"server_list", String.valueOf(query)});
                    answer = limited(query) ? status(80, null) : status(100, serverList());
                    break;
                case "/bn1/sru/ctry/":
                case "/bn1/sru/vyber/":
                    records.add(new String[]{"best_server", String.valueOf(query)});
                    answer = status(100, bestServers(query.get("zme_kod"), query.get("msto_id")));
                    break;
                case "/m1/ct1/":
                    records.add(new String[]{"event", new String(body, StandardCharsets.UTF_8)});
                    answer = "{}";
                    break;
                case "/hb-con/":
                    records.add(new String[]{"heartbeat", query.get("obbg"), String.valueOf(query)});
                    answer = "{}";
                    break;
                case "/instruments":
                    // the Facebook SDK's report upload, when a test points its graph domain here
                    records.add(new String[]{"instruments", new String(body, StandardCharsets.UTF_8)});
                    answer = "{\"success\": true}";
                    break;
                case "/pinhealth":
                    code = 208;
                    answer = "ok";
                    break;
                case "/1M.iso":
                    send(exchange, 200, new byte[1_000_000]);
                    return;
                default:
                    // the speed test's upload, and anything else the app posts
                    records.add(new String[]{"upload", String.valueOf(body.length)});
                    answer = "{}";
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = String.valueOf(e);
        }
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> " + code);
        send(exchange, code, answer.getBytes(StandardCharsets.UTF_8));
    }

    private boolean limited(Map<String, String> query) throws IOException {
        JsonArray limited = JsonParser.parseString(data("clients.json")).getAsJsonObject().getAsJsonArray("limited_countries");
        return limited.contains(new Gson().toJsonTree(query.get("zme_kod")));
    }

    /** The request body: Base64 of the JSON, each character sent as its mirror in the alphabet, reversed, in Base64 again. */
    static String decodeIpConfigure(String body) {
        String reversed = new StringBuilder(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8)).reverse().toString();
        StringBuilder encoded = new StringBuilder();
        for (char c : reversed.toCharArray()) {
            encoded.append(BASE64.charAt(BASE64.length() - 1 - BASE64.indexOf(c)));
        }
        return new String(Base64.getDecoder().decode(encoded.toString()), StandardCharsets.UTF_8);
    }

    private JsonObject serverList() throws IOException {
        JsonArray countries = new JsonArray();
        for (JsonElement country : JsonParser.parseString(data("servers.json")).getAsJsonArray()) {
            JsonObject c = country.getAsJsonObject();
            JsonArray cities = new JsonArray();
            for (JsonElement city : c.getAsJsonArray("cities")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("jmeno", c.get("jmeno").getAsString());
                entry.addProperty("kod", c.get("kod").getAsString());
                entry.add("msto_id", city.getAsJsonObject().get("msto_id"));
                entry.add("msto_ev", city.getAsJsonObject().get("msto_ev"));
                JsonArray ips = new JsonArray();
                for (JsonElement server : city.getAsJsonObject().getAsJsonArray("servers")) {
                    ips.add(server.getAsJsonObject().get("ip"));
                }
                entry.add("ip", ips);
                entry.addProperty("index", 0);
                cities.add(entry);
            }
            JsonObject ktr = new JsonObject();
            ktr.add("jmeno", c.get("jmeno"));
            ktr.add("kod", c.get("kod"));
            JsonObject info = new JsonObject();
            info.add("msto", cities);
            info.add("ktr", ktr);
            countries.add(info);
        }
        JsonObject list = new JsonObject();
        list.add("uit", countries);
        list.add("nup", new JsonArray());
        return list;
    }

    /** The servers of the chosen city, or else of the client's country (all of them when it has none). */
    private JsonObject bestServers(String country, String cityId) throws IOException {
        JsonArray all = new JsonArray();
        JsonArray picked = new JsonArray();
        for (JsonElement element : JsonParser.parseString(data("servers.json")).getAsJsonArray()) {
            JsonObject c = element.getAsJsonObject();
            for (JsonElement cityElement : c.getAsJsonArray("cities")) {
                JsonObject city = cityElement.getAsJsonObject();
                for (JsonElement serverElement : city.getAsJsonArray("servers")) {
                    JsonObject server = serverElement.getAsJsonObject().deepCopy();
                    server.addProperty("rmu", "ZA");
                    server.addProperty("ip_tel", "");
                    server.add("msto", city.get("msto_ev"));
                    server.add("zme_ev", c.get("jmeno"));
                    all.add(server);
                    boolean match = cityId != null ? city.get("msto_id").getAsString().equals(cityId)
                            : c.get("kod").getAsString().equals(country);
                    if (match) picked.add(server);
                }
            }
        }
        JsonObject best = new JsonObject();
        best.addProperty("azace", 0);
        best.add("sru", cityId == null && picked.size() == 0 ? all : picked);
        return best;
    }

    private static String status(int status, JsonElement data) {
        JsonObject info = new JsonObject();
        info.addProperty("detail", status == 100 ? "ok" : "location limit");
        info.add("data", data);
        JsonObject response = new JsonObject();
        response.add("info", info);
        response.addProperty("status", status);
        return response.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
