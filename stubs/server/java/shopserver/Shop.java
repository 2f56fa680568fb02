// Stands in for the shop's server: its catalogue (from shop.json), customers and orders, kept in memory.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

final class Shop {
    private static final String[] SHIPPING = {"first_name", "last_name", "address_1", "address_2", "city", "state", "postcode", "country"};
    private static final String[] BILLING = {"first_name", "last_name", "address_1", "address_2", "city", "state", "postcode", "country", "email", "phone"};

    private final JsonObject data;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();

    Shop(JsonObject data) {
        this.data = data;
        for (JsonElement p : data.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
        }
        for (JsonElement c : data.getAsJsonArray("customers")) {
            signUp(c.getAsJsonObject());
        }
        for (JsonElement o : data.getAsJsonArray("orders")) {
            createOrder(o.getAsJsonObject(), null);
        }
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("message", message);
        return o;
    }

    /** Relative links of the data file ("images/..", "?p=1", also inside HTML) made absolute on base. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replaceAll("(^|=\")(images/|\\?)", "$1" + Matcher.quoteReplacement(base) + "$2"));
        }
        return e;
    }

    // --- catalogue ---

    JsonObject payload(String base) {
        JsonObject out = new JsonObject();
        out.add("logo", data.get("logo"));
        out.add("categories", categories());
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            list.add(product(p));
        }
        JsonObject ps = new JsonObject();
        ps.add("products", list);
        out.add("products", ps);
        JsonObject currency = data.getAsJsonObject("currency").deepCopy();
        currency.addProperty("shop_url_api", base);
        out.add("currency", currency);
        out.add("page_data", data.get("page_data"));
        return absolute(out, base).getAsJsonObject();
    }

    JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonObject p : products.values()) {
                if (p.getAsJsonArray("categories").contains(c.get("name"))) {
                    count++;
                }
            }
            c.addProperty("count", count);
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("product_categories", list);
        return out;
    }

    private static String price(JsonObject p) {
        String sale = str(p, "sale_price");
        return sale.isEmpty() ? str(p, "regular_price") : sale;
    }

    private JsonObject product(JsonObject p) {
        JsonObject out = p.deepCopy();
        String symbol = str(data.getAsJsonObject("currency"), "currency_format");
        boolean onSale = !str(p, "sale_price").isEmpty();
        out.addProperty("price", price(p));
        out.addProperty("on_sale", onSale);
        out.addProperty("price_html", onSale
                ? "<del>" + symbol + str(p, "regular_price") + "</del> <ins>" + symbol + price(p) + "</ins>"
                : symbol + price(p));
        JsonArray images = new JsonArray();
        for (JsonElement src : p.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("src", src);
            image.addProperty("position", images.size());
            images.add(image);
        }
        out.add("images", images);
        return out;
    }

    /**
     * Every post goes out in one array, whatever the request asks for; WordPress's posts endpoint
     * pages them, ten by default.
     */
    JsonArray posts(String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject post = new JsonObject();
            post.add("id", p.get("id"));
            post.add("date", p.get("date"));
            post.addProperty("link", "?p=" + p.get("id").getAsString());
            post.add("title", rendered(p.get("title")));
            post.add("content", rendered(p.get("content")));
            post.add("author", p.get("author"));
            if (p.has("image")) {
                JsonObject image = new JsonObject();
                image.add("source_url", p.get("image"));
                post.add("better_featured_image", image);
            }
            out.add(post);
        }
        return absolute(out, base).getAsJsonArray();
    }

    private static JsonObject rendered(JsonElement text) {
        JsonObject o = new JsonObject();
        o.add("rendered", text);
        return o;
    }

    JsonObject author(String id, String base) {
        for (JsonElement e : data.getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("link", "?author=" + id);
                return absolute(a, base).getAsJsonObject();
            }
        }
        return fail("Invalid user ID.");
    }

    // --- customers ---

    synchronized JsonObject signUp(JsonObject in) {
        String username = str(in, "username");
        String email = str(in, "email");
        if (username.isEmpty() || email.isEmpty() || str(in, "password").isEmpty()) {
            return fail("Username, email and password are required.");
        }
        for (JsonObject c : customers) {
            if (str(c, "username").equalsIgnoreCase(username)) {
                return fail("Sorry, that username already exists!");
            }
            if (str(c, "email").equalsIgnoreCase(email)) {
                return fail("An account is already registered with your email address.");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", customers.size() + 1);
        c.addProperty("email", email);
        c.addProperty("username", username);
        c.addProperty("password", str(in, "password"));
        c.addProperty("first_name", str(in, "first_name"));
        c.addProperty("last_name", str(in, "last_name"));
        c.add("billing_address", address(in.get("billing_address"), BILLING, new JsonObject(), email));
        c.add("shipping_address", address(in.get("shipping_address"), SHIPPING, new JsonObject(), email));
        customers.add(c);
        return answer(c);
    }

    synchronized JsonObject login(String user, String password) {
        for (JsonObject c : customers) {
            if ((str(c, "username").equalsIgnoreCase(user) || str(c, "email").equalsIgnoreCase(user))
                    && str(c, "password").equals(password)) {
                return answer(c);
            }
        }
        return fail("Invalid username or password.");
    }

    synchronized JsonObject update(String id, JsonObject in) {
        JsonObject c = customer(id);
        if (c == null) {
            return fail("Invalid customer ID.");
        }
        for (String key : new String[]{"first_name", "last_name"}) {
            if (in.has(key)) {
                c.addProperty(key, str(in, key));
            }
        }
        c.add("billing_address", address(in.get("billing_address"), BILLING, c.getAsJsonObject("billing_address"), str(c, "email")));
        c.add("shipping_address", address(in.get("shipping_address"), SHIPPING, c.getAsJsonObject("shipping_address"), str(c, "email")));
        return answer(c);
    }

    private JsonObject customer(String id) {
        for (JsonObject c : customers) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject answer(JsonObject customer) {
        JsonObject c = customer.deepCopy();
        c.remove("password");
        JsonObject message = new JsonObject();
        message.add("customer", c);
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.add("message", message);
        return o;
    }

    /** The given keys, each from the posted address, else the old one, else "" (billing email: the account's). */
    private static JsonObject address(JsonElement posted, String[] keys, JsonObject old, String email) {
        JsonObject in = posted != null && posted.isJsonObject() ? posted.getAsJsonObject() : new JsonObject();
        JsonObject out = new JsonObject();
        for (String key : keys) {
            String value = in.has(key) ? str(in, key) : str(old, key);
            out.addProperty(key, value.isEmpty() && key.equals("email") ? email : value);
        }
        return out;
    }

    // --- orders ---

    /** A paid order takes the id of its payment (the app's payment_id), kept as its transaction_id. */
    synchronized JsonObject createOrder(JsonObject in, String paymentId) {
        JsonArray items = in.getAsJsonArray("line_items");
        if (items == null || items.size() == 0) {
            return fail("The order has no line items.");
        }
        String customerId = in.has("customer_id") ? str(in, "customer_id") : "0";
        JsonObject customer = customer(customerId);
        if (!customerId.equals("0") && customer == null) {
            return fail("Invalid customer ID.");
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        int quantity = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = products.get(item.get("product_id").getAsInt());
            int q = item.get("quantity").getAsInt();
            if (p == null || q <= 0) {
                return fail("Invalid product or quantity: " + item);
            }
            double price = Double.parseDouble(price(p));
            JsonObject line = new JsonObject();
            line.addProperty("id", lines.size() + 1);
            line.add("product_id", p.get("id"));
            line.add("name", p.get("title"));
            line.addProperty("quantity", q);
            line.addProperty("price", money(price));
            line.addProperty("total", money(price * q));
            lines.add(line);
            total += price * q;
            quantity += q;
        }
        JsonObject pay = in.has("payment_details") ? in.getAsJsonObject("payment_details") : new JsonObject();
        boolean paid = str(pay, "paid").equals("true") || str(pay, "set_paid").equals("true");
        if (paid && (paymentId == null || paymentId.isEmpty())) {
            return fail("A paid order needs the id of its payment.");
        }
        String email = customer == null ? "" : str(customer, "email");
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("status", paid ? "processing" : "pending");
        order.add("currency", data.getAsJsonObject("currency").get("currency"));
        order.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        order.addProperty("total", money(total));
        order.addProperty("total_line_items_quantity", quantity);
        JsonObject payment = new JsonObject();
        payment.addProperty("method_id", str(pay, "method_id").isEmpty() ? "cod" : str(pay, "method_id"));
        payment.addProperty("method_title", str(pay, "method_title").isEmpty() ? "Cash On Delivery" : str(pay, "method_title"));
        payment.addProperty("paid", paid);
        if (paid) {
            payment.addProperty("transaction_id", paymentId);
        }
        order.add("payment_details", payment);
        order.add("billing_address", address(in.get("billing_address"), BILLING, new JsonObject(), email));
        order.add("shipping_address", address(in.get("shipping_address"), SHIPPING, new JsonObject(), email));
        order.addProperty("customer_id", Integer.parseInt(customerId));
        order.add("line_items", lines);
        orders.add(order);
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.add("order", order);
        return o;
    }

    synchronized JsonObject ordersOf(String customerId) {
        if (customer(customerId) == null) {
            return fail("Invalid customer ID.");
        }
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (str(orders.get(i), "customer_id").equals(customerId)) {
                list.add(orders.get(i));
            }
        }
        JsonObject byCustomer = new JsonObject();
        byCustomer.add("orders", list);
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.add("customer_orders", byCustomer);
        return o;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
