// Stand-in for the app's backend: the booking endpoints. Free times come from the staff's working hours
// ("staff": work_from, work_to, days_off as ISO weekdays) less the stored bookings still booked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class ApiBooking {

    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Minutes between two possible start times. */
    static final int STEP = 30;

    static void register(Backend b) {
        b.route("GET", "api/v2/categories", r -> b.list("booking_categories"));
        b.route("GET", "api/v2/appointments", r -> {
            JsonArray out = new JsonArray();
            b.list("services").forEach(s -> {
                if (s.getAsJsonObject().get("category_id").getAsString().equals(r.q("categoryId"))) {
                    out.add(s);
                }
            });
            return out;
        });
        b.route("GET", "api/v2/appointments/(\\d+)", r -> {
            JsonObject s = b.byId("services", r.g(1));
            if (s == null) {
                return Backend.error(404, "ERROR_APPOINTMENT_NOT_FOUND");
            }
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("type", s.get("type"));
            JsonArray staffs = new JsonArray();
            staffOf(b, s).forEach(staffs::add);
            o.add("staffs", staffs);
            return o;
        });
        b.route("POST", "api/v2/calendar/(\\d+)(/suggested)?", r -> {
            JsonObject s = b.byId("services", r.g(1));
            if (s == null) {
                return Backend.error(404, "ERROR_APPOINTMENT_NOT_FOUND");
            }
            JsonObject q = r.obj();
            JsonObject o = new JsonObject();
            o.add("days", days(b, s, chain(s, q), time(q.get("start_date")), time(q.get("end_date")), r.groups[2] != null));
            return o;
        });
        b.route("POST", "api/v2/calendar/(\\d+)/dates", r -> {
            JsonObject s = b.byId("services", r.g(1));
            if (s == null) {
                return Backend.error(404, "ERROR_APPOINTMENT_NOT_FOUND");
            }
            // The first three days of the month with a free time.
            JsonObject q = r.obj();
            LocalDateTime from = time(q.get("start_date"));
            JsonArray out = new JsonArray();
            for (JsonElement day : days(b, s, chain(s, q), from, from.plusMonths(1), false)) {
                if (out.size() < 3 && hasFree(day.getAsJsonObject().getAsJsonArray("sessions"))) {
                    JsonObject d = new JsonObject();
                    d.add("date", day.getAsJsonObject().get("date"));
                    out.add(d);
                }
            }
            return out;
        });
        b.route("POST", "api/Coupon/booking", r -> {
            JsonObject c = b.find("booking_coupons", "code", r.q("couponCode"));
            if (c == null) {
                return Backend.error(400, "ERROR_COUPON_CODE_IS_INVALID");
            }
            JsonObject o = c.deepCopy();
            JsonArray applicants = new JsonArray();
            r.json().getAsJsonArray().forEach(id -> {
                if (c.getAsJsonArray("service_ids").contains(id)) {
                    applicants.add(id);
                }
            });
            o.add("applicant_ids", applicants);
            return o;
        });
        b.route("POST", "api/v2/bookings/CreateBookingsWithInfo", r -> create(b, r));
        paymentPages(b, "pay/booking", "bookings", "ERROR_BOOKING_NOT_FOUND");
    }

    /** The booked service followed by the chosen additional services, each in the app's BookingService form. */
    static List<JsonObject> chain(JsonObject s, JsonObject q) {
        List<JsonObject> chain = new ArrayList<>();
        chain.add(s);
        JsonArray ids = q.has("additional_service_ids") ? q.getAsJsonArray("additional_service_ids") : new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement a : s.getAsJsonArray("additional_services")) {
                if (a.getAsJsonObject().get("id").equals(id)) {
                    chain.add(asService(s, a.getAsJsonObject()));
                }
            }
        }
        return chain;
    }

    static JsonObject asService(JsonObject main, JsonObject add) {
        JsonObject o = add.deepCopy();
        o.add("title", add.get("name"));
        o.add("type", main.get("type"));
        o.add("staff_ids", main.get("staff_ids"));
        return o;
    }

    /**
     * The days from start to end with their times: a single-service calendar lists the staff free at each
     * time ("sessions"); a suggested one books the whole chain in a row with one staff ("combinations").
     */
    static JsonArray days(Backend b, JsonObject s, List<JsonObject> chain, LocalDateTime from, LocalDateTime to, boolean suggested) {
        int total = chain.stream().mapToInt(c -> c.get("duration").getAsInt()).sum();
        LocalDateTime now = LocalDateTime.now();
        JsonArray days = new JsonArray();
        for (LocalDate d = from.toLocalDate(); d.atStartOfDay().isBefore(to); d = d.plusDays(1)) {
            TreeSet<LocalDateTime> starts = new TreeSet<>();
            for (JsonObject st : staffOf(b, s)) {
                if (works(st, d)) {
                    for (LocalDateTime t = d.atTime(hour(st, "work_from")); !t.plusMinutes(total).isAfter(d.atTime(hour(st, "work_to"))); t = t.plusMinutes(STEP)) {
                        starts.add(t);
                    }
                }
            }
            JsonArray items = new JsonArray();
            for (LocalDateTime t : starts) {
                if (t.isBefore(from) || !t.isBefore(to) || t.isBefore(now)) {
                    continue;
                }
                JsonArray free = new JsonArray();
                staffOf(b, s).stream().filter(st -> isFree(b, st, t, total)).forEach(free::add);
                JsonObject item = new JsonObject();
                JsonArray times = new JsonArray();
                JsonArray services = new JsonArray();
                JsonArray staffs = new JsonArray();
                LocalDateTime at = t;
                for (JsonObject c : chain) {
                    times.add(at.format(F));
                    services.add(c);
                    at = at.plusMinutes(c.get("duration").getAsInt());
                    if (suggested && free.size() > 0) {
                        staffs.add(free.get(0));
                    }
                }
                item.add("times", times);
                item.add("services", services);
                item.add("staffs", suggested ? staffs : free);
                item.addProperty("is_free", free.size() > 0);
                items.add(item);
            }
            if (items.size() > 0) {
                JsonObject day = new JsonObject();
                day.addProperty("date", d.atStartOfDay().format(F));
                day.add(suggested ? "combinations" : "sessions", items);
                days.add(day);
            }
        }
        return days;
    }

    static boolean hasFree(JsonArray items) {
        for (JsonElement i : items) {
            if (i.getAsJsonObject().get("is_free").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> staffOf(Backend b, JsonObject service) {
        List<JsonObject> out = new ArrayList<>();
        service.getAsJsonArray("staff_ids").forEach(id -> out.add(b.byId("staff", id.getAsInt())));
        return out;
    }

    static boolean works(JsonObject staff, LocalDate d) {
        for (JsonElement off : staff.getAsJsonArray("days_off")) {
            if (off.getAsInt() == d.getDayOfWeek().getValue()) {
                return false;
            }
        }
        return true;
    }

    static LocalTime hour(JsonObject staff, String field) {
        return LocalTime.parse(staff.get(field).getAsString());
    }

    /** Whether the staff works all of [t, t + minutes) and has no booked service overlapping it. */
    static boolean isFree(Backend b, JsonObject staff, LocalDateTime t, int minutes) {
        LocalDateTime end = t.plusMinutes(minutes);
        LocalDate d = t.toLocalDate();
        if (!works(staff, d) || t.isBefore(d.atTime(hour(staff, "work_from"))) || end.isAfter(d.atTime(hour(staff, "work_to")))) {
            return false;
        }
        for (JsonElement e : b.list("bookings")) {
            if (e.getAsJsonObject().get("status").getAsInt() != 0) {
                continue;
            }
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("appointment_services")) {
                JsonObject as = x.getAsJsonObject();
                if (as.get("staff_id").getAsInt() == staff.get("id").getAsInt()
                        && time(as.get("start_date")).isBefore(end) && t.isBefore(time(as.get("end_date")))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A service or an additional service (as a service) by id. */
    static JsonObject anyService(Backend b, int id) {
        for (JsonElement e : b.list("services")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() == id) {
                return s;
            }
            for (JsonElement a : s.getAsJsonArray("additional_services")) {
                if (a.getAsJsonObject().get("id").getAsInt() == id) {
                    return asService(s, a.getAsJsonObject());
                }
            }
        }
        return null;
    }

    /** The value in the currency, or 0 when the list has none in it. */
    static double value(JsonObject o, String field, int currencyId) {
        if (o.has(field)) {
            for (JsonElement p : o.getAsJsonArray(field)) {
                if (p.getAsJsonObject().get("currency_id").getAsInt() == currencyId) {
                    return p.getAsJsonObject().get("value").getAsDouble();
                }
            }
        }
        return 0;
    }

    /**
     * Stores the booking in the form of the app's AppointmentModel (status 0 booked, 1 canceled, 2 completed),
     * each appointment service also keeping its service_id and staff_id, with the client_id.
     */
    static Object create(Backend b, Backend.Req r) {
        JsonObject client = b.client(r);
        if (client == null) {
            return Backend.error(401, "ERROR_USER_IS_UNAUTHORIZED");
        }
        JsonObject q = r.obj();
        JsonObject payment = q.getAsJsonObject("payment");
        int currencyId = payment.get("currency_id").getAsInt();
        JsonObject currency = null;
        for (JsonElement c : b.db.getAsJsonObject("app_config").getAsJsonArray("currencies")) {
            if (c.getAsJsonObject().get("id").getAsInt() == currencyId) {
                currency = c.getAsJsonObject();
            }
        }
        JsonObject coupon = q.has("coupon_string") ? b.find("booking_coupons", "code", q.get("coupon_string").getAsString()) : null;
        if (currency == null || q.has("coupon_string") && coupon == null) {
            return Backend.error(400, currency == null ? "ERROR_CURRENCY_NOT_FOUND" : "ERROR_COUPON_CODE_IS_INVALID");
        }
        double price = 0, deposit = 0, discount = 0;
        int duration = 0;
        JsonArray services = new JsonArray();
        JsonArray staffs = new JsonArray();
        List<String> titles = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject s = anyService(b, entry.get("service_id").getAsInt());
            if (s == null) {
                return Backend.error(404, "ERROR_APPOINTMENT_NOT_FOUND");
            }
            int minutes = s.get("duration").getAsInt();
            LocalDateTime t = time(entry.get("start_time"));
            JsonObject staff = null;
            for (JsonObject st : staffOf(b, s)) {
                boolean chosen = entry.has("staff_id") ? st.get("id").equals(entry.get("staff_id")) : staff == null;
                if (chosen && !t.isBefore(LocalDateTime.now()) && isFree(b, st, t, minutes)) {
                    staff = st;
                }
            }
            if (staff == null) {
                return Backend.error(400, "ERROR_BOOKING_TIME_IS_NOT_AVAILABLE");
            }
            double p = value(s, "prices", currencyId);
            double off = coupon == null || !coupon.getAsJsonArray("service_ids").contains(s.get("id")) ? 0
                    : coupon.has("percent_discount_amount") ? p * coupon.get("percent_discount_amount").getAsDouble() / 100
                    : Math.min(p, value(coupon, "discounts", currencyId));
            price += p - off;
            discount += off;
            deposit += value(s, "deposits", currencyId);
            duration += minutes;
            titles.add(s.get("title").getAsString());
            JsonObject as = new JsonObject();
            as.add("name", s.get("title"));
            as.addProperty("duration", minutes);
            JsonObject asPrice = new JsonObject();
            asPrice.add("currency", currency);
            asPrice.addProperty("value", p - off);
            as.add("price", asPrice);
            as.addProperty("start_date", t.format(F));
            as.addProperty("end_date", t.plusMinutes(minutes).format(F));
            as.add("service_id", s.get("id"));
            as.add("staff_id", staff.get("id"));
            services.add(as);
            JsonObject asStaff = new JsonObject();
            asStaff.add("name", staff.get("name"));
            asStaff.add("image_name", staff.get("image"));
            staffs.add(asStaff);
        }
        // Every entry is checked before any is stored, so a taken time stores nothing.
        int id = b.nextId("bookings");
        JsonObject booking = new JsonObject();
        booking.addProperty("booking_info_id", id);
        booking.addProperty("booking_id", id);
        booking.addProperty("reference_number", "BK" + (1000 + id));
        JsonObject first = services.get(0).getAsJsonObject();
        JsonObject last = services.get(services.size() - 1).getAsJsonObject();
        booking.add("booking_date", first.get("start_date"));
        booking.addProperty("status", 0);
        booking.add("currency", currency);
        booking.addProperty("price", price);
        booking.addProperty("deposit", deposit);
        booking.addProperty("discount", discount);
        booking.addProperty("duration", duration);
        long cancelMs = b.db.getAsJsonObject("app_config").getAsJsonObject("settings").get("booking_cancellation_time_ms").getAsLong();
        booking.addProperty("able_to_cancel", Duration.between(LocalDateTime.now(), time(first.get("start_date"))).toMillis() > cancelMs);
        booking.add("appointment_services", services);
        booking.add("appointment_staffs", staffs);
        booking.add("id", booking.get("booking_info_id"));
        booking.add("client_id", client.get("id"));
        booking.add("comment", q.get("comment_string"));
        booking.add("payment", payment);
        boolean card = payment.get("payment_type").getAsString().equals("CREDIT_CARD");
        booking.addProperty("is_paid", !card);
        b.list("bookings").add(booking);

        JsonObject info = new JsonObject();
        info.add("reference", booking.get("reference_number"));
        info.addProperty("title", String.join(", ", titles));
        info.add("start_time", first.get("start_date"));
        info.add("end_time", last.get("end_date"));
        JsonObject out = new JsonObject();
        out.add("booking_confirm_info", info);
        if (card) {
            // the full price or the deposit is paid with the payment service the request names
            int provider = payment.get("payment_provider").getAsInt();
            JsonObject purchase = new JsonObject();
            double amount = payment.get("is_full_payment").getAsBoolean() ? price : deposit;
            if (provider == 5) {
                purchase.addProperty("parameters", "out_trade_no=" + booking.get("reference_number").getAsString() + "&total_amount=" + amount);
            } else {
                purchase.addProperty("redirect_url", "http://127.0.0.1:" + b.port() + "/pay/booking/" + id);
            }
            purchase.addProperty("payment_provider_type", provider);
            out.add("purchase_response", purchase);
        }
        return out;
    }

    /** The payment service's page of a purchase or booking: paying marks it paid, then redirects to the success address the app detects. */
    static void paymentPages(Backend b, String path, String collection, String notFound) {
        b.route("GET", path + "/(\\d+)", r -> page("<a id=\"pay\" href=\"/" + path + "/" + r.g(1) + "/pay\">Pay</a>"));
        b.route("GET", path + "/(\\d+)/pay", r -> {
            JsonObject paid = b.byId(collection, r.g(1));
            if (paid == null) return Backend.error(404, notFound);
            paid.addProperty("is_paid", true);
            Backend.Resp redirect = new Backend.Resp(302, new byte[0], "text/html");
            redirect.location = "/" + path + "/" + r.g(1) + "/success";
            return redirect;
        });
        b.route("GET", path + "/(\\d+)/success", r -> page("Payment approved"));
    }

    static Backend.Resp page(String body) {
        return new Backend.Resp(200, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
    }

    static LocalDateTime time(JsonElement e) {
        return LocalDateTime.parse(e.getAsString(), F);
    }
}
