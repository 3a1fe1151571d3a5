// Replacement for the app's server (../shared/api.md), whose hosts don't exist: one in-process HTTP
// server on a free loopback port answers for status-api.example and the media hosts alike. start()
// points the JVM's http.proxyHost / http.proxyPort at it, so the app's URLs stay as they are. Every
// answer is computed from stubserver/data.json and the request; views, registrations, reports and
// uploads are kept while it runs.
package com.valrono.status.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    public static final int PAGE_SIZE = 10;
    private static final String API = "/public/index.php/api/";
    private static final String MEDIA = "/public/";

    private final HttpServer mServer;
    private final JsonObject mData;
    private final List<JsonObject> mVideos = new ArrayList<>();
    /** device_id to register_id, as register-notificaton stored them. */
    public final Map<String, String> registrations = new ConcurrentHashMap<>();
    /** The reports bodies, as sent. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** The video-upload bodies, as sent. */
    public final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    /** When set, every API answer is status false with this message. */
    public volatile String failWith;

    private StubServer() throws IOException {
        try (InputStream in = resource("data.json")) {
            mData = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement video : mData.getAsJsonArray("videos")) {
            mVideos.add(video.getAsJsonObject());
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Starts a server with fresh data and routes the JVM's plain HTTP through it.
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static InputStream resource(String name) {
        return StubServer.class.getClassLoader().getResourceAsStream("stubserver/" + name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith(API)) {
                String endpoint = path.substring(API.length());
                JsonObject request = body.length == 0 ? new JsonObject() : parse(body);
                JsonObject answer = failWith != null ? fail(failWith) : answer(endpoint, request, body);
                send(exchange, answer == null ? 404 : 200, "application/json",
                        new Gson().toJson(answer == null ? fail("Unknown endpoint " + endpoint) : answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(MEDIA) && !path.contains("..")) {
                InputStream media = resource("media/" + path.substring(MEDIA.length()));
                if (media == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    try (InputStream in = media) {
                        send(exchange, 200, path.endsWith(".png") ? "image/png" : "video/mp4", readAll(in));
                    }
                }
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonObject answer(String endpoint, JsonObject request, byte[] body) {
        switch (endpoint) {
            case "ids-list":
                return ok("Ad ids").with("data", mData.getAsJsonArray("ads")).json;
            case "register-notificaton":
                return register(request);
            case "video-list":
                return videoList(request);
            case "popular-video":
                return page(filter(-1, -1, 2), intOf(request, "page", 0));
            case "trending-video":
                return trending();
            case "search-list":
                return keywords();
            case "search-video":
                return searchVideo(request);
            case "related-video":
                return related(request);
            case "category-lang":
                return ok("Categories and languages").with("category", mData.getAsJsonArray("category"))
                        .with("language", mData.getAsJsonArray("language")).json;
            case "save-viewlike":
                return saveView(request);
            case "reports":
                return report(request);
            case "video-upload":
                uploads.add(body);
                return ok("Video uploaded").json;
            default:
                return null;
        }
    }

    private JsonObject register(JsonObject request) {
        String registerId = stringOf(request, "register_id");
        String deviceId = stringOf(request, "device_id");
        if (registerId == null || registerId.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            return fail("register_id and device_id are required");
        }
        registrations.put(deviceId, registerId);
        return ok("Registered").json;
    }

    private JsonObject videoList(JsonObject request) {
        int orderBy = intOf(request, "order_by", 1);
        return page(filter(intOf(request, "c_id", -1), intOf(request, "l_id", -1), orderBy), intOf(request, "page", 0));
    }

    /**
     * The videos of a category and language (-1 for any), newest first (order 1) or most viewed
     * first (order 2).
     */
    private List<JsonObject> filter(int categoryId, int languageId, int orderBy) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : mVideos) {
            if ((categoryId == -1 || video.get("category_id").getAsInt() == categoryId)
                    && (languageId == -1 || video.get("language_id").getAsInt() == languageId)) {
                found.add(video);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparingInt(video -> -video.get("id").getAsInt());
        Comparator<JsonObject> mostViewed = Comparator.comparingLong(video -> -views(video));
        found.sort(orderBy == 2 ? mostViewed : newest);
        return found;
    }

    private static long views(JsonObject video) {
        return Long.parseLong(video.get("view").getAsString());
    }

    private JsonObject page(List<JsonObject> videos, int page) {
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, videos.size());
        return list(videos.subList(from, Math.min(from + PAGE_SIZE, videos.size())), videos.size());
    }

    private JsonObject list(List<JsonObject> videos, int count) {
        JsonArray data = new JsonArray();
        for (JsonObject video : videos) {
            JsonObject model = video.deepCopy();
            model.remove("category_id");
            data.add(model);
        }
        JsonObject answer = ok(videos.isEmpty() ? "No videos" : "Videos").with("data", data).json;
        answer.addProperty("count", count);
        return answer;
    }

    private JsonObject trending() {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement id : mData.getAsJsonArray("trending")) {
            JsonObject video = video(id.getAsInt());
            if (video != null) {
                videos.add(video);
            }
        }
        return list(videos, videos.size());
    }

    private JsonObject keywords() {
        JsonArray data = new JsonArray();
        for (JsonElement keyword : mData.getAsJsonArray("keywords")) {
            JsonObject item = new JsonObject();
            item.add("title", keyword);
            data.add(item);
        }
        return ok("Keywords").with("data", data).json;
    }

    private JsonObject searchVideo(JsonObject request) {
        String keyword = stringOf(request, "keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return fail("keyword is required");
        }
        String wanted = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : filter(-1, -1, 1)) {
            if (video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(video);
            }
        }
        return list(found, found.size());
    }

    private JsonObject related(JsonObject request) {
        JsonObject video = video(intOf(request, "video_id", -1));
        if (video == null) {
            return fail("Video not found");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : filter(video.get("category_id").getAsInt(), -1, 1)) {
            if (other != video && found.size() < 10) {
                found.add(other);
            }
        }
        return list(found, found.size());
    }

    private JsonObject saveView(JsonObject request) {
        JsonObject video = video(intOf(request, "video_id", -1));
        if (video == null) {
            return fail("Video not found");
        }
        if ("view".equals(stringOf(request, "type"))) {
            synchronized (video) {
                video.addProperty("view", String.valueOf(views(video) + 1));
            }
        }
        return ok("Saved").json;
    }

    private JsonObject report(JsonObject request) {
        if (video(intOf(request, "video_id", -1)) == null) {
            return fail("Video not found");
        }
        reports.add(request);
        return ok("Reported").json;
    }

    /** The stored video with that id, or null. */
    public JsonObject video(int id) {
        for (JsonObject video : mVideos) {
            if (video.get("id").getAsInt() == id) {
                return video;
            }
        }
        return null;
    }

    private static int intOf(JsonObject request, String key, int fallback) {
        try {
            return request.has(key) ? request.get(key).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String stringOf(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : null;
    }

    private static Answer ok(String message) {
        return new Answer(true, message);
    }

    private static JsonObject fail(String message) {
        return new Answer(false, message).json;
    }

    /** An answer's status and message, with data added to it. */
    private static final class Answer {
        final JsonObject json = new JsonObject();

        Answer(boolean status, String message) {
            json.addProperty("status", status);
            json.addProperty("message", message);
        }

        Answer with(String key, JsonElement value) {
            json.add(key, value.deepCopy());
            return this;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
