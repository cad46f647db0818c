// Stand-in for the app's backend: the events and gallery endpoints (events, attendance, albums, files, likes, comments).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class ApiGallery {

    static void register(Backend b) {
        // events
        b.route("GET", "api/AppEvent", r -> Backend.page(events(b, r, e -> true), r.q("appEventId"), 10));
        b.route("GET", "api/AppEvent/ByMonthDay", r -> {
            LocalDate first = day(r).withDayOfMonth(1);
            JsonArray days = new JsonArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                LocalDate day = d;
                JsonObject o = new JsonObject();
                o.addProperty("day", day + "T00:00:00");
                o.addProperty("is_events_exists", !events(b, r, e -> on(e, day)).isEmpty());
                days.add(o);
            }
            return days;
        });
        b.route("GET", "api/AppEvent/ByDate", r -> {
            LocalDate day = day(r);
            JsonArray out = new JsonArray();
            events(b, r, e -> on(e, day)).forEach(out::add);
            return out;
        });
        b.route("GET", "api/AppEvent/(\\d+)", r -> {
            JsonObject e = b.byId("events", r.g(1));
            return e == null ? Backend.error(404, "ERROR_EVENT_NOT_FOUND") : event(e, r.clientId);
        });
        b.route("GET", "api/AppEvent/(\\d+)/(Subscribe|Unsubscribe)", r -> {
            JsonObject e = b.byId("events", r.g(1));
            if (e == null) {
                return Backend.error(404, "ERROR_EVENT_NOT_FOUND");
            }
            if (r.clientId == null) {
                return Backend.error(401, "ERROR_UNAUTHORIZED");
            }
            JsonArray subscribers = ids(e, "subscribers");
            subscribers.remove(new JsonPrimitive(r.clientId));
            if (r.groups[2].equalsIgnoreCase("Subscribe")) {
                if (!e.get("subscribable").getAsBoolean()) {
                    return Backend.error(400, "ERROR_EVENT_SUBSCRIPTION_CLOSED");
                }
                subscribers.add(r.clientId);
            }
            return Backend.ok();
        });

        // albums and their files
        b.route("GET", "api/v2/Album", r -> {
            List<JsonElement> albums = new ArrayList<>();
            for (JsonElement a : b.list("albums")) {
                JsonObject o = a.getAsJsonObject().deepCopy();
                o.addProperty("items_count", files(b, r, f -> f.get("album_id").getAsInt() == o.get("id").getAsInt()).size());
                albums.add(o);
            }
            return Backend.page(albums, r.q("id"), count(r, 10));
        });
        b.route("GET", "api/v2/AlbumFiles", r -> {
            Integer album = r.qInt("albumId");
            if (album == null || b.byId("albums", album) == null) {
                return Backend.error(404, "ERROR_ALBUM_NOT_FOUND");
            }
            return Backend.page(files(b, r, f -> f.get("album_id").getAsInt() == album), r.q("id"), count(r, 18));
        });
        b.route("GET", "api/AlbumFiles/All", r -> Backend.page(files(b, r, f -> true), r.q("id"), count(r, 18)));
        b.route("POST", "api/AlbumFiles/Like", r -> {
            JsonObject f = b.byId("album_files", r.obj().get("album_file_id").getAsInt());
            if (f == null) {
                return Backend.error(404, "ERROR_ALBUM_FILE_NOT_FOUND");
            }
            if (r.clientId == null) {
                return Backend.error(401, "ERROR_UNAUTHORIZED");
            }
            JsonArray likes = ids(f, "likes");
            if (!likes.remove(new JsonPrimitive(r.clientId))) {
                likes.add(r.clientId);
            }
            return Backend.ok();
        });
        b.route("POST", "api/AlbumFiles/IncrementAmountOfShares/(\\d+)", r -> {
            JsonObject f = b.byId("album_files", r.g(1));
            if (f == null) {
                return Backend.error(404, "ERROR_ALBUM_FILE_NOT_FOUND");
            }
            f.addProperty("amount_of_shares", (f.has("amount_of_shares") ? f.get("amount_of_shares").getAsInt() : 0) + 1);
            return Backend.ok();
        });

        // comments of a file
        b.route("GET", "api/AlbumFile/Comments/(\\d+)", r -> {
            List<JsonElement> comments = new ArrayList<>();
            for (JsonElement c : b.list("album_comments")) {
                if (c.getAsJsonObject().get("album_file_id").getAsInt() == r.g(1)) {
                    comments.add(comment(b, c.getAsJsonObject()));
                }
            }
            return Backend.page(comments, r.q("id"), count(r, 10));
        });
        b.route("POST", "api/AlbumFileComment", r -> {
            JsonObject in = r.obj();
            if (b.byId("album_files", in.get("album_file_id").getAsInt()) == null) {
                return Backend.error(404, "ERROR_ALBUM_FILE_NOT_FOUND");
            }
            if (r.clientId == null) {
                return Backend.error(401, "ERROR_UNAUTHORIZED");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("album_comments"));
            c.add("album_file_id", in.get("album_file_id"));
            c.add("text", in.get("text"));
            c.addProperty("created_on", System.currentTimeMillis());
            c.addProperty("owner_type", 1);
            c.addProperty("client_id", r.clientId);
            b.list("album_comments").add(c);
            return comment(b, c);
        });
        b.route("PUT", "api/AlbumFileComment", r -> {
            JsonObject in = r.obj();
            Object c = ownComment(b, r, in.get("id").getAsInt());
            if (c instanceof JsonObject) {
                ((JsonObject) c).add("text", in.get("text"));
                return Backend.ok();
            }
            return c;
        });
        b.route("DELETE", "api/AlbumFileComment/(\\d+)", r -> {
            Object c = ownComment(b, r, r.g(1));
            if (c instanceof JsonObject) {
                b.remove("album_comments", "id", r.g(1));
                return Backend.ok();
            }
            return c;
        });
    }

    /** The events that match, as the signed-in client sees them. */
    private static List<JsonElement> events(Backend b, Backend.Req r, Predicate<JsonObject> which) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : b.list("events")) {
            if (which.test(e.getAsJsonObject())) {
                out.add(event(e.getAsJsonObject(), r.clientId));
            }
        }
        return out;
    }

    /** Subscribed clients see is_subscribed; others may subscribe while it is open and they are signed in. */
    private static JsonObject event(JsonObject e, Integer clientId) {
        JsonObject o = e.deepCopy();
        boolean subscribed = clientId != null && ids(o, "subscribers").contains(new JsonPrimitive(clientId));
        o.remove("subscribers");
        o.remove("subscribable");
        o.addProperty("is_subscribed", subscribed);
        o.addProperty("can_subscribe", !subscribed && clientId != null && e.get("subscribable").getAsBoolean());
        return o;
    }

    /** Whether the event runs on that day (from its start day to its end day, or just its start day). */
    private static boolean on(JsonObject e, LocalDate day) {
        LocalDate start = LocalDateTime.parse(e.get("start_date").getAsString()).toLocalDate();
        JsonElement end = e.get("end_date");
        LocalDate last = end == null || end.isJsonNull() ? start : LocalDateTime.parse(end.getAsString()).toLocalDate();
        return !day.isBefore(start) && !day.isAfter(last);
    }

    private static LocalDate day(Backend.Req r) {
        return Instant.ofEpochMilli(Long.parseLong(r.q("dateStamp"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The files that match, with the client's like and the like and comment counts. */
    private static List<JsonElement> files(Backend b, Backend.Req r, Predicate<JsonObject> which) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : b.list("album_files")) {
            JsonObject f = e.getAsJsonObject();
            if (!which.test(f)) {
                continue;
            }
            JsonObject o = f.deepCopy();
            JsonArray likes = ids(o, "likes");
            o.remove("likes");
            o.addProperty("is_liked", r.clientId != null && likes.contains(new JsonPrimitive(r.clientId)));
            o.addProperty("amount_of_likes", likes.size());
            int comments = 0;
            for (JsonElement c : b.list("album_comments")) {
                comments += c.getAsJsonObject().get("album_file_id").getAsInt() == f.get("id").getAsInt() ? 1 : 0;
            }
            o.addProperty("amount_of_comments", comments);
            out.add(o);
        }
        return out;
    }

    private static JsonObject comment(Backend b, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject client = b.byId("clients", o.remove("client_id").getAsInt());
        JsonObject owner = new JsonObject();
        owner.add("id", client.get("id"));
        owner.addProperty("user_name", client.get("first_name").getAsString() + " " + client.get("last_name").getAsString());
        owner.add("image_name", client.get("image_name"));
        o.add("comment_owner", owner);
        return o;
    }

    /** The comment, when the signed-in client wrote it; else the error to answer. */
    private static Object ownComment(Backend b, Backend.Req r, int id) {
        JsonObject c = b.byId("album_comments", id);
        if (c == null) {
            return Backend.error(404, "ERROR_COMMENT_NOT_FOUND");
        }
        if (r.clientId == null || c.get("client_id").getAsInt() != r.clientId) {
            return Backend.error(403, "ERROR_FORBIDDEN");
        }
        return c;
    }

    private static JsonArray ids(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static int count(Backend.Req r, int dflt) {
        Integer n = r.qInt("count");
        return n == null ? dflt : n;
    }
}
