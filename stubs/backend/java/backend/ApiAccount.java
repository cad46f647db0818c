// Stand-in for the app's backend: the account, profile and history endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

class ApiAccount {

    /** The client fields PUT Client/AppProfile may change. */
    private static final String[] EDITABLE = {"first_name", "last_name", "phone_number", "image_name", "cover_image_name",
            "gender", "birthday", "account_address", "account_settings"};
    /** The client fields PUT Client/ContactInfo may change. */
    private static final String[] CONTACT = {"first_name", "last_name", "phone_number", "email"};

    static void register(Backend b) {
        b.route("POST", "api/Token", r -> {
            Map<String, String> f = r.form();
            JsonObject c = b.find("clients", "email", f.get("username"));
            if (c == null || !c.has("password") || !c.get("password").getAsString().equals(f.get("password"))) {
                return Backend.error(400, "ERROR_WRONG_EMAIL_OR_PASSWORD");
            }
            return tokens(b, c.get("id").getAsInt());
        });
        b.route("POST", "api/account/register/(.+)", r -> {
            Map<String, String> f = r.form();
            String email = f.get("email");
            if (email == null || !email.contains("@") || f.get("Password") == null || f.get("Password").length() < 6) {
                return Backend.error(400, "ERROR_WRONG_EMAIL_OR_PASSWORD");
            }
            if (b.find("clients", "email", email) != null) {
                return Backend.error(400, "ERROR_EMAIL_IS_ALREADY_TAKEN");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("clients"));
            c.addProperty("email", email);
            c.addProperty("password", f.get("Password"));
            c.addProperty("device_id", r.groups[1]);
            b.list("clients").add(c);
            return tokens(b, c.get("id").getAsInt());
        });
        b.route("POST", "api/account/App/RefreshToken", r -> {
            JsonElement id = refreshTokens(b).remove(r.obj().get("token").getAsString());
            return id == null ? Backend.error(400, "ERROR_INVALID_REFRESH_TOKEN") : tokens(b, id.getAsInt());
        });
        b.route("POST", "api/account/App/ForgotPassword", r -> {
            String email = r.obj().get("email").getAsString();
            JsonObject c = b.find("clients", "email", email);
            if (c == null) {
                return Backend.error(404, "ERROR_EMAIL_NOT_FOUND");
            }
            String password = UUID.randomUUID().toString().substring(0, 8);
            c.addProperty("password", password);
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("text", "Your new password: " + password);
            b.list("mails").add(mail);
            return Backend.ok();
        });
        // Social login page: signs in the client linked to the provider and sends the browser on to the
        // app's redirect address with the tokens in the fragment.
        b.route("GET", "api/account/externalLogin", r -> {
            JsonObject link = b.find("social_logins", "provider", r.q("provider"));
            if (link == null || !String.valueOf(r.qInt("appId")).equals(b.db.getAsJsonObject("application").get("id").getAsString())) {
                return Backend.error(404, "ERROR_PROVIDER_NOT_FOUND");
            }
            JsonObject t = tokens(b, link.get("client_id").getAsInt());
            String to = r.q("redirectUrl") + "#access_token=" + t.get("access_token").getAsString()
                    + "&refresh_token=" + t.get("refresh_token").getAsString() + "&token_type=bearer";
            String page = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head>"
                    + "<body><a href=\"" + to + "\">Continue</a></body></html>";
            return new Backend.Resp(200, page.getBytes(StandardCharsets.UTF_8), "text/html");
        });
        b.route("GET", "api/Client/AppProfile", r -> b.client(r) == null ? unauthorized() : profile(b, b.client(r)));
        b.route("PUT", "api/Client/AppProfile", r -> {
            JsonObject c = b.client(r);
            if (c == null) {
                return unauthorized();
            }
            copy(r.obj(), c, EDITABLE);
            return profile(b, c);
        });
        b.route("PUT", "api/Client/ContactInfo", r -> {
            JsonObject c = b.client(r);
            if (c == null) {
                return unauthorized();
            }
            copy(r.obj(), c, CONTACT);
            return Backend.ok();
        });
        // Logout unregisters the device from the client's push notifications.
        b.route("POST", "api/Client/Logout", r -> {
            if (b.client(r) == null) {
                return unauthorized();
            }
            String deviceId = r.obj().get("device_id").getAsString();
            while (b.remove("devices", "device_id", deviceId)) {
            }
            return Backend.ok();
        });
        // Push registration (GCM token or Baidu ids) of this device, for the signed-in client if any.
        b.route("PUT", "api/Client/(DeviceToken|BaiduDevice)", r -> {
            JsonObject d = r.obj();
            b.remove("devices", "device_id", d.get("device_id").getAsString());
            if (b.client(r) != null) {
                d.add("client_id", b.client(r).get("id"));
            }
            b.list("devices").add(d);
            return Backend.ok();
        });
        // The device's last known place.
        b.route("PUT", "api/PushTracker/Location", r -> {
            JsonObject l = r.obj();
            b.remove("device_locations", "uniqueDeviceIdentifier", l.get("uniqueDeviceIdentifier").getAsString());
            b.list("device_locations").add(l);
            return Backend.ok();
        });
        ApiProfile.register(b);
    }

    /** A new access and refresh token of the client, as POST Token answers. */
    static JsonObject tokens(Backend b, int clientId) {
        String refresh = UUID.randomUUID().toString();
        refreshTokens(b).addProperty(refresh, clientId);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", b.login(clientId));
        t.addProperty("refresh_token", refresh);
        return t;
    }

    private static JsonObject refreshTokens(Backend b) {
        if (!b.db.has("refresh_tokens")) {
            b.db.add("refresh_tokens", new JsonObject());
        }
        return b.db.getAsJsonObject("refresh_tokens");
    }

    /** The client as Client/AppProfile shows it: no password, settings defaulted, the counters of the profile tabs. */
    static JsonObject profile(Backend b, JsonObject client) {
        JsonObject p = client.deepCopy();
        p.remove("password");
        if (!p.has("account_settings")) {
            p.add("account_settings", b.db.get("default_account_settings"));
        }
        int id = client.get("id").getAsInt(), posts = 0;
        for (JsonElement e : b.list("feeds")) {
            JsonObject f = e.getAsJsonObject();
            posts += f.has("feed_owner") && "1".equals(f.get("owner_type").getAsString()) && f.getAsJsonObject("feed_owner").get("id").getAsInt() == id ? 1 : 0;
        }
        p.addProperty("feeds_count", posts);
        p.addProperty("purchases_count", count(b, "purchases", id));
        p.addProperty("appointments_count", count(b, "bookings", id));
        p.addProperty("wishes_count", count(b, "wishes", id));
        return p;
    }

    private static int count(Backend b, String name, int clientId) {
        int n = 0;
        for (JsonElement e : b.list(name)) {
            JsonElement c = e.getAsJsonObject().get("client_id");
            n += c != null && !c.isJsonNull() && c.getAsInt() == clientId ? 1 : 0;
        }
        return n;
    }

    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String f : fields) {
            if (from.has(f) && !from.get(f).isJsonNull()) {
                to.add(f, from.get(f));
            }
        }
    }

    private static Backend.Resp unauthorized() {
        return Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED");
    }
}
