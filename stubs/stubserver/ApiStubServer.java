// Stand-in for the app's REST backend (not part of this source): serves every ApiInterface endpoint from api-data.json beside this file, on this machine's loopback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Categories sorted by name, posts newest first (a few per category on the home feed, pages of
 * POSTS_PER_PAGE on a category screen), notifications newest first in pages of
 * NOTIFICATIONS_PER_PAGE, and poll votes counted in memory.
 */
public class ApiStubServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/stubserver/api-data.json";
    static final int POSTS_LIMIT = 5;
    static final int POSTS_PER_PAGE = 10;
    static final int NOTIFICATIONS_PER_PAGE = 25;

    private final JsonObject data;
    private final HttpServer server;

    private ApiStubServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on the given port of the loopback address; 0 picks a free one. */
    public static ApiStubServer start(int port) throws IOException {
        return new ApiStubServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String route = exchange.getRequestMethod() + " " + path[0] + "/" + (path.length > 1 ? path[1] : "");
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            switch (route) {
                case "GET categories/all":
                    answer.add("categories", sorted(data.getAsJsonArray("categories"), "name", false));
                    break;
                case "GET categories/all_desc":
                    answer.add("categories", sorted(data.getAsJsonArray("categories"), "name", true));
                    break;
                case "GET posts/all_by_pin":
                    answer = postsAnswer(postsWhere("pin", path[2]));
                    break;
                case "GET posts/all_by_category_with_limit":
                    answer = postsAnswer(page(postsWhere("category", path[2]), 0, POSTS_LIMIT));
                    break;
                case "GET posts/all_by_category":
                    int postsPage = Integer.parseInt(path[3]);
                    answer = postsAnswer(page(postsWhere("category", path[2]), (postsPage - 1) * POSTS_PER_PAGE, POSTS_PER_PAGE));
                    break;
                case "GET notifications/getall":
                    int notificationsPage = Integer.parseInt(path[2]);
                    JsonArray notifications = sorted(data.getAsJsonArray("notifications"), "notificationDate", true);
                    answer.add("notifications", page(notifications, (notificationsPage - 1) * NOTIFICATIONS_PER_PAGE, NOTIFICATIONS_PER_PAGE));
                    break;
                case "GET polls/all":
                    answer.add("polls", data.getAsJsonArray("polls"));
                    break;
                case "PUT polloptions/update_vote":
                    JsonObject body;
                    try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                        body = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    JsonObject option = findOption(path[2]);
                    if (option == null) {
                        status = 404;
                        answer.addProperty("message", "No poll option " + path[2]);
                    } else {
                        option.addProperty("voteCount", option.get("voteCount").getAsInt() + 1);
                        JsonObject voted = option.deepCopy();
                        if (body.has("deviceId")) {
                            voted.add("deviceId", body.get("deviceId"));
                        }
                        answer.addProperty("message", "Thank you, your vote has been counted.");
                        answer.add("pollOptions", voted);
                    }
                    break;
                default:
                    status = 404;
                    answer.addProperty("message", "No such endpoint: " + route);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject postsAnswer(JsonArray posts) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Posts found");
        answer.add("posts", posts);
        answer.addProperty("statusCode", 200);
        return answer;
    }

    /** The posts whose field equals the value, or whose list field holds it, newest first. */
    private JsonArray postsWhere(String key, String value) {
        JsonPrimitive wanted = new JsonPrimitive(value);
        JsonArray found = new JsonArray();
        for (JsonElement post : data.getAsJsonArray("posts")) {
            JsonElement field = post.getAsJsonObject().get(key);
            if (field.equals(wanted) || field.isJsonArray() && field.getAsJsonArray().contains(wanted)) {
                found.add(post);
            }
        }
        return sorted(found, "dateCreated", true);
    }

    private static JsonArray sorted(JsonArray items, final String key, boolean descending) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement item : items) {
            list.add(item);
        }
        Comparator<JsonElement> byKey = new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return a.getAsJsonObject().get(key).getAsString().compareTo(b.getAsJsonObject().get(key).getAsString());
            }
        };
        Collections.sort(list, descending ? Collections.reverseOrder(byKey) : byKey);
        JsonArray result = new JsonArray();
        for (JsonElement item : list) {
            result.add(item);
        }
        return result;
    }

    /** Items from..from+count-1 of the array; empty past its end. */
    private static JsonArray page(JsonArray items, int from, int count) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && i - from < count; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private JsonObject findOption(String id) {
        for (JsonElement poll : data.getAsJsonArray("polls")) {
            for (JsonElement option : poll.getAsJsonObject().getAsJsonArray("pollOptions")) {
                if (id.equals(option.getAsJsonObject().get("_id").getAsString())) {
                    return option.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
