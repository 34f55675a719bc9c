// Stand-in for the app's server (InterfaceAddress.ROOT_URL, a fixed address that can't be had):
// POST /api/CJ/<Endpoint> with form fields, replies {"state":1|0,"info":...,"result":...}.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public static final String PATH = "/api/CJ/";
    /** GET /files/<name>: the store's files (uploaded photos, card images, question charts and videos) */
    public static final String FILES = "/files/";

    /** One endpoint: the form fields in, the reply out; a Refusal becomes state 0 with its message. */
    public interface Endpoint {
        JsonObject handle(Map<String, String> form) throws Refusal;
    }

    public static class Refusal extends Exception {
        public Refusal(String info) {
            super(info);
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public StubServer(int port, Store store) throws IOException {
        this.store = store;
        new Accounts(store).register(endpoints);
        Mine mine = new Mine(store);
        mine.register(endpoints);
        Questions questions = new Questions(store);
        questions.register(endpoints);
        Exams exams = new Exams(store, questions);
        exams.register(endpoints);
        new Daily(store, questions, exams).register(endpoints);
        new Special(store, questions).register(endpoints);
        new Contest(store, mine).register(endpoints);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::serve);
        http.createContext(FILES, this::serveFile);
        http.start();
        store.filesUrl = "http://127.0.0.1:" + http.getAddress().getPort() + FILES;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    /** Replies with state 1 and the given result under "result". */
    public static JsonObject ok(String info, Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", 1);
        reply.addProperty("info", info);
        if (result != null) reply.add("result", Store.GSON.toJsonTree(result));
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject reply;
        Endpoint endpoint = endpoints.get(name);
        try {
            if (endpoint == null) throw new Refusal("接口不存在: " + name);
            synchronized (store) {
                reply = endpoint.handle(form);
            }
        } catch (Refusal refusal) {
            reply = new JsonObject();
            reply.addProperty("state", 0);
            reply.addProperty("info", refusal.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        byte[] body;
        synchronized (store) {
            body = store.files.get(name);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type",
                name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Usage: StubServer [port] (8003 unless given); serves stubs/server/seed.json on 127.0.0.1. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8003;
        StubServer server = new StubServer(port, Store.load(Paths.get("stubs/server/seed.json")));
        System.out.println("Stand-in server on " + server.rootUrl());
    }
}
