// Stand-in for the app's REST backend, used by the tests and by the README's start instructions.
// It is not part of the app: all state lives in memory and is lost when the server stops.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory REST backend answering the 17 calls of AppServerApi under /api/v1/ on 127.0.0.1.
 * Every answer is computed from what clients sent before; nothing is preloaded.
 */
public final class BackendServer {

    private static final String PREFIX = "/api/v1/";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final int INVITE_VOUCHER_AMOUNT = 10;
    /** Profile keys kept per user; they are also the LoggedUser JSON keys. */
    private static final List<String> PROFILE_KEYS = Arrays.asList("name", "email", "cpf",
            "android_token", "username", "address_zipcode", "address_street", "address_number",
            "address_aditional", "address_neighborhood", "address_city", "address_state");
    private static final Set<String> AUTH_ROUTES = new HashSet<>(Arrays.asList("GET user",
            "POST user", "POST room/create_room", "POST room/close_room", "POST store/buy",
            "GET user/vouchers/all", "GET user/vouchers", "GET user/orders", "GET user/sells",
            "GET user/sells_count", "GET user/inbox", "POST addresses"));
    private static final List<String> ADDRESS_KEYS = Arrays.asList("street", "number", "district",
            "city", "state", "complement", "postal_code", "merchant_tags");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> sellers;
    private final HttpServer http;
    private final ExecutorService executor;

    private final Map<String, User> usersByLogin = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByPublicId = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private int nextAddressId = 1;

    private BackendServer(Collection<String> sellers, int port) {
        this.sellers = new HashSet<>(sellers == null ? Collections.<String>emptySet() : sellers);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on a free loopback port; phones or Facebook user ids in sellers may create rooms. */
    public static BackendServer start(Collection<String> sellers) {
        return start(sellers, 0);
    }

    /** Starts on the given loopback port (0 picks a free one). */
    public static BackendServer start(Collection<String> sellers, int port) {
        return new BackendServer(sellers, port);
    }

    /** Base URL for the app, e.g. http://127.0.0.1:54321/api/v1/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Usage: BackendServer [--port=N] [--sellers=phoneOrFbId,...]; prints the base URL and blocks. */
    public static void main(String[] args) throws InterruptedException {
        int port = 0;
        List<String> sellers = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("--port=")) {
                port = Integer.parseInt(arg.substring("--port=".length()));
            } else if (arg.startsWith("--sellers=")) {
                for (String s : arg.substring("--sellers=".length()).split(",")) {
                    if (!s.trim().isEmpty()) {
                        sellers.add(s.trim());
                    }
                }
            } else {
                System.err.println("usage: BackendServer [--port=N] [--sellers=a,b]");
                System.exit(2);
            }
        }
        BackendServer server = start(sellers, port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String message, String userMessage) {
        return new Reply(code, obj("message", message, "user_message", userMessage));
    }

    private static Reply notFound() {
        return error(404, "Not found", "Recurso não encontrado.");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = handle(ex);
        } catch (JsonParseException | IllegalStateException | ClassCastException
                | NumberFormatException e) {
            reply = error(400, "Bad request: " + e.getMessage(), "Requisição inválida.");
        } catch (RuntimeException e) {
            reply = error(500, "Internal error: " + e, "Serviço indisponível no momento");
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) {
            return notFound();
        }
        String route = ex.getRequestMethod().toUpperCase(Locale.ROOT) + " "
                + path.substring(PREFIX.length()).replaceAll("/+$", "");
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        JsonObject body = readBody(ex);
        synchronized (this) {
            switch (route) {
                case "POST user/ak_register":
                    return register(body, "ak:" + require(body, "ak_user_id"), "invited_by");
                case "POST user/fb_register":
                    return register(body, "fb:" + require(body, "fb_user_id"), "invitedBy");
                case "GET postal-codes/search":
                    return searchPostalCode(query.get("postal_code"));
                case "GET room": // live rooms are shown to visitors too, who have no token
                    return listRooms();
                default:
                    break;
            }
            if (!AUTH_ROUTES.contains(route)) {
                return notFound();
            }
            User user = authorize(ex.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                return error(401, "Unauthorized", "Sua sessão expirou. Entre novamente.");
            }
            switch (route) {
                case "GET user": return ok(userJson(user));
                case "POST user": return updateUser(user, body);
                case "POST room/create_room": return createRoom(user, body);
                case "POST room/close_room": return closeRoom(user, body);
                case "POST store/buy": return buy(user, body);
                case "GET user/vouchers/all": return listVouchers(user, false);
                case "GET user/vouchers": return listVouchers(user, true);
                case "GET user/orders": return listOrders(user, true);
                case "GET user/sells": return listOrders(user, false);
                case "GET user/sells_count": return sellsCount(user, query.get("key"));
                case "GET user/inbox": return listInbox(user);
                case "POST addresses": return createAddress(body);
                default: return notFound();
            }
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(reader);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private User authorize(String header) {
        String bearer = "Bearer ";
        if (header == null || !header.regionMatches(true, 0, bearer, 0, bearer.length())) {
            return null;
        }
        return usersByToken.get(header.substring(bearer.length()).trim());
    }

    /** String value of a key, or null when absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String require(JsonObject o, String key) {
        String value = str(o, key);
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException("missing " + key);
        }
        return value;
    }

    /** JsonObject from alternating keys and values (String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            } else {
                o.addProperty(key, (String) value);
            }
        }
        return o;
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    // ---------------------------------------------------------------- state

    private static final class User {
        String login; // "ak:<ak_user_id>" or "fb:<fb_user_id>"
        String token, publicId, phone, deviceId, invitedBy;
        final Map<String, String> profile = new HashMap<>();
        final List<JsonObject> inbox = new ArrayList<>();
    }

    private static final class Room {
        String title, product, art, key;
        boolean live;
        int price, quantity, discountMax;
        User owner;
    }

    private static final class Voucher {
        String publicId, couponType, title;
        User owner;
        int amount;
        long createdAt, expiresAt;
        boolean used;

        String status(long now) {
            return used ? "used" : now > expiresAt ? "expired" : "valid";
        }
    }

    private static final class Order {
        String publicId, status, product, orderKey;
        User buyer, seller;
        int chargeValue;
        long createdAt;
    }

    private boolean canSell(User u) {
        return (u.phone != null && sellers.contains(u.phone))
                || (u.login.startsWith("fb:") && sellers.contains(u.login.substring(3)));
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("public_id", u.publicId);
        o.addProperty("phone", u.phone);
        for (String key : PROFILE_KEYS) {
            o.addProperty(key, u.profile.get(key));
        }
        o.addProperty("can_sell", canSell(u));
        o.addProperty("referral_url", "https://shop.example/invite?invitedby=" + u.publicId);
        return o;
    }

    private void addInbox(User u, String title, String description, String url) {
        u.inbox.add(obj("public_id", newId(8), "title", title, "description", description,
                "url", url, "created_at", iso(System.currentTimeMillis())));
    }

    // ---------------------------------------------------------------- users

    private Reply register(JsonObject b, String login, String inviterKey) {
        User u = usersByLogin.get(login);
        if (u == null) {
            u = new User();
            u.login = login;
            u.token = newId(24);
            u.publicId = newId(6);
            u.phone = str(b, "phone");
            u.profile.put("name", str(b, "name"));
            u.profile.put("email", str(b, "email"));
            u.invitedBy = str(b, inviterKey);
            usersByLogin.put(login, u);
            usersByToken.put(u.token, u);
            usersByPublicId.put(u.publicId, u);
            addInbox(u, "Bem-vindo!", "Que bom ter você aqui. Confira as salas ao vivo e aproveite.", null);
            User inviter = u.invitedBy == null ? null : usersByPublicId.get(u.invitedBy);
            if (inviter != null) {
                rewardInviter(inviter);
            }
        }
        if (str(b, "push_token") != null) {
            u.profile.put("android_token", str(b, "push_token"));
        }
        if (str(b, "device_id") != null) {
            u.deviceId = str(b, "device_id");
        }
        return ok(obj("user", userJson(u)));
    }

    private void rewardInviter(User inviter) {
        long now = System.currentTimeMillis();
        Voucher v = new Voucher();
        v.publicId = newId(8);
        v.owner = inviter;
        v.amount = INVITE_VOUCHER_AMOUNT;
        v.couponType = "reais";
        v.title = "Cupom de R$ " + INVITE_VOUCHER_AMOUNT + " por indicação";
        v.createdAt = now;
        v.expiresAt = now + 30 * DAY_MS;
        vouchers.put(v.publicId, v);
        addInbox(inviter, "Você ganhou um cupom!",
                "Um amigo se cadastrou com o seu convite. Seu cupom de R$ " + INVITE_VOUCHER_AMOUNT
                        + " vale por 30 dias.", null);
    }

    private Reply updateUser(User u, JsonObject b) {
        Set<String> sent = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                sent.add(e.getKey());
            }
        }
        String result = "success";
        if (sent.equals(Collections.singleton("push_token"))) {
            u.profile.put("android_token", str(b, "push_token"));
        } else {
            String username = str(b, "username");
            if (username != null && !username.isEmpty() && usernameTaken(u, username)) {
                result = "username_taken";
            } else {
                for (String key : PROFILE_KEYS) {
                    if (sent.contains(key)) {
                        u.profile.put(key, str(b, key));
                    }
                }
            }
        }
        return ok(obj("status", result, "user", userJson(u)));
    }

    private boolean usernameTaken(User self, String username) {
        for (User other : usersByLogin.values()) {
            if (other != self && username.equalsIgnoreCase(other.profile.get("username"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- rooms

    private JsonObject roomJson(Room r) {
        return obj("title", r.title, "product", r.product, "art", r.art, "live", r.live,
                "price", r.price, "key", r.key, "quantity", r.quantity, "discount_max", r.discountMax);
    }

    private Reply listRooms() {
        JsonArray list = new JsonArray();
        for (Room r : rooms.values()) {
            if (r.live) {
                list.add(roomJson(r));
            }
        }
        return ok(obj("rooms", list));
    }

    private Reply createRoom(User u, JsonObject b) {
        if (!canSell(u)) {
            return ok(obj("status", "not_allowed"));
        }
        String key = str(b, "key");
        if (key == null || key.trim().isEmpty() || num(b, "price") < 0 || num(b, "quantity") < 0) {
            return ok(obj("status", "invalid"));
        }
        if (rooms.containsKey(key)) {
            return ok(obj("status", "duplicated_key"));
        }
        Room r = new Room();
        r.title = str(b, "title");
        r.product = str(b, "product");
        r.art = str(b, "art");
        r.key = key;
        r.live = true;
        r.price = num(b, "price");
        r.quantity = num(b, "quantity");
        r.discountMax = Math.max(0, num(b, "discount_max"));
        r.owner = u;
        rooms.put(key, r);
        return ok(obj("status", "success"));
    }

    private Reply closeRoom(User u, JsonObject b) {
        Room r = rooms.get(str(b, "key"));
        if (r == null) {
            return ok(obj("status", "not_found"));
        }
        if (r.owner != u) {
            return ok(obj("status", "not_allowed"));
        }
        r.live = false;
        return ok(obj("status", "success"));
    }

    // ---------------------------------------------------------------- purchases

    private static boolean luhn(String number) {
        String digits = number == null ? "" : number.replace(" ", "");
        if (digits.isEmpty() || !digits.matches("[0-9]+")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static Reply buyError(String userMessage) {
        return ok(obj("status", "error", "user_message", userMessage));
    }

    private Reply buy(User u, JsonObject b) {
        JsonElement card = b.get("credit_card");
        if (card == null || !card.isJsonObject() || !luhn(str(card.getAsJsonObject(), "number"))) {
            return buyError("Cartão inválido");
        }
        JsonElement roomJson = b.get("room");
        Room r = roomJson != null && roomJson.isJsonObject()
                ? rooms.get(str(roomJson.getAsJsonObject(), "key")) : null;
        if (r == null) {
            return buyError("Sala não encontrada");
        }
        if (!r.live) {
            return buyError("Sala encerrada");
        }
        if (r.quantity <= 0) {
            return buyError("Produto esgotado");
        }
        long now = System.currentTimeMillis();
        Set<Voucher> chosen = new LinkedHashSet<>();
        JsonElement list = b.get("vouchers");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                Voucher v = e.isJsonObject() ? vouchers.get(str(e.getAsJsonObject(), "public_id")) : null;
                if (v == null || v.owner != u || !"valid".equals(v.status(now))) {
                    return buyError("Cupom inválido");
                }
                chosen.add(v);
            }
        }
        int discount = 0;
        for (Voucher v : chosen) {
            discount += v.amount;
        }
        discount = Math.min(discount, Math.min(r.discountMax, r.price));
        Order order = new Order();
        order.publicId = newId(8);
        order.buyer = u;
        order.seller = r.owner;
        order.chargeValue = (r.price - discount) * 100;
        order.status = "completed";
        order.product = r.product;
        order.orderKey = r.key;
        order.createdAt = now;
        orders.add(order);
        for (Voucher v : chosen) {
            v.used = true;
        }
        r.quantity--;
        addInbox(u, "Compra confirmada", String.format(Locale.ROOT, "Você comprou %s por R$ %d,%02d.",
                r.product, order.chargeValue / 100, order.chargeValue % 100), null);
        return ok(obj("status", "success", "user_message", "Compra realizada com sucesso!"));
    }

    private Reply listVouchers(User u, boolean validOnly) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Voucher v : vouchers.values()) {
            if (v.owner != u || (validOnly && !"valid".equals(v.status(now)))) {
                continue;
            }
            list.add(obj("public_id", v.publicId, "amount", v.amount, "status", v.status(now),
                    "coupon_type", v.couponType, "title", v.title, "created_at", iso(v.createdAt),
                    "expiration_date", iso(v.expiresAt)));
        }
        return ok(obj("vouchers", list));
    }

    /** The user's purchases (asBuyer) or the orders placed in the user's rooms. */
    private Reply listOrders(User u, boolean asBuyer) {
        JsonArray list = new JsonArray();
        for (Order order : orders) {
            if ((asBuyer ? order.buyer : order.seller) != u) {
                continue;
            }
            list.add(obj("public_id", order.publicId, "charge_value", order.chargeValue,
                    "status", order.status, "product", order.product, "order_key", order.orderKey,
                    "created_at", iso(order.createdAt)));
        }
        return ok(obj("orders", list));
    }

    private Reply sellsCount(User u, String key) {
        Room r = key == null ? null : rooms.get(key);
        if (r == null || r.owner != u) {
            return ok(obj("status", "not_found", "total", 0));
        }
        int total = 0;
        for (Order order : orders) {
            total += key.equals(order.orderKey) ? 1 : 0;
        }
        return ok(obj("status", "success", "total", total));
    }

    private Reply listInbox(User u) {
        JsonArray list = new JsonArray();
        for (int i = u.inbox.size() - 1; i >= 0; i--) {
            list.add(u.inbox.get(i));
        }
        return ok(obj("inboxes", list));
    }

    // ---------------------------------------------------------------- addresses

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private Reply createAddress(JsonObject b) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextAddressId++));
        for (String key : ADDRESS_KEYS) {
            JsonElement e = b.get(key);
            a.add(key, e == null ? null : e.deepCopy());
        }
        addresses.add(a);
        return ok(a);
    }

    private Reply searchPostalCode(String postalCode) {
        String wanted = digits(postalCode);
        for (int i = addresses.size() - 1; i >= 0 && !wanted.isEmpty(); i--) {
            JsonObject a = addresses.get(i);
            if (wanted.equals(digits(str(a, "postal_code")))) {
                return ok(a);
            }
        }
        return notFound();
    }
}
