// Stand-in for the app's REST server, which is not available here: the in-memory state seeded from
// stubs/api/seed.json and the rules of every call APICallWebServices declares. Answers have the
// shape {"success", "status", "message", "data"} with the keys the app's model classes read.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class ApiState {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String GONE = "Ride is no longer available!";
    private static final int PAGE_SIZE = 10;
    /** Driver fields that register and update_profile take as sent. */
    private static final String[] PROFILE = {"name", "email", "phone_no", "dl_no", "company_id", "car_type", "car_id",
            "car_model_id", "car_licence_no", "color", "capacity", "air_bag", "ac", "seat_belt", "wifi",
            "account_name", "account_no", "bank_name", "ifsc_code", "lat", "lng", "device_token", "device_type"};
    /** Booking keys sent as "" when the booking has none yet. */
    private static final String[] BLANK = {"desti_location2", "desti_lat2", "desti_lng2", "a_distance", "a_time",
            "promocode", "promocode_amount", "voucher", "map_image"};

    private final JsonObject s;
    private final Map<String, ApiServer.Part> uploads = new HashMap<>();
    private String base = "";

    ApiState(Path seedFile) {
        try {
            s = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("images").entrySet()) {
            byte[] png = Base64.getDecoder().decode(e.getValue().getAsString());
            uploads.put(e.getKey(), new ApiServer.Part(e.getKey(), "image/png", png));
        }
    }

    JsonObject live() {
        return s;
    }

    synchronized JsonObject account(String email) {
        JsonObject d = find("drivers", o -> str(o, "email").equalsIgnoreCase(email));
        return d == null ? null : d.deepCopy();
    }

    synchronized ApiServer.Part upload(String name) {
        return uploads.get(name);
    }

    /** Runs one call (the path after "public/api/"); null when no such call exists. */
    synchronized JsonObject call(String ep, Map<String, String> f, Map<String, ApiServer.Part> files, String baseUrl) {
        base = baseUrl;
        switch (ep) {
            case "driver/login_email":
                return login(find("drivers", d -> str(d, "email").equalsIgnoreCase(f.getOrDefault("email", "").trim())),
                        f, "No driver account is registered with this email.");
            case "driver/login_phone":
                return login(find("drivers", d -> samePhone(str(d, "phone_no"), f.get("phone_no"))),
                        f, "No driver account is registered with this phone number.");
            case "driver/register": return register(f);
            case "driver/forgotpassword": return forgotPassword(f);
            case "driver/update_profile": return updateProfile(f, files);
            case "driver/onlinesetting": return setFlag(f, "is_online", "You are online now.", "You are offline now.");
            case "driver/getcompany": return ok("Companies", s.getAsJsonArray("companies"));
            case "user/notification": return setFlag(f, "is_notification", "Notifications turned on.", "Notifications turned off.");
            case "user/help": return help(f);
            case "user/edit_profile": return withDriver(f.get("user_id"), d -> ok("Profile", user(d)));
            case "user/logout": return withDriver(f.get("user_id"), d -> {
                d.addProperty("device_token", "");
                d.addProperty("is_online", 0);
                return ok("Logged out successfully.", null);
            });
            case "user/updatelatlng": return updateLatLng(f);
            case "user/verify_email": return verifyEmail(f);
            case "user/updatepassword": return updatePassword(f);
            case "user/update_device_token": return withDriver(f.get("user_id"), d -> {
                d.addProperty("device_token", f.getOrDefault("device_token", ""));
                d.addProperty("device_type", f.getOrDefault("device_type", "android"));
                return ok("Device token updated.", null);
            });
            case "user/notification_list": return withDriver(f.get("user_id"), d -> {
                JsonArray list = newestFirst(filter("notifications", n -> str(n, "user_id").equals(str(d, "id"))));
                return ok(list.size() == 0 ? "No notifications yet." : "Notifications", list);
            });
            case "car/getcartypes": return ok("Car types", s.getAsJsonArray("car_types"));
            case "car/getcar": return catalogue("car_brands", "car_type", f);
            case "car/getmodel": return catalogue("car_models", "car_id", f);
            case "cmspages": {
                JsonObject cms = s.getAsJsonObject("cms"), data = new JsonObject();
                for (String k : new String[]{"privacy", "terms", "faq"}) data.add(k, cms.get(k));
                return ok("Pages", data);
            }
            case "booking/general_settings": return ok("General settings", s.getAsJsonObject("settings"));
            case "booking/cancel_reasons": return ok("Cancel reasons", filter("cancel_reasons",
                    r -> str(r, "is_driver").equals(f.getOrDefault("is_driver", "1"))
                            && (!f.containsKey("after_accept") || str(r, "after_accept").equals(f.get("after_accept")))));
            case "booking/driver_dashboard": return withDriver(f.get("driver_id"), this::dashboard);
            case "booking/upcoming_ride": return withDriver(f.get("driver_id"), this::upcoming);
            case "booking/rideaccept": return withBooking(f, f.get("booking_id"), (d, b) -> accept(d, b));
            case "booking/ridereject": return withBooking(f, f.get("booking_id"), (d, b) -> reject(b, f));
            case "booking/imhere": return withBooking(f, f.get("booking_id"), (d, b) -> move(b, "accept", null, "im_here",
                    "The rider has been told that you have arrived."));
            case "booking/ridestart": return withBooking(f, f.get("booking_id"), (d, b) -> move(b, "accept", "start",
                    "ride_start_time", "Ride started."));
            case "booking/ridecomplete": return withBooking(f, f.get("booking_id"), (d, b) -> complete(b, f, files));
            case "booking/makepayment": return withBooking(f, f.get("booking_id"), (d, b) -> payment(d, b, f));
            case "booking/addrating": return withBooking(f, f.get("booking_id"), (d, b) -> rate(b, f));
            case "booking/driver_ride_detail": return withBooking(f, f.get("booking_id"), (d, b) -> ok("Ride details", booking(b)));
            case "booking/driver_ride_history": return withDriver(f.get("driver_id"), d -> history(d, f));
            case "booking/credit_history": return withDriver(f.get("driver_id"),
                    d -> ok("Credit history", newestFirst(filter("credit_history", e -> str(e, "driver_id").equals(str(d, "id"))))));
            case "booking/withdrawl_history": return withDriver(f.get("driver_id"),
                    d -> ok("Withdrawal history", newestFirst(filter("balance_history", e -> str(e, "driver_id").equals(str(d, "id"))))));
            case "booking/buy_credit": return withDriver(f.get("driver_id"), d -> buyCredit(d, f));
            case "booking/driver_withdrawl": return withDriver(f.get("driver_id"), d -> withdraw(d, f));
            default: return null;
        }
    }

    // ---- accounts ----

    private JsonObject login(JsonObject d, Map<String, String> f, String unknown) {
        if (d == null) return fail(unknown);
        if (!str(d, "password").equals(f.getOrDefault("password", ""))) return fail("The password is incorrect.");
        if (f.containsKey("device_token")) d.addProperty("device_token", f.get("device_token"));
        if (f.containsKey("device_type")) d.addProperty("device_type", f.get("device_type"));
        return ok("Logged in successfully.", user(d));
    }

    private JsonObject register(Map<String, String> f) {
        for (String k : new String[]{"name", "email", "password", "phone_no"}) {
            if (f.getOrDefault(k, "").trim().isEmpty()) return fail("The " + k.replace('_', ' ') + " is required.");
        }
        if (!f.get("email").contains("@")) return fail("The email is not valid.");
        if (find("drivers", d -> str(d, "email").equalsIgnoreCase(f.get("email").trim())) != null) {
            return fail("This email is already registered.");
        }
        if (find("drivers", d -> samePhone(str(d, "phone_no"), f.get("phone_no"))) != null) {
            return fail("This phone number is already registered.");
        }
        String bad = catalogueError(f);
        if (bad != null) return fail(bad);
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId("drivers"));
        for (String k : PROFILE) d.addProperty(k, f.getOrDefault(k, "").trim());
        d.addProperty("email", f.get("email").trim());
        d.addProperty("password", f.get("password"));
        d.addProperty("image", "");
        d.addProperty("rating", "0");
        for (String k : new String[]{"is_online", "is_email_verified", "is_mobile_verified"}) d.addProperty(k, 0);
        d.addProperty("is_notification", 1);
        s.getAsJsonArray("drivers").add(d);
        return ok("Registration successful. Please log in.", user(d));
    }

    private JsonObject forgotPassword(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim();
        JsonObject d = find("drivers", x -> (!email.isEmpty() && str(x, "email").equalsIgnoreCase(email))
                || samePhone(str(x, "phone_no"), f.get("phone_no")));
        if (d == null) return fail("No driver account is registered with these details.");
        mail(str(d, "email"), "Reset your password");
        return ok("Password reset instructions have been sent to " + str(d, "email") + ".", null);
    }

    private JsonObject updateProfile(Map<String, String> f, Map<String, ApiServer.Part> files) {
        return withDriver(f.get("user_id"), d -> {
            String email = f.getOrDefault("email", str(d, "email")).trim();
            if (!email.contains("@")) return fail("The email is not valid.");
            if (find("drivers", x -> x != d && str(x, "email").equalsIgnoreCase(email)) != null) {
                return fail("This email is already used by another account.");
            }
            String bad = catalogueError(f);
            if (bad != null) return fail(bad);
            if (!email.equalsIgnoreCase(str(d, "email"))) d.addProperty("is_email_verified", 0);
            if (f.containsKey("phone_no") && !samePhone(str(d, "phone_no"), f.get("phone_no"))) d.addProperty("is_mobile_verified", 0);
            for (String k : PROFILE) if (f.containsKey(k)) d.addProperty(k, f.get(k).trim());
            ApiServer.Part image = files.get("image");
            if (image != null) d.addProperty("image", store("profile_" + str(d, "id"), image));
            return ok("Profile updated successfully.", user(d));
        });
    }

    private JsonObject setFlag(Map<String, String> f, String key, String on, String off) {
        return withDriver(f.get("user_id"), d -> {
            String v = f.get(key);
            if (!"1".equals(v) && !"0".equals(v)) return fail(key + " must be 1 or 0.");
            d.addProperty(key, Integer.parseInt(v));
            return ok(v.equals("1") ? on : off, user(d));
        });
    }

    private JsonObject verifyEmail(Map<String, String> f) {
        return withDriver(f.get("user_id"), d -> {
            String email = f.getOrDefault("email", "").trim();
            if (!email.contains("@")) return fail("The email is not valid.");
            if (!email.equalsIgnoreCase(str(d, "email"))) return fail("Save this email in your profile before verifying it.");
            mail(email, "Verify your email");
            d.addProperty("is_email_verified", 1);
            return ok("A verification link has been sent to " + email + ".", null);
        });
    }

    private JsonObject updatePassword(Map<String, String> f) {
        return withDriver(f.get("user_id"), d -> {
            String next = f.getOrDefault("new_password", "");
            if (!str(d, "password").equals(f.getOrDefault("old_password", ""))) return fail("The old password is incorrect.");
            if (next.length() < 8) return fail("The new password must have at least 8 characters.");
            if (!next.equals(f.get("confirm_password"))) return fail("The new password and its confirmation differ.");
            d.addProperty("password", next);
            return ok("Password updated successfully.", null);
        });
    }

    private JsonObject updateLatLng(Map<String, String> f) {
        return withDriver(f.get("user_id"), d -> {
            Double lat = num(f.get("lat")), lng = num(f.get("lng"));
            if (lat == null || lng == null) return fail("lat and lng must be numbers.");
            d.addProperty("lat", f.get("lat").trim());
            d.addProperty("lng", f.get("lng").trim());
            return ok("Location updated.", null);
        });
    }

    private JsonObject help(Map<String, String> f) {
        JsonObject help = s.getAsJsonObject("cms").getAsJsonObject("help");
        String text = f.getOrDefault("message", "").trim();
        if (text.isEmpty()) return ok(str(help, "description"), help);
        return withDriver(f.get("user_id"), d -> {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", nextId("help_requests"));
            ticket.addProperty("user_id", str(d, "id"));
            ticket.addProperty("subject", f.getOrDefault("subject", ""));
            ticket.addProperty("message", text);
            ticket.addProperty("created_at", now());
            array("help_requests").add(ticket);
            return ok("Your request has been received (ticket #" + str(ticket, "id") + ").", ticket);
        });
    }

    // ---- rides ----

    private JsonObject dashboard(JsonObject d) {
        JsonObject data = new JsonObject();
        data.addProperty("credits", money(credits(d)));
        data.addProperty("balance", money(total("balance_history", d, "credit") - total("balance_history", d, "debit")));
        data.addProperty("bookings", filter("bookings", b -> mine(d, b) && str(b, "ride_status").equals("complete")).size());
        return ok("Dashboard", data);
    }

    /** The ride in progress, else (when online) the oldest ride offered to the driver. */
    private JsonObject upcoming(JsonObject d) {
        JsonObject b = find("bookings", x -> mine(d, x) && List.of("accept", "start", "payment_due").contains(str(x, "ride_status")));
        if (b == null && d.get("is_online").getAsInt() == 1) {
            b = find("bookings", x -> mine(d, x) && str(x, "ride_status").equals("booked"));
        }
        return b == null ? fail("No upcoming ride.") : ok("Upcoming ride", booking(b));
    }

    private JsonObject accept(JsonObject d, JsonObject b) {
        if (!str(b, "ride_status").equals("booked")) return fail(GONE);
        if (find("bookings", x -> mine(d, x) && List.of("accept", "start", "payment_due").contains(str(x, "ride_status"))) != null) {
            return fail("Finish your current ride before accepting another one.");
        }
        double min = num(str(s.getAsJsonObject("settings"), "min_credit"));
        if (credits(d) < min) return fail("You need at least " + money(min) + " credits to accept rides.");
        set(b, "accept", "ride_accept_time");
        return ok("Ride accepted.", booking(b));
    }

    private JsonObject reject(JsonObject b, Map<String, String> f) {
        if (!List.of("booked", "accept").contains(str(b, "ride_status"))) return fail(GONE);
        boolean auto = "true".equals(f.get("autoreject"));
        JsonObject reason = find("cancel_reasons", r -> str(r, "id").equals(f.get("reason")));
        b.addProperty("reject_reason", reason == null ? "" : str(reason, "name"));
        b.addProperty("autoreject", auto ? "1" : "0");
        set(b, "reject", null);
        return ok(auto ? "The ride was rejected automatically." : "Ride rejected.", null);
    }

    /** Moves a ride that is in status "from" to "to" (or keeps it, when to is null), stamping timeKey. */
    private JsonObject move(JsonObject b, String from, String to, String timeKey, String message) {
        if (!str(b, "ride_status").equals(from)) return fail(GONE);
        set(b, to == null ? from : to, timeKey);
        return ok(message, null);
    }

    private JsonObject complete(JsonObject b, Map<String, String> f, Map<String, ApiServer.Part> files) {
        if (!str(b, "ride_status").equals("start")) return fail(GONE);
        Double amount = num(f.get("amount"));
        if (amount == null || amount <= 0) return fail("Enter the fare of the ride.");
        for (String n : new String[]{"", "2"}) {
            if (f.containsKey("desti_location" + n)) b.addProperty("desti_location" + n, f.get("desti_location" + n));
            Double lat = num(f.get("desti_lat" + n)), lng = num(f.get("desti_lng" + n));
            if (lat != null && lng != null && (lat != 0 || lng != 0)) {
                b.addProperty("desti_lat" + n, f.get("desti_lat" + n));
                b.addProperty("desti_lng" + n, f.get("desti_lng" + n));
            }
        }
        double km = Directions.km(num(str(b, "source_lat")), num(str(b, "source_lng")), num(str(b, "desti_lat")), num(str(b, "desti_lng")));
        if (!str(b, "desti_lat2").isEmpty()) {
            km += Directions.km(num(str(b, "desti_lat")), num(str(b, "desti_lng")), num(str(b, "desti_lat2")), num(str(b, "desti_lng2")));
        }
        b.addProperty("a_distance", String.format(Locale.US, "%.1f", km));
        b.addProperty("amount", money(amount));
        b.addProperty("total_amount", money(amount));
        ApiServer.Part map = files.get("map_image");
        if (map != null) b.addProperty("map_image", store("map_" + str(b, "id"), map));
        set(b, "payment_due", "ride_end_time");
        b.addProperty("a_time", String.valueOf(Duration.between(LocalDateTime.parse(str(b, "ride_start_time"), TIME),
                LocalDateTime.parse(str(b, "ride_end_time"), TIME)).toMinutes()));
        return ok("Ride completed. Please collect " + money(amount) + ".", booking(b));
    }

    /** Payment closes the ride: the commission is taken from credits, a non-cash fare goes to the balance. */
    private JsonObject payment(JsonObject d, JsonObject b, Map<String, String> f) {
        if (!str(b, "ride_status").equals("payment_due")) return fail("No payment is due for this ride.");
        Double amount = f.containsKey("amount") ? num(f.get("amount")) : num(str(b, "amount"));
        if (amount == null || amount <= 0) return fail("The amount is not valid.");
        b.addProperty("amount", money(amount));
        b.addProperty("total_amount", money(amount));
        b.addProperty("voucher", f.getOrDefault("voucher", ""));
        set(b, "complete", null);
        double commission = amount * num(str(s.getAsJsonObject("settings"), "commission_percent")) / 100;
        ledger("credit_history", d, "debit", commission, str(b, "id"));
        if (!str(b, "payment_by").equals("1")) ledger("balance_history", d, "credit", amount, str(b, "id"));
        notify(d, "Payment received", "Payment of $" + money(amount) + " received for ride #" + str(b, "id") + ".",
                "completeRideNotify", str(b, "id"));
        return ok("Payment received.", null);
    }

    private JsonObject rate(JsonObject b, Map<String, String> f) {
        if (!List.of("payment_due", "complete").contains(str(b, "ride_status"))) return fail("Only a finished ride can be rated.");
        if (str(b, "rated").equals("1")) return fail("You have already rated this ride.");
        Double r = num(f.get("rating"));
        if (r == null || r < 1 || r > 5) return fail("The rating must be between 1 and 5.");
        b.addProperty("rated", "1");
        b.addProperty("driver_rating", f.get("rating"));
        b.addProperty("driver_comment", f.getOrDefault("comment", ""));
        JsonObject rider = find("riders", x -> str(x, "id").equals(str(b, "user_id")));
        if (rider != null) {
            int n = rider.get("rating_count").getAsInt();
            rider.addProperty("rating", String.format(Locale.US, "%.1f", (num(str(rider, "rating")) * n + r) / (n + 1)));
            rider.addProperty("rating_count", n + 1);
        }
        return ok("Thank you for rating the rider.", null);
    }

    private JsonObject history(JsonObject d, Map<String, String> f) {
        Double page = num(f.getOrDefault("page_no", "0"));
        if (page == null || page < 0) return fail("page_no must be 0 or more.");
        JsonArray all = newestFirst(filter("bookings", b -> mine(d, b))), out = new JsonArray();
        for (int i = page.intValue() * PAGE_SIZE; i < Math.min(all.size(), (page.intValue() + 1) * PAGE_SIZE); i++) {
            out.add(booking(all.get(i).getAsJsonObject()));
        }
        return ok(out.size() == 0 ? "No more rides." : "Ride history", out);
    }

    // ---- money ----

    private JsonObject buyCredit(JsonObject d, Map<String, String> f) {
        Double amount = num(f.get("amount"));
        if (amount == null || amount <= 0) return fail("The amount must be greater than zero.");
        ledger("credit_history", d, "credit", amount, "");
        notify(d, "Credits added", money(amount) + " credits were added to your account.", "adminNotify", "");
        return ok(money(amount) + " credits were added. You now have " + money(credits(d)) + " credits.", null);
    }

    private JsonObject withdraw(JsonObject d, Map<String, String> f) {
        Double amount = num(f.get("amount"));
        if (amount == null || amount <= 0) return fail("The amount must be greater than zero.");
        double free = total("balance_history", d, "credit") - total("balance_history", d, "debit") - total("balance_history", d, "requested");
        if (amount > free + 1e-9) return fail("Insufficient balance: you can withdraw up to $" + money(free) + ".");
        ledger("balance_history", d, "requested", amount, "");
        return ok("Your withdrawal request of $" + money(amount) + " has been sent.", null);
    }

    private double credits(JsonObject d) {
        return total("credit_history", d, "credit") - total("credit_history", d, "debit");
    }

    private double total(String ledger, JsonObject d, String type) {
        double sum = 0;
        for (JsonElement e : filter(ledger, x -> str(x, "driver_id").equals(str(d, "id")) && str(x, "type").equals(type))) {
            sum += num(str(e.getAsJsonObject(), "amount"));
        }
        return sum;
    }

    private void ledger(String name, JsonObject d, String type, double amount, String bookingId) {
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId(name));
        e.addProperty("driver_id", str(d, "id"));
        e.addProperty("type", type);
        e.addProperty("amount", money(amount));
        e.addProperty("booking_id", bookingId);
        e.addProperty("booking_date", LocalDate.now().toString());
        array(name).add(e);
    }

    // ---- output shapes ----

    /** The driver as ModelUser reads it: no password, brand and model names, absolute image URL. */
    private JsonObject user(JsonObject d) {
        JsonObject u = d.deepCopy();
        u.remove("password");
        JsonObject brand = find("car_brands", x -> str(x, "id").equals(str(d, "car_id")));
        JsonObject model = find("car_models", x -> str(x, "id").equals(str(d, "car_model_id")));
        u.addProperty("car_name", brand == null ? "" : str(brand, "name"));
        u.addProperty("car_model", model == null ? "" : str(model, "name"));
        u.addProperty("image", url(str(d, "image")));
        return u;
    }

    /** The booking as BookingData reads it: id and booking_id alike, the rider's details merged in. */
    private JsonObject booking(JsonObject b) {
        JsonObject o = b.deepCopy();
        for (String k : BLANK) if (!o.has(k)) o.addProperty(k, "");
        o.addProperty("booking_id", str(b, "id"));
        o.addProperty("rated", o.has("rated") ? str(b, "rated") : "0");
        o.addProperty("im_here", o.has("im_here") ? "1" : "0");
        o.addProperty("map_image", url(str(o, "map_image")));
        o.addProperty("payment_by_name", str(s.getAsJsonObject("payment_methods"), str(b, "payment_by")));
        o.addProperty("user_current_location", str(b, "source_location"));
        o.addProperty("user_current_lat", str(b, "source_lat"));
        o.addProperty("user_current_lng", str(b, "source_lng"));
        JsonObject rider = find("riders", x -> str(x, "id").equals(str(b, "user_id")));
        if (rider != null) {
            o.addProperty("user_name", str(rider, "name"));
            o.addProperty("phone_no", str(rider, "phone_no"));
            o.addProperty("user_image", url(str(rider, "image")));
            o.addProperty("rating", str(rider, "rating"));
        }
        return o;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject r = answer(true, message);
        if (data != null) r.add("data", data.deepCopy());
        return r;
    }

    static JsonObject fail(String message) {
        return answer(false, message);
    }

    private static JsonObject answer(boolean success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("status", success ? 1 : 0);
        r.addProperty("message", message);
        return r;
    }

    // ---- helpers ----

    private interface DriverCall {
        JsonObject run(JsonObject driver);
    }

    private interface BookingCall {
        JsonObject run(JsonObject driver, JsonObject booking);
    }

    private JsonObject withDriver(String id, DriverCall call) {
        JsonObject d = find("drivers", x -> str(x, "id").equals(id));
        return d == null ? fail("Driver account not found.") : call.run(d);
    }

    /** The driver is driver_id, or user_id where the app sends the driver under that name (makepayment). */
    private JsonObject withBooking(Map<String, String> f, String bookingId, BookingCall call) {
        return withDriver(f.containsKey("driver_id") ? f.get("driver_id") : f.get("user_id"), d -> {
            JsonObject b = find("bookings", x -> str(x, "id").equals(bookingId) && mine(d, x));
            return b == null ? fail("Ride not found.") : call.run(d, b);
        });
    }

    private JsonObject catalogue(String list, String key, Map<String, String> f) {
        String v = f.get(key);
        if (v == null || v.isEmpty()) return fail("The " + key.replace('_', ' ') + " is required.");
        return ok("List", filter(list, x -> str(x, key).equals(v)));
    }

    /** Company, car type, brand (of that type) and model (of that brand) must exist when sent. */
    private String catalogueError(Map<String, String> f) {
        String type = f.get("car_type"), brand = f.get("car_id"), model = f.get("car_model_id"), company = f.get("company_id");
        if (company != null && find("companies", x -> str(x, "id").equals(company)) == null) return "Unknown company.";
        if (type != null && find("car_types", x -> str(x, "id").equals(type)) == null) return "Unknown car type.";
        if (brand != null && find("car_brands", x -> str(x, "id").equals(brand) && (type == null || str(x, "car_type").equals(type))) == null) {
            return "Unknown car brand for this car type.";
        }
        if (model != null && find("car_models", x -> str(x, "id").equals(model) && (brand == null || str(x, "car_id").equals(brand))) == null) {
            return "Unknown car model for this brand.";
        }
        return null;
    }

    private void set(JsonObject b, String status, String timeKey) {
        String t = now();
        b.addProperty("ride_status", status);
        if (timeKey != null) b.addProperty(timeKey, t);
        b.addProperty("updated_at", t);
    }

    private void notify(JsonObject d, String title, String message, String type, String bookingId) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId("notifications"));
        n.addProperty("user_id", str(d, "id"));
        n.addProperty("title", title);
        n.addProperty("message", message);
        n.addProperty("notify_type", type);
        n.addProperty("booking_id", bookingId);
        n.addProperty("created_at", now());
        array("notifications").add(n);
    }

    /** Mail cannot leave this machine, so sent mails are kept in the "outbox" list. */
    private void mail(String to, String subject) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("created_at", now());
        array("outbox").add(m);
    }

    private String store(String prefix, ApiServer.Part p) {
        boolean png = p.bytes.length > 4 && p.bytes[1] == 'P' && p.bytes[2] == 'N' && p.bytes[3] == 'G';
        String name = prefix + "_" + System.nanoTime() + (png ? ".png" : ".jpg");
        uploads.put(name, new ApiServer.Part(p.filename, png ? "image/png" : "image/jpeg", p.bytes));
        return "uploads/" + name;
    }

    private String url(String stored) {
        return stored.startsWith("uploads/") ? base + stored : stored;
    }

    private boolean mine(JsonObject d, JsonObject b) {
        return str(b, "driver_id").equals(str(d, "id"));
    }

    /** Phones match on their digits; a number typed without the country code matches its tail. */
    private static boolean samePhone(String stored, String typed) {
        String a = stored == null ? "" : stored.replaceAll("\\D", ""), b = typed == null ? "" : typed.replaceAll("\\D", "");
        return b.length() >= 8 && (a.equals(b) || a.endsWith(b) || b.endsWith(a));
    }

    private JsonArray array(String name) {
        if (!s.has(name)) s.add(name, new JsonArray());
        return s.getAsJsonArray(name);
    }

    private JsonObject find(String name, Predicate<JsonObject> p) {
        for (JsonElement e : array(name)) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private JsonArray filter(String name, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(name)) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonArray newestFirst(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        l.sort(Comparator.comparingLong((JsonElement e) -> Long.parseLong(str(e.getAsJsonObject(), "id"))).reversed());
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    private String nextId(String name) {
        long max = 0;
        for (JsonElement e : array(name)) max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Double num(String v) {
        try {
            return v == null ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
