/*
 * Stand-in for the app's web services (PHP backend that cannot be had here): a small in-memory
 * HTTP server on this machine (127.0.0.1, a free port) that answers the PHP endpoints the app calls
 * (image upload, users, QuickBlox sessions, stranger matching, call history) with all state in
 * memory. Built on the JDK's com.sun.net.httpserver; requests are handled one at a time.
 */
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * handle routes every request. A POST to upload.php stores the multipart image and returns an
 * uploads/N.jpg URL, which a later GET serves from the same list. The GET endpoints read and
 * change the users map and the history rows. Any unmatched path or method gets an empty 404, and a
 * thrown exception gets an empty 500. Users get ids 1, 2, 3 in order of creation. find_user.php
 * only matches users whose session was set through update_session.php.
 */
public final class WebServicesServer {

    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern IMAGE_PART = Pattern.compile("(?i)content-disposition:[^\\r\\n]*;\\s*name=\"image\"");
    private static final Pattern UPLOAD_PATH = Pattern.compile("uploads/([1-9]\\d{0,8})\\.jpg");

    private static final class User {
        String id, username, gender, age, profile, session = "";
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<JSONObject> history = new ArrayList<>(); // call history rows, as getHistory.php sends them
    private final List<byte[]> uploads = new ArrayList<>();
    private final Random random = new Random();
    private int nextDialogId = 1;

    private WebServicesServer(HttpServer server) {
        this.server = server;
    }

    public static WebServicesServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WebServicesServer ws = new WebServicesServer(http);
        http.createContext("/", ws::handle);
        http.start(); // no executor: every request runs on the server's one dispatcher thread
        return ws;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            Matcher upload = UPLOAD_PATH.matcher(path);
            if (method.equals("POST") && path.equals("upload.php")) {
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (!method.equals("GET")) {
                answer = null;
            } else if (upload.matches()) {
                int n = Integer.parseInt(upload.group(1));
                // The path pattern admits only numbers from 1 up, so n - 1 is a valid index
                // whenever n is within the list size.
                if (n <= uploads.size()) {
                    send(exchange, 200, "image/jpeg", uploads.get(n - 1));
                    return;
                }
                answer = null;
            } else {
                answer = switch (path) {
                    case "add_new_user_update.php" -> addUser(q);
                    case "update_userNew.php" -> updateUser(q, "User updated");
                    case "update_profile.php" -> updateUser(q, "Profile updated");
                    case "update_session.php" -> updateSession(q);
                    case "getHistory.php" -> history(q.get("user_id"));
                    case "find_user.php" -> findUser(q.get("user_id"));
                    case "close_session.php" -> closeSession(q.get("user_id"));
                    default -> null;
                };
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", new byte[0]);
            return;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        send(exchange, answer == null ? 404 : 200, "application/json", bytes);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>() {
            @Override
            public String get(Object key) { // a missing parameter reads as ""
                return getOrDefault(key, "");
            }
        };
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JSONObject json(String... keysAndValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private JSONObject upload(String contentType, byte[] body) throws Exception {
        byte[] image = contentType == null ? null : imagePart(contentType, body);
        if (image == null) {
            return json("status", "0", "msg", "No image");
        }
        uploads.add(image);
        return json("status", "1", "path", baseUrl() + "uploads/" + uploads.size() + ".jpg");
    }

    /** The bytes of the multipart/form-data part named "image", or null. */
    private static byte[] imagePart(String contentType, byte[] body) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return null;
        }
        String delimiter = "--" + (m.group(1) != null ? m.group(1) : m.group(2));
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length();
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = headersEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headersEnd + 4);
            if (next < 0) {
                return null;
            }
            if (IMAGE_PART.matcher(text.substring(start, headersEnd)).find()) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            pos = next + 2;
        }
        return null;
    }

    private JSONObject addUser(Map<String, String> q) throws Exception {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.username = q.get("username");
        user.gender = q.get("gender");
        user.age = q.get("age");
        user.profile = q.get("profile");
        users.put(user.id, user);
        return json("status", "1", "user_id", user.id, "username", user.username, "gender", user.gender,
                "age", user.age, "profile", user.profile, "msg", "User added");
    }

    private JSONObject updateUser(Map<String, String> q, String msg) throws Exception {
        User user = users.get(q.get("user_id"));
        if (user == null) {
            return noSuchUser();
        }
        user.username = q.get("username");
        if (!q.get("profile").isEmpty()) {
            user.profile = q.get("profile");
        }
        JSONObject answer = json("status", "1", "user_id", user.id, "username", user.username, "profile", user.profile);
        if (msg.equals("User updated")) {
            answer.put("SessionID", user.session);
        }
        return answer.put("msg", msg);
    }

    private JSONObject updateSession(Map<String, String> q) throws Exception {
        User user = users.get(q.get("user_id"));
        if (user == null) {
            return noSuchUser();
        }
        user.session = q.get("session");
        return json("status", "1", "user_id", user.id, "msg", "Session updated");
    }

    private JSONObject history(String userId) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject row : history) {
            if (row.optString("yourid").equals(userId)) {
                rows.put(row);
            }
        }
        return new JSONObject().put("Data", rows);
    }

    private JSONObject findUser(String userId) throws Exception {
        User me = users.get(userId);
        List<User> online = new ArrayList<>();
        for (User u : users.values()) {
            if (me != null && u != me && !u.session.isEmpty()) {
                online.add(u);
            }
        }
        if (online.isEmpty()) {
            return json("status", "0", "msg", "No one is online right now, please try again later");
        }
        User other = online.get(random.nextInt(online.size()));
        String dialogId = String.valueOf(nextDialogId++);
        String now = LocalDateTime.now().format(DATETIME);
        // Each match adds two history rows that share one dialog id, one row for each side.
        // close_session.php can then end the call for both users by setting status 0 on every row
        // of that user's dialogs.
        for (User[] pair : new User[][] {{me, other}, {other, me}}) {
            User owner = pair[0], peer = pair[1];
            history.add(json("callhistory_id", String.valueOf(history.size() + 1), "dialog_id", dialogId,
                    "yourid", owner.id, "session_id", peer.session, "username", peer.username,
                    "profile", peer.profile, "gender", peer.gender, "age", peer.age, "status", "1", "datetime", now));
        }
        return json("status", "1", "other_user_id", other.id, "other_session_id", other.session,
                "other_profile", other.profile, "other_username", other.username,
                "other_age", other.age, "other_gender", other.gender);
    }

    private JSONObject closeSession(String userId) throws Exception {
        if (!users.containsKey(userId)) {
            return noSuchUser();
        }
        Set<String> dialogs = new HashSet<>();
        for (JSONObject row : history) {
            if (row.optString("yourid").equals(userId)) {
                dialogs.add(row.optString("dialog_id"));
            }
        }
        for (JSONObject row : history) {
            if (dialogs.contains(row.optString("dialog_id")) && row.optString("status").equals("1")) {
                row.put("status", "0");
            }
        }
        return json("status", "1", "user_id", userId, "msg", "Session closed");
    }

    private static JSONObject noSuchUser() throws Exception {
        return json("status", "0", "msg", "No such user");
    }
}
