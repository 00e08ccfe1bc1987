// Stand-in for the app's REST server (APICallWebServices, https://driver-api.example/) and for the
// Directions request PickupFragment makes, because neither server is available here. It serves
// "public/api/...", "uploads/<name>" and "maps/api/directions/json" from in-memory state (ApiState).
package apistub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** One uploaded file part of a multipart request. */
    static final class Part {
        final String filename, type;
        final byte[] bytes;

        Part(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final Path seedFile;
    private ApiState state;

    private ApiServer(HttpServer http, Path seedFile) {
        this.http = http;
        this.seedFile = seedFile;
        this.state = new ApiState(seedFile);
    }

    public static ApiServer start(int port, Path seedFile) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer server = new ApiServer(http, seedFile);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start: " + e, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts again from the seed data. */
    public void reset() {
        state = new ApiState(seedFile);
    }

    /** The live state (drivers, bookings, credit_history, balance_history, ...); a test may change it. */
    public JsonObject state() {
        return state.live();
    }

    /** A copy of the driver account with this email (password included), or null. */
    public JsonObject account(String email) {
        return state.account(email);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/api/seed.json");
        System.out.println("API stand-in listening on " + start(port, seed).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, Part> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            } else if (ct != null && ct.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
                if (m.find()) parseMultipart(body, m.group(1), fields, files);
            }
            if (path.startsWith("/uploads/")) {
                Part p = state.upload(path.substring("/uploads/".length()));
                if (p == null) send(ex, 404, "application/json", ApiState.fail("File not found").toString());
                else send(ex, 200, p.type, p.bytes);
            } else if (path.equals("/maps/api/directions/json")) {
                // Only origin and destination reach the route, and no key is checked; the public
                // Directions service also reads parameters such as mode, waypoints and key, and it
                // refuses a request that has no valid key.
                send(ex, 200, "application/json", Directions.route(fields.get("origin"), fields.get("destination")).toString());
            } else {
                JsonObject answer = path.startsWith("/public/api/")
                        ? state.call(path.substring("/public/api/".length()), fields, files, baseUrl()) : null;
                if (answer == null) send(ex, 404, "application/json", ApiState.fail("Not found: " + path).toString());
                else send(ex, 200, "application/json", answer.toString());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", ApiState.fail("Server error: " + e).toString());
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to fields, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = header(headers, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String filename = header(headers, "filename=\"([^\"]*)\"");
            if (name != null && filename != null) {
                String type = header(headers, "(?im)^content-type:\\s*(\\S+)");
                files.put(name, new Part(filename, type == null ? "application/octet-stream" : type, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
