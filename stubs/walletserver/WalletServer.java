// Stand-in for the wallet server, which can't be had here: a small working replacement written from
// the app's own calls (RetrofitUtil.Api) and the JSON its screens read. It keeps accounts, codes and
// sessions in memory. SMS are not sent: each goes to an outbox that a run or test reads to deliver it
// to the phone. Run on its own: java stubs/walletserver/WalletServer.java [port] (default 8080).
package walletserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WalletServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public WalletServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/new_api/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        WalletServer server = new WalletServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Wallet server stand-in on " + server.url());
    }

    /** The base URL, ending in a slash, that the app's walletAddress is set to. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The text of the last SMS sent to the phone, or null. */
    public String lastSms(String phone) {
        return outbox.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath().substring("/new_api/".length());
        String answer;
        switch (path) {
            case "authCode": answer = authCode(form.getOrDefault("phone", "")); break;
            case "confirmCode": answer = confirmCode(form.getOrDefault("phone", ""), form.get("code")); break;
            case "register": answer = register(form); break;
            case "auth": answer = auth(exchange, form.get("id"), form.get("pw")); break;
            case "postAddMob": answer = postAddMob(exchange.getRequestHeaders().getFirst("Cookie")); break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String authCode(String phone) {
        if (!phone.matches("\\+[0-9]{4,}")) return fail("Invalid phone number.");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        String sms = "[Wallet] Certification code: " + code;
        outbox.put(phone, sms);
        System.out.println("SMS to " + phone + ": " + sms);
        return "{\"result\":\"success\"}";
    }

    private String confirmCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return fail("The certification code is wrong.");
        codes.remove(phone);
        Map<String, String> user = accounts.values().stream()
                .filter(account -> phone.equals(account.get("phone"))).findFirst().orElse(null);
        return "{\"result\":\"success\",\"user\":" + (user == null ? "null" : "{\"id\":" + quote(user.get("id")) + "}") + "}";
    }

    private synchronized String register(Map<String, String> form) {
        String id = form.getOrDefault("id", "");
        if (id.isEmpty() || accounts.containsKey(id)) return fail("The username is already taken.");
        if (!form.getOrDefault("pw", "").equals(form.get("pw_confirmation"))) return fail("The passwords differ.");
        accounts.put(id, new HashMap<>(form));
        return "{\"result\":\"success\"}";
    }

    private String auth(HttpExchange exchange, String id, String pw) {
        Map<String, String> account = id == null ? null : accounts.get(id);
        if (account == null || !account.get("pw").equals(pw)) return fail("Wrong username or password.");
        String session = UUID.randomUUID().toString();
        sessions.put(session, id);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        return "{\"result\":\"success\"}";
    }

    private String postAddMob(String cookie) {
        String id = cookie == null ? null : sessions.get(cookie.replaceAll(".*session=([^;]*).*", "$1"));
        if (id == null) return fail("Log in first.");
        return "{\"result\":\"success\",\"id\":" + quote(id) + "}";
    }

    private static String fail(String msg) {
        return "{\"result\":\"fail\",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
