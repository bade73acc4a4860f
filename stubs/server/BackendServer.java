// Stand-in for the app's backend, which cannot be had: a small HTTP server on a loopback port that
// answers every act/* call the app makes from its own state. Sessions are made per vendor id
// (act/2, act/1) and every request is checked against its signature; profiles, push tokens and
// online intervals are kept per user. Online intervals come only from a tester (POST
// test/online); test/fail makes the next call of an act answer with an error payload. The licence
// agreement text comes from data/agreement.md. Every user starts unpaid (expires 0, no profiles),
// and only a tester's call (POST test/licence) sets a licence; adding a profile past the licence is
// refused. Restoring a purchase always fails.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.leaf.core.signing.Sha256RequestSigner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * handle decodes the form body and runs answer under the server's lock, so the user maps, queued
 * failures and nextPid change for one request at a time. Paths under test/ go straight to test;
 * other paths first consume a failure queued for them, then need a hash equal to the signature of
 * their remaining parameters. act/2 and act/1 find users by vendor id; every other act needs a
 * userId with a matching uhash. Each answer goes out with HTTP status 200, as JSON or a raw
 * failure's bare text, so errors show only in the status field.
 */
public final class BackendServer {

    private static final class Profile {
        long pid;
        String network;
        String profileId;
        String name;
        boolean needPush = true;
        final List<long[]> intervals = new ArrayList<>();
    }

    private static final class User {
        int userId;
        String uhash;
        String token;
        long expires;
        int profileLimit;
        final List<Profile> profiles = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Path data;
    private final Map<String, User> usersByVendor = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Map<String, Object>> failures = new HashMap<>();
    private long nextPid = 1;
    private HttpServer http;

    public BackendServer(Path data) {
        this.data = data;
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public synchronized BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The push token the app registered for a user, for a tester to check. */
    public synchronized String token(int userId) {
        User user = users.get(userId);
        return user == null ? null : user.token;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = new BackendServer(Paths.get("stubs/server/data")).start(port);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String act = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Object answer;
        synchronized (this) {
            answer = answer(act, params);
        }
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String act, Map<String, String> params) {
        if (act.startsWith("test/")) {
            return test(act, params);
        }
        Map<String, Object> failure = failures.remove(act);
        if (failure != null) {
            return failure.containsKey("raw") ? failure.get("raw") : failure;
        }
        String hash = params.remove("hash");
        if (hash == null || !hash.equals(Sha256RequestSigner.sign(params))) {
            return error(2, "Request refused", "The request signature does not match");
        }
        if (act.equals("act/2")) {
            String vendor = params.get("identifierForVendor");
            usersByVendor.computeIfAbsent(vendor, v -> {
                User user = new User();
                user.userId = users.size() + 1;
                user.uhash = UUID.randomUUID().toString();
                users.put(user.userId, user);
                return user;
            });
            return ok();
        }
        if (act.equals("act/1")) {
            User user = usersByVendor.get(params.get("identifierForVendor"));
            if (user == null) {
                return error(3, "Not activated", "The device is not activated");
            }
            Map<String, Object> answer = ok();
            answer.put("userId", user.userId);
            answer.put("uhash", user.uhash);
            answer.put("license", map("licenseExpires", user.expires, "profiles", user.profileLimit));
            return answer;
        }
        User user = users.get(parseInt(params.get("userId")));
        if (user == null || !user.uhash.equals(params.get("uhash"))) {
            return error(4, "Session expired", "Sign in again");
        }
        return act(act, user, params);
    }

    private Object act(String act, User user, Map<String, String> params) {
        switch (act) {
            case "act/updatePackageName":
                return ok();
            case "act/setToken":
                user.token = params.get("token");
                return ok();
            case "act/deleteToken":
                user.token = null;
                return ok();
            case "act/profiles": {
                List<Object> profiles = new ArrayList<>();
                for (Profile profile : user.profiles) {
                    profiles.add(profileJson(profile));
                }
                Map<String, Object> answer = ok();
                answer.put("profiles", profiles);
                return answer;
            }
            case "act/addProfile": {
                if (user.expires <= System.currentTimeMillis() / 1000) {
                    return error(1000, "Subscription needed", "Buy a subscription to track profiles");
                }
                if (user.profiles.size() >= user.profileLimit) {
                    return error(1002, "Profile limit reached", "Your subscription tracks " + user.profileLimit + " profiles");
                }
                Profile profile = new Profile();
                profile.pid = nextPid++;
                profile.profileId = params.getOrDefault("profileId", "");
                profile.name = profile.profileId;
                profile.network = params.getOrDefault("network", "WA");
                user.profiles.add(profile);
                Map<String, Object> answer = ok();
                answer.put("pid", profile.pid);
                return answer;
            }
            case "act/deleteProfile":
                user.profiles.remove(profile(user, params));
                return ok();
            case "act/renameProfile":
                return update(user, params, profile -> profile.name = params.get("name"));
            case "act/setPush":
                return update(user, params, profile -> profile.needPush = "1".equals(params.get("needPush")));
            case "act/statistics": {
                Profile profile = profile(user, params);
                Map<String, Object> answer = ok();
                List<Object> response = new ArrayList<>();
                if (profile != null) {
                    List<Object> stats = new ArrayList<>();
                    for (long[] interval : profile.intervals) {
                        stats.add(map("begin", interval[0], "end", interval[1]));
                    }
                    Map<String, Object> entry = profileJson(profile);
                    entry.put("onlineStats", stats);
                    entry.put("deleted", false);
                    response.add(entry);
                }
                answer.put("response", response);
                return answer;
            }
            case "act/getPackagesInfo": {
                Map<String, Object> answer = ok();
                answer.put("relevant", new ArrayList<>());
                answer.put("deprecated", new ArrayList<>());
                answer.put("malware", new ArrayList<>());
                return answer;
            }
            case "act/agreement": {
                Map<String, Object> answer = ok();
                answer.put("agreement", read("agreement.md"));
                answer.put("agreementVersion", "1");
                return answer;
            }
            case "act/deleteAll":
                user.profiles.clear();
                return ok();
            case "act/getAndroidProducts": {
                Map<String, Object> answer = gson.fromJson(read("products.json"), Map.class);
                answer.put("status", "ok");
                answer.put("license", map("expires", user.expires, "profiles", user.profileLimit));
                return answer;
            }
            case "act/restorePurchase":
                return error(1101, "No purchase found", "There is no purchase to restore for this account");
            default:
                return error(5, "Unknown request", "No such request: " + act);
        }
    }

    /**
     * test/online: pid, begin, end (seconds, end 0 while online); test/fail: act and the payload to answer with;
     * test/licence: expires (seconds) and profiles, the licence of every user made so far.
     */
    private Object test(String act, Map<String, String> params) {
        if (act.equals("test/online")) {
            for (User user : users.values()) {
                Profile profile = profile(user, params);
                if (profile != null) {
                    profile.intervals.add(new long[]{Long.parseLong(params.get("begin")), Long.parseLong(params.get("end"))});
                    return ok();
                }
            }
            return error(6, "No such profile", "No profile " + params.get("pid"));
        }
        if (act.equals("test/licence")) {
            for (User user : users.values()) {
                user.expires = Long.parseLong(params.get("expires"));
                user.profileLimit = parseInt(params.get("profiles"));
            }
            return users.isEmpty() ? error(6, "No user", "No user has signed in yet") : ok();
        }
        if (act.equals("test/fail")) {
            Map<String, Object> payload = new LinkedHashMap<>();
            String target = params.remove("act");
            if ("unknown".equals(params.get("kind"))) {
                payload.put("raw", "not json");
            } else if ("notification".equals(params.get("kind"))) {
                payload.put("status", "ok");
                payload.put("notification", map("header", params.get("header"), "msg", params.get("msg"),
                        "button", params.get("button"), "url", params.get("url"), "button2", params.get("button2"),
                        "act", parseInt(params.get("type"))));
            } else {
                payload = error(parseInt(params.get("errorCode")), params.get("errorHeader"), params.get("errorMsg"));
            }
            failures.put(target, payload);
            return ok();
        }
        return error(5, "Unknown request", "No such request: " + act);
    }

    private interface Change {
        void apply(Profile profile);
    }

    private Object update(User user, Map<String, String> params, Change change) {
        Profile profile = profile(user, params);
        if (profile == null) {
            return error(6, "No such profile", "No profile " + params.get("pid"));
        }
        change.apply(profile);
        return ok();
    }

    private static Profile profile(User user, Map<String, String> params) {
        for (Profile profile : user.profiles) {
            if (String.valueOf(profile.pid).equals(params.get("pid"))) {
                return profile;
            }
        }
        return null;
    }

    private static Map<String, Object> profileJson(Profile profile) {
        long lastOnline = 0;
        boolean online = false;
        for (long[] interval : profile.intervals) {
            online = interval[1] == 0;
            lastOnline = Math.max(lastOnline, online ? interval[0] : interval[1]);
        }
        Map<String, Object> json = map("pid", profile.pid, "network", profile.network, "profileId", profile.profileId,
                "name", profile.name, "photo", "", "online", online ? 1 : 0, "lastOnline", lastOnline,
                "onlineStats", "", "needPush", profile.needPush ? 1 : 0);
        return json;
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Missing data file " + name, e);
        }
    }

    private static Map<String, Object> ok() {
        return map("status", "ok");
    }

    private static Map<String, Object> error(int code, String header, String message) {
        return map("status", "error", "errorCode", code, "errorHeader", header, "errorMsg", message);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
