// Stand-in for the app's API server: HTTP front for the API, cloud storage, pay notices and web pages.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final String FILE_PREFIX = "{base}/file/";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String url;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Keys of catalogue images, served as generated PNGs until bytes are uploaded. */
    private final Set<String> builtin = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();
    private final Services services;

    private StubServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        url = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        Path dataPath = Path.of(System.getProperty("stubserver.data", "stubs/stubserver/data.json"));
        JSONObject data = (JSONObject) withBase(JSON.parseObject(Files.readString(dataPath), Feature.OrderedField));
        services = new Services(data, url, key -> files.containsKey(key) || builtin.contains(key));
        http.createContext("/api/", ex -> handle(ex, this::api));
        http.createContext("/upload", ex -> handle(ex, this::upload));
        http.createContext("/file/", ex -> handle(ex, this::file));
        http.createContext("/pay/", ex -> handle(ex, this::pay));
        http.createContext("/h5/", ex -> handle(ex, this::page));
        http.createContext("/", ex -> handle(ex, e -> send(e, 404, "text/plain", bytes("not found"))));
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(String host, int port) {
        try {
            return new StubServer(host, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code the SMS stand-in sent to mobile, or null. */
    public String smsCode(String mobile) {
        return services.smsCode(mobile);
    }

    public static void main(String[] args) {
        StubServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    private interface Route {
        void serve(HttpExchange ex) throws IOException;
    }

    private void handle(HttpExchange ex, Route route) throws IOException {
        try (ex) {
            route.serve(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes("server error"));
        }
    }

    private void api(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            answer = services.answer(params);
        } catch (IllegalArgumentException e) {
            answer = Services.obj("code", 1003, "msg", "参数错误", "info", new JSONArray());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Services.obj("code", 500, "msg", "服务器错误", "info", new JSONArray());
        }
        sendJson(ex, answer);
    }

    private void upload(HttpExchange ex) throws IOException {
        String key = form(ex.getRequestURI().getRawQuery()).getOrDefault("key", "");
        if (!"POST".equals(ex.getRequestMethod()) || key.isEmpty() || key.contains("..") || key.startsWith("/")) {
            sendJson(ex, Services.obj("code", 1003, "msg", "上传参数错误", "info", new JSONArray()));
            return;
        }
        files.put(key, ex.getRequestBody().readAllBytes());
        JSONArray info = new JSONArray();
        info.add(Services.obj("key", key, "url", Services.fileUrl(url, key)));
        sendJson(ex, Services.obj("code", 0, "msg", "", "info", info));
    }

    private void file(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/file/".length());
        byte[] body = files.get(key);
        if (body == null && builtin.contains(key)) {
            body = generated.computeIfAbsent(key, StubServer::png);
        }
        if (body == null) {
            send(ex, 404, "text/plain", bytes("not found"));
            return;
        }
        send(ex, 200, contentType(files.containsKey(key) ? key : "x.png"), body);
    }

    private void pay(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String channel = path.equals("/pay/ali/notify") ? "ali" : path.equals("/pay/wx/notify") ? "wx" : null;
        if (channel == null) {
            send(ex, 404, "text/plain", bytes("not found"));
            return;
        }
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        boolean done = services.payNotify(params.getOrDefault("orderid", ""), channel);
        send(ex, 200, "text/plain", bytes(done ? "success" : "fail"));
    }

    private void page(HttpExchange ex) throws IOException {
        String title = ex.getRequestURI().getPath().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>";
        send(ex, 200, "text/html; charset=utf-8", bytes(html));
    }

    /** Replaces {base} in every string of the catalogue, noting the keys of "{base}/file/..." images. */
    private Object withBase(Object value) {
        if (value instanceof JSONObject o) {
            o.replaceAll((k, v) -> withBase(v));
        } else if (value instanceof JSONArray a) {
            a.replaceAll(this::withBase);
        } else if (value instanceof String s) {
            if (s.startsWith(FILE_PREFIX)) {
                builtin.add(s.substring(FILE_PREFIX.length()));
            }
            return s.replace("{base}", url);
        }
        return value;
    }

    private static byte[] png(String key) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (k.endsWith(".gif")) {
            return "image/gif";
        }
        return k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void sendJson(HttpExchange ex, JSONObject answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", bytes(answer.toJSONString()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
