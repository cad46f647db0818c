// Stand-in for the app's backend: uploads, the profile, device settings and the history lists of the signed-in client.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ApiProfile {

    private static final int PAGE = 10;

    static void register(Backend b) {
        // multipart uploads: each file part is stored in b.files and listed back
        b.route("POST", "api/Upload(/Video)?", r -> upload(b, r, r.groups[1] != null));

        b.route("PUT", "api/Client/ChangePassword", signedIn(r -> {
            JsonObject me = b.client(r), body = r.obj();
            if (!me.get("password").getAsString().equals(str(body, "old_password"))) {
                return Backend.error(400, "The current password is incorrect");
            }
            if (str(body, "new_password") == null || str(body, "new_password").isEmpty()) {
                return Backend.error(400, "The new password is empty");
            }
            me.addProperty("password", str(body, "new_password"));
            return Backend.ok();
        }));

        // settings of a device: the stored ones, else the defaults
        b.route("GET", "api/Settings/Device/([^/]+)", r -> {
            JsonObject all = b.db.has("device_settings") ? b.db.getAsJsonObject("device_settings") : new JsonObject();
            return all.has(r.groups[1]) ? all.get(r.groups[1]) : b.db.get("default_account_settings");
        });
        b.route("PUT", "api/Settings/Device/([^/]+)", r -> {
            if (!b.db.has("device_settings")) {
                b.db.add("device_settings", new JsonObject());
            }
            b.db.getAsJsonObject("device_settings").add(r.groups[1], r.obj());
            if (b.client(r) != null) {
                b.client(r).add("account_settings", r.obj());
            }
            return Backend.ok();
        });

        b.route("GET", "api/Client/Profile/(\\d+)", signedIn(r -> {
            JsonObject c = b.byId("clients", r.g(1));
            if (c == null) {
                return Backend.error(404, "ERROR_CLIENT_NOT_FOUND");
            }
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "first_name", "last_name", "image_name"}) {
                p.add(k, c.get(k));
            }
            JsonObject conversation = ApiChat.clientConversation(b, r.clientId, r.g(1));
            p.add("conversation", conversation == null ? null : ApiChat.view(b, conversation, r.clientId));
            return p;
        }));

        // posts of the client (or of anotherProfileClientId), newest first
        b.route("GET", "api/v2/Feed/Profile", signedIn(r -> {
            int owner = r.qInt("anotherProfileClientId") != null ? r.qInt("anotherProfileClientId") : r.clientId;
            List<JsonElement> posts = new ArrayList<>();
            for (JsonElement e : b.list("feeds")) {
                JsonObject o = e.getAsJsonObject().getAsJsonObject("feed_owner");
                if (o != null && o.get("id").getAsInt() == owner && "1".equals(str(e.getAsJsonObject(), "owner_type"))) {
                    posts.add(e);
                }
            }
            Collections.reverse(posts);
            return pageBy(posts, "id", r.qInt("feedId"));
        }));

        b.route("GET", "api/Purchase/MyPurchases", signedIn(r -> pageBy(mine(b, "purchases", r), "id", r.qInt("purchaseId"))));
        b.route("GET", "api/Purchase/(\\d+)", signedIn(r -> own(b.byId("purchases", r.g(1)), r)));

        b.route("GET", "api/v2/bookings/Profile", signedIn(r -> pageBy(mine(b, "bookings", r), "booking_info_id", r.qInt("bookingInfoId"))));
        b.route("GET", "api/v2/bookings/(\\d+)", signedIn(r -> own(b.find("bookings", "booking_info_id", r.g(1)), r)));
        // a decline cancels the booking while it is booked and still cancellable
        b.route("DELETE", "api/v2/bookings/([^/]+)", signedIn(r -> {
            Object o = own(b.find("bookings", "reference_number", r.groups[1]), r);
            if (!(o instanceof JsonObject)) {
                return o;
            }
            JsonObject booking = (JsonObject) o;
            if (!"0".equals(str(booking, "status")) || !booking.get("able_to_cancel").getAsBoolean()) {
                return Backend.error(400, "ERROR_BOOKING_CANNOT_BE_CANCELED");
            }
            booking.addProperty("status", "1");
            return Backend.ok();
        }));

        // wishes joined with their products, newest first; wish_id is the cursor
        b.route("GET", "api/Wish/Paginated", signedIn(r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : mine(b, "wishes", r)) {
                JsonObject w = e.getAsJsonObject(), p = b.byId("products", w.get("product_id").getAsInt()), row = new JsonObject();
                row.add("wish_id", w.get("id"));
                row.add("product_id", w.get("product_id"));
                row.add("name", p.get("name"));
                JsonArray files = p.getAsJsonArray("files");
                row.add("image_name", files == null || files.size() == 0 ? null : files.get(0).getAsJsonObject().get("imageName"));
                row.add("prices", p.get("prices"));
                rows.add(row);
            }
            return pageBy(rows, "wish_id", r.qInt("wishId"));
        }));
    }

    private static Function<Backend.Req, Object> signedIn(Function<Backend.Req, Object> h) {
        return r -> r.clientId == null ? Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED") : h.apply(r);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** Records of a collection that belong to the signed-in client, newest first. */
    private static List<JsonElement> mine(Backend b, String name, Backend.Req r) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : b.list(name)) {
            if (r.clientId.toString().equals(str(e.getAsJsonObject(), "client_id"))) {
                l.add(e);
            }
        }
        Collections.reverse(l);
        return l;
    }

    private static Object own(JsonObject o, Backend.Req r) {
        return o == null || !r.clientId.toString().equals(str(o, "client_id")) ? Backend.error(404, "ERROR_NOT_FOUND") : o;
    }

    /** A page of PAGE items after the one whose field equals after. */
    private static JsonObject pageBy(List<JsonElement> items, String field, Integer after) {
        int from = 0;
        for (int i = 0; after != null && i < items.size(); i++) {
            if (after.toString().equals(str(items.get(i).getAsJsonObject(), field))) {
                from = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        items.subList(from, Math.min(items.size(), from + PAGE)).forEach(data::add);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("is_last", from + PAGE >= items.size());
        return out;
    }

    private static Object upload(Backend b, Backend.Req r, boolean video) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        JsonArray out = new JsonArray();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : bm.find() ? body.split(Pattern.quote("--" + bm.group(1))) : new String[0]) {
            int h = part.indexOf("\r\n\r\n");
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!fm.find()) {
                continue;
            }
            String display = fm.group(1), name = UUID.randomUUID() + (display.contains(".") ? display.substring(display.lastIndexOf('.')) : "");
            b.files.put(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject f = new JsonObject();
            f.addProperty("file_name", name);
            f.addProperty("thumbnail", video ? name + ".png" : name);
            f.addProperty("display_name", display);
            out.add(f);
        }
        return out.size() == 0 ? Backend.error(400, "ERROR_NO_FILE") : out;
    }
}
