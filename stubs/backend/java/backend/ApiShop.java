// Stand-in for the app's backend: the shop, cart, checkout and feedback endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

class ApiShop {

    static void register(Backend b) {
        // categories of a parent (none: the top level), each telling whether it has subcategories
        b.route("GET", "api/CategoryProduct/app/(\\d*)", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("shop_categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (String.valueOf(r.groups[1].isEmpty() ? null : r.g(1)).equals(str(c.get("parent_id")))) {
                    c.addProperty("is_any_sub_category", b.find("shop_categories", "parent_id", c.get("id").getAsInt()) != null);
                    out.add(c);
                }
            }
            return out;
        });
        b.route("GET", "api/v2/Product/App/ByCategory", r -> {
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : b.list("products")) {
                if (str(e.getAsJsonObject().get("category_id")).equals(r.q("categoryId"))) {
                    items.add(product(b, r, e.getAsJsonObject()));
                }
            }
            return Backend.page(items, r.qInt("id"), 10);
        });
        b.route("GET", "api/v2/Product/App/(\\d+)", r -> {
            JsonObject p = b.byId("products", r.g(1));
            return p == null ? Backend.error(404, "ERROR_PRODUCT_NOT_FOUND") : product(b, r, p);
        });

        // wishes of the signed-in client: {id, client_id, product_id}
        b.route("POST", "api/Wish", r -> {
            int productId = r.obj().get("product_id").getAsInt();
            if (b.client(r) == null) return Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED");
            if (b.byId("products", productId) == null) return Backend.error(404, "ERROR_PRODUCT_NOT_FOUND");
            if (wish(b, r.clientId, productId) == null) {
                JsonObject w = new JsonObject();
                w.addProperty("id", b.nextId("wishes"));
                w.addProperty("client_id", r.clientId);
                w.addProperty("product_id", productId);
                b.list("wishes").add(w);
            }
            return Backend.ok();
        });
        b.route("DELETE", "api/Wish/(\\d+)", r -> {
            if (b.client(r) == null) return Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED");
            JsonObject w = wish(b, r.clientId, r.g(1));
            if (w != null) b.list("wishes").remove(w);
            return Backend.ok();
        });

        b.route("POST", "api/Coupon/shop", r -> {
            JsonObject c = b.find("coupons", "code", r.q("couponCode"));
            if (c == null) return Backend.error(400, "ERROR_COUPON_CODE_IS_INVALID");
            JsonObject out = c.deepCopy();
            out.remove("code");
            out.remove("product_ids");
            JsonArray ids = new JsonArray();
            for (JsonElement id : r.json().getAsJsonArray()) {
                if (applies(c, id.getAsInt())) ids.add(id);
            }
            out.add("applicant_ids", ids);
            return out;
        });

        b.route("POST", "api/v2/Purchase/Create", r -> {
            if (b.client(r) == null) return Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED");
            return purchase(b, r);
        });
        ApiBooking.paymentPages(b, "pay", "purchases", "ERROR_PURCHASE_NOT_FOUND");

        b.route("GET", "api/Feedback/App/(\\d+)", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("feedback")) {
                if (e.getAsJsonObject().get("target").getAsInt() == r.g(1)) out.add(e);
            }
            return out;
        });
        b.route("POST", "api/Answer/Create", r -> {
            if (b.client(r) == null) return Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED");
            for (JsonElement e : r.obj().getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("id", b.nextId("answers"));
                a.addProperty("client_id", r.clientId);
                b.list("answers").add(a);
            }
            return Backend.ok();
        });
    }

    /** A product as the app reads it: its category name, is_wished for the caller, proposed products filled in from their ids. */
    private static JsonObject product(Backend b, Backend.Req r, JsonObject stored) {
        JsonObject p = stored.deepCopy();
        JsonObject category = b.byId("shop_categories", str(p.get("category_id")));
        p.add("category_name", category == null ? null : category.get("name"));
        p.addProperty("is_wished", r.clientId != null && wish(b, r.clientId, p.get("id").getAsInt()) != null);
        for (String list : new String[]{"additional_products", "products_for_set"}) {
            JsonArray out = new JsonArray();
            if (p.has(list + "_ids")) {
                for (JsonElement id : p.remove(list + "_ids").getAsJsonArray()) {
                    JsonObject o = b.byId("products", id.getAsInt());
                    JsonObject a = new JsonObject();
                    a.add("product_id", o.get("id"));
                    a.add("product_name", o.get("name"));
                    a.addProperty("is_visible", true);
                    for (String f : new String[]{"prices", "files", "dimensions", "is_discounted", "discount"}) {
                        if (o.has(f)) a.add(f, o.get(f));
                    }
                    out.add(a);
                }
            }
            p.add(list, out);
        }
        return p;
    }

    private static JsonObject wish(Backend b, int clientId, int productId) {
        for (JsonElement e : b.list("wishes")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("client_id").getAsInt() == clientId && w.get("product_id").getAsInt() == productId) return w;
        }
        return null;
    }

    /** A coupon without product_ids applies to the whole shop. */
    private static boolean applies(JsonObject coupon, int productId) {
        return !coupon.has("product_ids") || coupon.getAsJsonArray("product_ids").contains(new JsonPrimitive(productId));
    }

    /**
     * Prices the order from the stored products (dimension, percent discount, paid components beyond the
     * product's free ones), takes the coupon off and adds shipping, takes the stock and stores the purchase.
     */
    private static Object purchase(Backend b, Backend.Req r) {
        JsonObject req = r.obj();
        JsonObject currency = currency(b, b.client(r));
        int cur = currency.get("id").getAsInt();
        JsonObject coupon = req.has("couponCode") && !req.get("couponCode").isJsonNull()
                ? b.find("coupons", "code", req.get("couponCode").getAsString()) : null;
        if (req.has("couponCode") && !req.get("couponCode").isJsonNull() && coupon == null) {
            return Backend.error(400, "ERROR_COUPON_CODE_IS_INVALID");
        }
        JsonArray lines = new JsonArray();
        List<Runnable> takeStock = new ArrayList<>();
        double subtotal = 0, discount = 0;
        for (JsonElement e : req.getAsJsonArray("orderProducts")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject p = b.byId("products", o.get("product_id").getAsInt());
            if (p == null) return Backend.error(404, "ERROR_PRODUCT_NOT_FOUND");
            int qty = o.get("quantity").getAsInt();
            JsonObject stock = p;
            String stockField = "quantity";
            if (o.has("dimension_id") && !o.get("dimension_id").isJsonNull()) {
                stock = null;
                for (JsonElement d : p.getAsJsonArray("dimensions")) {
                    if (d.getAsJsonObject().get("id").getAsInt() == o.get("dimension_id").getAsInt()) stock = d.getAsJsonObject();
                }
                if (stock == null) return Backend.error(404, "ERROR_PRODUCT_NOT_FOUND");
                stockField = "quantity_value";
            }
            if (qty <= 0 || stock.get(stockField).getAsInt() < qty) return Backend.error(400, "ERROR_PRODUCT_IS_OUT_OF_STOCK");
            JsonObject s = stock;
            String f = stockField;
            takeStock.add(() -> s.addProperty(f, s.get(f).getAsInt() - qty));
            double unit = discounted(stock, cur);
            JsonArray parts = new JsonArray();
            int free = p.has("number_of_free_components") ? p.get("number_of_free_components").getAsInt() : 0;
            if (o.has("components")) {
                for (JsonElement ce : o.getAsJsonArray("components")) {
                    JsonObject pick = ce.getAsJsonObject();
                    JsonObject c = null;
                    for (JsonElement x : p.getAsJsonArray("components")) {
                        if (x.getAsJsonObject().get("product_id").getAsInt() == pick.get("product_id").getAsInt()) c = x.getAsJsonObject();
                    }
                    if (c == null) return Backend.error(404, "ERROR_PRODUCT_NOT_FOUND");
                    int n = pick.get("quantity").getAsInt(), freeHere = Math.min(free, n);
                    free -= freeHere;
                    double price = (n - freeHere) * price(c.getAsJsonArray("prices"), cur);
                    unit += price;
                    parts.add(line(c.get("product_name"), c.get("files"), currency, price, price, n, null));
                }
            }
            double total = unit * qty;
            double off = 0;
            if (coupon != null && coupon.get("type").getAsInt() == 0 && applies(coupon, p.get("id").getAsInt())) {
                off = coupon.has("percent_discount_amount") ? total * coupon.get("percent_discount_amount").getAsDouble() / 100
                        : Math.min(total, price(coupon.getAsJsonArray("discounts"), cur));
            }
            subtotal += total;
            discount += off;
            lines.add(line(p.get("name"), p.get("files"), currency, total, total - off, qty, parts));
        }
        if (lines.size() == 0) return Backend.error(400, "ERROR_CART_IS_EMPTY");
        JsonObject delivery = req.getAsJsonObject("delivery");
        double shipping = 0;
        if (delivery != null && delivery.get("delivery_type").getAsInt() == 0) {
            JsonObject provider = null;
            for (JsonElement e : b.db.getAsJsonObject("app_config").getAsJsonArray("delivery_providers")) {
                if (delivery.has("shipment_provider_id") && e.getAsJsonObject().get("id").getAsInt() == delivery.get("shipment_provider_id").getAsInt()) provider = e.getAsJsonObject();
            }
            if (provider == null || !delivery.has("address")) return Backend.error(400, "ERROR_DELIVERY_IS_INVALID");
            boolean freeShipping = provider.has("is_minimum_price_enabled") && provider.get("is_minimum_price_enabled").getAsBoolean()
                    && subtotal >= price(provider.getAsJsonArray("min_prices_for_free_shipping"), cur);
            shipping = freeShipping ? 0 : price(provider.getAsJsonArray("shipping_prices"), cur);
        }
        if (coupon != null && coupon.get("type").getAsInt() == 1) shipping = 0;
        takeStock.forEach(Runnable::run);

        int id = b.nextId("purchases");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("client_id", r.clientId);
        p.addProperty("ordered_date", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        p.addProperty("status", 0);
        p.add("products", lines);
        p.add("currency", currency);
        p.addProperty("price", subtotal - discount + shipping);
        p.addProperty("shipment_price", shipping);
        p.addProperty("discount", discount);
        for (String f : new String[]{"paymentType", "paymentProvider", "delivery", "comment", "couponCode"}) {
            if (req.has(f)) p.add(f.replaceAll("([A-Z])", "_$1").toLowerCase(), req.get(f));
        }
        p.addProperty("is_paid", false);
        b.list("purchases").add(p);

        // card payments go to the payment service the request names; cash needs nothing more
        JsonObject out = new JsonObject();
        int provider = req.has("paymentProvider") ? req.get("paymentProvider").getAsInt() : 0;
        if (req.get("paymentType").getAsInt() == 0) {
            if (provider == 5) {
                out.addProperty("parameters", "out_trade_no=" + id + "&total_amount=" + p.get("price").getAsDouble());
            } else {
                out.addProperty("redirect_url", "http://127.0.0.1:" + b.port() + "/pay/" + id);
            }
            out.addProperty("payment_provider_type", provider);
        }
        return out;
    }

    private static JsonObject line(JsonElement name, JsonElement files, JsonObject currency, double price, double withDiscount,
                                   int amount, JsonArray parts) {
        JsonObject l = new JsonObject();
        l.add("name", name);
        if (files != null && files.getAsJsonArray().size() > 0) {
            l.add("image_name", files.getAsJsonArray().get(0).getAsJsonObject().get("imageName"));
        }
        l.add("currency", currency);
        l.addProperty("price", price);
        l.addProperty("price_with_discount", withDiscount);
        l.addProperty("amount", amount);
        if (parts != null) l.add("product_components", parts);
        return l;
    }

    /** The client's chosen currency, else the app's default one. */
    private static JsonObject currency(Backend b, JsonObject client) {
        JsonArray all = b.db.getAsJsonObject("app_config").getAsJsonArray("currencies");
        JsonObject fallback = all.get(0).getAsJsonObject();
        Object chosen = client.has("account_settings") ? str(client.getAsJsonObject("account_settings").get("currency_id")) : null;
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(chosen)) return c;
            if (c.has("is_default") && c.get("is_default").getAsBoolean()) fallback = c;
        }
        return fallback;
    }

    /** The price in the currency of a product or dimension, less its percent discount. */
    private static double discounted(JsonObject o, int currencyId) {
        double price = price(o.getAsJsonArray("prices"), currencyId);
        boolean isDiscounted = o.has("is_discounted") && o.get("is_discounted").getAsBoolean();
        return isDiscounted ? price - price * o.get("discount").getAsDouble() / 100 : price;
    }

    private static double price(JsonArray prices, int currencyId) {
        if (prices != null) {
            for (JsonElement e : prices) {
                if (e.getAsJsonObject().get("currency_id").getAsInt() == currencyId) return e.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return 0;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }
}
