// Stand-in for the app's backend: the news feed and comments endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

class ApiFeed {

    static void register(Backend b) {
        // fixed posts first, then the newest; is_liked is the caller's own like
        b.route("GET", "api/v2/Feed/App/Pagination", r -> {
            List<JsonElement> feeds = new ArrayList<>();
            for (JsonElement e : b.list("feeds")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("is_liked", like(b, f.get("id").getAsInt(), r.clientId) != null);
                feeds.add(f);
            }
            feeds.sort((x, y) -> fixed(y) != fixed(x) ? Boolean.compare(fixed(y), fixed(x)) : y.getAsJsonObject().get("id").getAsInt() - x.getAsJsonObject().get("id").getAsInt());
            return Backend.page(feeds, r.qInt("feedId"), 10);
        });
        b.route("POST", "api/Feed/App/Like", signedIn(r -> withFeed(b, r.obj().get("feed_id").getAsInt(), f -> {
            JsonObject l = like(b, f.get("id").getAsInt(), r.clientId);
            if (l != null) {
                b.list("feed_likes").remove(l);
            } else {
                l = new JsonObject();
                l.addProperty("id", b.nextId("feed_likes"));
                l.add("feed_id", f.get("id"));
                l.addProperty("client_id", r.clientId);
                l.addProperty("created_on", System.currentTimeMillis());
                b.list("feed_likes").add(l);
            }
            f.addProperty("likes_count", f.get("likes_count").getAsInt() + (b.list("feed_likes").contains(l) ? 1 : -1));
            return Backend.ok();
        })));
        b.route("GET", "api/Feed/(\\d+)/Likes", r -> withFeed(b, r.g(1), f -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("feed_likes")) {
                JsonObject l = e.getAsJsonObject(), o = new JsonObject();
                if (l.get("feed_id").getAsInt() == r.g(1)) {
                    o.add("id", l.get("id"));
                    o.add("createdOn", l.get("created_on"));
                    o.addProperty("ownerType", 1);
                    o.add("owner", owner(b.byId("clients", l.get("client_id").getAsInt())));
                    out.add(o);
                }
            }
            return out;
        }));

        // comments of a post, oldest first, 10 after commentId
        b.route("GET", "api/Feed/(\\d+)/CommentsPaginated", r -> withFeed(b, r.g(1), f -> {
            List<JsonElement> l = new ArrayList<>();
            b.list("comments").forEach(c -> {
                if (c.getAsJsonObject().get("feed_id").getAsInt() == r.g(1)) {
                    l.add(c);
                }
            });
            Integer after = r.qInt("commentId");
            return Backend.page(l, after == null || after == 0 ? null : after, r.qInt("count") == null ? 10 : r.qInt("count"));
        }));
        b.route("POST", "api/Feed/App/AddComment", signedIn(r -> withFeed(b, r.obj().get("feed_id").getAsInt(), f -> {
            String text = r.obj().get("text").getAsString().trim();
            if (text.isEmpty()) {
                return Backend.error(400, "ERROR_COMMENT_IS_EMPTY");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("comments"));
            c.add("feed_id", f.get("id"));
            c.addProperty("text", text);
            c.addProperty("created_on", System.currentTimeMillis());
            c.addProperty("owner_type", 1);
            c.add("comment_owner", owner(b.client(r)));
            b.list("comments").add(c);
            f.addProperty("comments_count", f.get("comments_count").getAsInt() + 1);
            return c;
        })));
        b.route("PUT", "api/Comment", signedIn(r -> ownComment(b, r, r.obj().get("id").getAsInt(), c -> {
            c.add("text", r.obj().get("text"));
            return Backend.ok();
        })));
        b.route("DELETE", "api/Feed/App/DeleteComment/(\\d+)", signedIn(r -> ownComment(b, r, r.g(1), c -> {
            b.list("comments").remove(c);
            JsonObject f = b.byId("feeds", c.get("feed_id").getAsInt());
            f.addProperty("comments_count", f.get("comments_count").getAsInt() - 1);
            return Backend.ok();
        })));

        // posts of the signed-in client
        b.route("POST", "api/v2/Feed/App", signedIn(r -> {
            JsonObject s = b.db.getAsJsonObject("app_config").getAsJsonObject("settings"), body = r.obj(), f = new JsonObject();
            if (!s.get("can_user_post_feed").getAsBoolean()) {
                return Backend.error(403, "ERROR_POSTING_IS_NOT_ALLOWED");
            }
            f.addProperty("id", b.nextId("feeds"));
            f.addProperty("created_on", System.currentTimeMillis());
            f.addProperty("owner_type", 1);
            f.add("feed_owner", owner(b.client(r)));
            for (String k : new String[]{"description", "attachments", "open_graph"}) {
                f.add(k, body.get(k));
            }
            f.addProperty("likes_count", 0);
            f.addProperty("comments_count", 0);
            b.list("feeds").add(f);
            return f;
        }));
        // the edit model keeps its own camelCase keys; the answer carries the new description as its text
        b.route("PUT", "api/v2/Feed/Client", signedIn(r -> ownFeed(b, r, r.obj().get("id").getAsInt(), f -> {
            JsonObject body = r.obj();
            body.add("text", body.get("description"));
            f.add("description", body.get("description"));
            f.add("attachments", body.get("attachments"));
            f.add("open_graph", body.get("openGraph"));
            f.addProperty("is_edited", true);
            return body;
        })));
        b.route("DELETE", "api/v2/Feed/Client/(\\d+)", signedIn(r -> ownFeed(b, r, r.g(1), f -> {
            b.list("feeds").remove(f);
            return Backend.ok();
        })));

        b.route("POST", "api/Feed/App/AddReport", signedIn(r -> withFeed(b, r.obj().get("feed_id").getAsInt(), f -> {
            JsonObject rep = r.obj();
            rep.addProperty("id", b.nextId("reports"));
            rep.addProperty("client_id", r.clientId);
            b.list("reports").add(rep);
            return Backend.ok();
        })));

        // a linked page for the link preview of a new post
        b.route("GET", "page/(.+)", r -> new Backend.Resp(200, ("<html><head><meta property=\"og:title\" content=\"Page " + r.groups[1]
                + "\"><meta property=\"og:description\" content=\"About " + r.groups[1] + "\"><meta property=\"og:image\" content=\"http://127.0.0.1:"
                + b.port() + "/uploads/images/" + r.groups[1] + ".png\"><meta property=\"og:url\" content=\"http://127.0.0.1:" + b.port() + "/page/"
                + r.groups[1] + "\"></head><body>" + r.groups[1] + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html"));
    }

    private static Function<Backend.Req, Object> signedIn(Function<Backend.Req, Object> h) {
        return r -> r.clientId == null ? Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED") : h.apply(r);
    }

    private static Object withFeed(Backend b, int id, Function<JsonObject, Object> h) {
        JsonObject f = b.byId("feeds", id);
        return f == null ? Backend.error(404, "ERROR_FEED_NOT_FOUND") : h.apply(f);
    }

    private static Object ownFeed(Backend b, Backend.Req r, int id, Function<JsonObject, Object> h) {
        return withFeed(b, id, f -> "1".equals(f.get("owner_type").getAsString()) && f.getAsJsonObject("feed_owner").get("id").getAsInt() == r.clientId
                ? h.apply(f) : Backend.error(403, "ERROR_FEED_IS_NOT_YOURS"));
    }

    private static Object ownComment(Backend b, Backend.Req r, int id, Function<JsonObject, Object> h) {
        JsonObject c = b.byId("comments", id);
        if (c == null) {
            return Backend.error(404, "ERROR_COMMENT_NOT_FOUND");
        }
        return c.getAsJsonObject("comment_owner").get("id").getAsInt() == r.clientId ? h.apply(c) : Backend.error(403, "ERROR_COMMENT_IS_NOT_YOURS");
    }

    private static JsonObject like(Backend b, int feedId, Integer clientId) {
        for (JsonElement e : b.list("feed_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (clientId != null && l.get("feed_id").getAsInt() == feedId && l.get("client_id").getAsInt() == clientId) {
                return l;
            }
        }
        return null;
    }

    private static boolean fixed(JsonElement f) {
        JsonElement v = f.getAsJsonObject().get("is_fixed");
        return v != null && v.getAsBoolean();
    }

    private static JsonObject owner(JsonObject client) {
        JsonObject o = new JsonObject();
        o.add("id", client.get("id"));
        o.addProperty("user_name", client.get("first_name").getAsString() + " " + client.get("last_name").getAsString());
        o.add("image_name", client.get("image_name"));
        return o;
    }
}
