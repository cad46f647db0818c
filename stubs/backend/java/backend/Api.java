// Stand-in for the app's backend: the endpoints the app calls, working on the in-memory data of Backend.
package backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class Api {

    static void register(Backend b) {
        ApiAccount.register(b);
        ApiFeed.register(b);
        ApiShop.register(b);
        ApiBooking.register(b);
        ApiChat.register(b);
        ApiInfo.register(b);
        // config
        b.route("GET", "api/Config/Menu", r -> b.db.get("menu_config"));
        b.route("GET", "api/Application/AppConfigV2/(\\d+)", r -> appScoped(b, r, "app_config"));
        b.route("GET", "api/Config/Login", r -> b.db.get("login_config"));

        // chat hub (the long-polling protocol of stubs/signalr)
        b.route("GET", "api/signalr/connect", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("connection_id", b.hub.connect(r.clientId));
            return o;
        });
        b.route("GET", "api/signalr/poll", r -> b.hub.known(r.q("id")) ? Hub.HOLD : Backend.error(404, "unknown connection"));
        b.route("POST", "api/signalr/disconnect", r -> {
            b.hub.disconnect(r.q("id"));
            return Backend.ok();
        });

        // uploaded files: a small solid picture for images, the stored bytes for anything uploaded
        b.route("GET", "uploads/(images|videos|sounds|files)/(.+)", r -> {
            byte[] stored = b.files.get(r.groups[2]);
            if (stored != null) {
                return new Backend.Resp(200, stored, "application/octet-stream");
            }
            return r.groups[1].equalsIgnoreCase("images") ? new Backend.Resp(200, picture(r.groups[2]), "image/png") : Backend.error(404, "no file");
        });
    }

    /** The object of a per-app section, or 404 when the app id is not this app's. */
    static Object appScoped(Backend b, Backend.Req r, String section) {
        if (r.g(1) != b.db.getAsJsonObject("application").get("id").getAsInt()) {
            return Backend.error(404, "ERROR_APPLICATION_NOT_FOUND");
        }
        return b.db.get(section);
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
