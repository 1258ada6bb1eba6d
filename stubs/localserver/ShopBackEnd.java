// Stands in for the shop back end (the app's APIClient.getClient base URL): products, wishlist,
// cart, promo codes, addresses, user data, orders and product codes, plus the e-mail sending
// endpoint and the product image service that live on the same back end.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopBackEnd implements LocalServer.Endpoint {

    /** An 8x8 grey PNG, the picture of every product. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

    /** One mail the back end was asked to send. */
    public static class Mail {
        public final String to, subject, body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    private final LocalServer server;
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> promos = new ArrayList<>();
    private final Map<String, JsonObject> productCodes = new HashMap<>();
    private final Set<String> wishlist = new HashSet<>();
    private final List<JsonObject> cart = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final Map<String, JsonObject> userData = new HashMap<>();
    private final List<JsonObject> orderLines = new ArrayList<>();
    private final List<Mail> mails = new ArrayList<>();

    ShopBackEnd(LocalServer server) {
        this.server = server;
    }

    /** type is "Product", "Local Cards" or "International Cards"; price a number as text. */
    public void addProduct(String id, String name, String price, String type, String companyName,
                           int quantity, boolean available, boolean active) {
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("name", name);
        product.addProperty("price", price);
        product.addProperty("type", type);
        product.addProperty("companyName", companyName);
        product.addProperty("quantity", quantity);
        product.addProperty("isavilable", available);
        product.addProperty("isactive", active);
        synchronized (server) {
            products.add(product);
        }
    }

    /** percentage is a number as text, e.g. "10". */
    public void addPromo(String code, String percentage) {
        JsonObject promo = new JsonObject();
        promo.addProperty("code", code);
        promo.addProperty("persentage", percentage);
        synchronized (server) {
            promo.addProperty("id", server.nextId());
            promos.add(promo);
        }
    }

    /** The code handed to whoever ordered the product. */
    public void addProductCode(String productId, String name, String code) {
        JsonObject productCode = new JsonObject();
        productCode.addProperty("name", name);
        productCode.addProperty("code", code);
        synchronized (server) {
            productCodes.put(productId, productCode);
        }
    }

    public List<Mail> mails() {
        synchronized (server) {
            return new ArrayList<>(mails);
        }
    }

    /** What userdata/add stored for this user, or null. */
    public JsonObject userData(String userId) {
        synchronized (server) {
            return userData.get(userId);
        }
    }

    void clear() {
        products.clear();
        promos.clear();
        productCodes.clear();
        wishlist.clear();
        cart.clear();
        addresses.clear();
        userData.clear();
        orderLines.clear();
        mails.clear();
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Request request) {
        switch (request.method + " " + request.path) {
            case "GET product/getproducts":
                return getProducts(request);
            case "GET product/isavilable": {
                JsonObject product = product(request.query("productId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Product_is_avilable", product != null && product.get("isavilable").getAsBoolean()
                        && product.get("quantity").getAsInt() > 0);
                return LocalServer.Reply.json(200, answer);
            }
            case "POST wishlist/add":
                wishlist.add(request.query("userId") + "/" + request.query("productId"));
                return LocalServer.Reply.response(true);
            case "DELETE wishlist/delete":
                return LocalServer.Reply.response(wishlist.remove(request.query("userId") + "/" + request.query("productId")));
            case "POST card/add":
                return addToCart(request.json());
            case "GET card/getCard": {
                JsonArray lines = new JsonArray();
                for (JsonObject item : cart) {
                    if (item.get("userId").getAsString().equals(request.query("userId"))) {
                        JsonArray line = new JsonArray();
                        line.add(item);
                        line.add(productFor(item.get("productId").getAsString(), request.query("userId")));
                        lines.add(line);
                    }
                }
                return LocalServer.Reply.data(lines);
            }
            case "DELETE card/deleteCard":
                if (cart.removeIf(item -> item.get("id").getAsString().equals(request.query("cardProductId"))))
                    return LocalServer.Reply.response(true);
                return LocalServer.Reply.notFound(request);
            case "GET promo/getpromo": {
                JsonArray found = new JsonArray();
                for (JsonObject promo : promos) {
                    if (promo.get("code").getAsString().equals(request.query("code"))) found.add(promo);
                }
                return LocalServer.Reply.data(found);
            }
            case "POST address/add": {
                JsonObject address = request.json();
                address.addProperty("id", server.nextId());
                addresses.add(address);
                return LocalServer.Reply.response(true);
            }
            case "GET address/getaddress":
                return LocalServer.Reply.data(ofUser(addresses, request.query("userId")));
            case "POST userdata/add": {
                JsonObject user = request.json();
                userData.put(LocalServer.text(user, "userId"), user);
                return LocalServer.Reply.response(true);
            }
            case "POST order/add":
                return addOrder(request.json());
            case "GET order/getOrder":
                return getOrders(request);
            case "GET product/getproductcode":
                return getProductCode(request);
            case "POST notificationservices/sendemail": {
                Map<String, String> form = request.form();
                mails.add(new Mail(form.get("mail"), form.get("subject"), form.get("body")));
                JsonObject answer = new JsonObject();
                answer.addProperty("isSended", true);
                return LocalServer.Reply.json(200, answer);
            }
            case "GET imageservices/getimage":
                return new LocalServer.Reply(200, "image/png", PLACEHOLDER_PNG);
            default:
                return LocalServer.Reply.notFound(request);
        }
    }

    private LocalServer.Reply getProducts(LocalServer.Request request) {
        String name = request.query("productName"), company = request.query("companyName"), type = request.query("type");
        int size = Integer.parseInt(request.query("pagesize"));
        int skip = (Integer.parseInt(request.query("pagenumber")) - 1) * size;
        JsonArray found = new JsonArray();
        for (JsonObject product : products) {
            if (contains(product, "name", name) && contains(product, "companyName", company)
                    && (type == null || type.isEmpty() || type.equals(product.get("type").getAsString()))
                    && skip-- <= 0 && found.size() < size) {
                found.add(productFor(product.get("id").getAsString(), request.query("userId")));
            }
        }
        return LocalServer.Reply.data(found);
    }

    private static boolean contains(JsonObject product, String key, String part) {
        return part == null || product.get(key).getAsString().toLowerCase().contains(part.toLowerCase());
    }

    private JsonObject product(String id) {
        for (JsonObject product : products) {
            if (product.get("id").getAsString().equals(id)) return product;
        }
        return null;
    }

    /** The product as this user sees it, with its wish mark. */
    private JsonObject productFor(String id, String userId) {
        JsonObject product = product(id).deepCopy();
        product.addProperty("wish", wishlist.contains(userId + "/" + id));
        return product;
    }

    private LocalServer.Reply addToCart(JsonObject input) {
        String userId = input.get("userId").getAsString(), productId = input.get("productId").getAsString();
        if (product(productId) == null) return LocalServer.Reply.json(404, new JsonObject());
        int quantity = Integer.parseInt(input.get("quantity").getAsString());
        for (JsonObject item : cart) {
            if (item.get("userId").getAsString().equals(userId) && item.get("productId").getAsString().equals(productId)) {
                item.addProperty("amount", String.valueOf(Integer.parseInt(item.get("amount").getAsString()) + quantity));
                return LocalServer.Reply.response(true);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", server.nextId());
        item.addProperty("userId", userId);
        item.addProperty("productId", productId);
        item.addProperty("amount", String.valueOf(quantity));
        cart.add(item);
        return LocalServer.Reply.response(true);
    }

    private static JsonArray ofUser(List<JsonObject> rows, String userId) {
        JsonArray found = new JsonArray();
        for (JsonObject row : rows) {
            if (userId != null && userId.equals(LocalServer.text(row, "userId"))) found.add(row);
        }
        return found;
    }

    /**
     * One order line per product of cartJson, each carrying the order's fields; the ordered
     * products leave the user's cart. An order without products, or with an unknown one, is
     * refused with response=false.
     */
    private LocalServer.Reply addOrder(JsonObject order) {
        JsonArray items = order.has("cartJson") ? order.getAsJsonArray("cartJson") : new JsonArray();
        if (items.size() == 0) return LocalServer.Reply.response(false);
        for (JsonElement item : items) {
            if (product(LocalServer.text(item.getAsJsonObject(), "product_id")) == null) return LocalServer.Reply.response(false);
        }
        String orderId = server.nextId(), userId = LocalServer.text(order, "userId");
        for (JsonElement item : items) {
            JsonObject line = order.deepCopy();
            line.remove("cartJson");
            line.addProperty("id", server.nextId());
            line.addProperty("orderId", orderId);
            line.addProperty("productId", LocalServer.text(item.getAsJsonObject(), "product_id"));
            line.addProperty("price", LocalServer.text(item.getAsJsonObject(), "price"));
            line.addProperty("quantity", LocalServer.text(item.getAsJsonObject(), "quantity"));
            orderLines.add(0, line);
            cart.removeIf(row -> row.get("userId").getAsString().equals(userId)
                    && row.get("productId").getAsString().equals(line.get("productId").getAsString()));
        }
        return LocalServer.Reply.response(true);
    }

    /** type "All" (or none) lists every line; orderBy PriceHigh or PriceLow sorts, else newest first. */
    private LocalServer.Reply getOrders(LocalServer.Request request) {
        String type = request.query("type"), orderBy = request.query("orderBy");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement line : ofUser(orderLines, request.query("userId"))) {
            JsonObject product = product(line.getAsJsonObject().get("productId").getAsString());
            if (type == null || type.equals("All") || type.equals(product.get("type").getAsString())) lines.add(line.getAsJsonObject());
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(line -> Double.parseDouble(line.get("price").getAsString()));
        if ("PriceLow".equals(orderBy)) lines.sort(byPrice);
        if ("PriceHigh".equals(orderBy)) lines.sort(byPrice.reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject line : lines) {
            JsonArray entry = new JsonArray();
            entry.add(line);
            entry.add(productFor(line.get("productId").getAsString(), request.query("userId")));
            answer.add(entry);
        }
        return LocalServer.Reply.data(answer);
    }

    /** The product's code, for a line of this user's order that holds the product; else null. */
    private LocalServer.Reply getProductCode(LocalServer.Request request) {
        for (JsonElement element : ofUser(orderLines, request.query("userId"))) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("id").getAsString().equals(request.query("orderDetailsId"))
                    && line.get("orderId").getAsString().equals(request.query("orderId"))
                    && line.get("productId").getAsString().equals(request.query("productId"))
                    && productCodes.containsKey(request.query("productId"))) {
                return LocalServer.Reply.data(productCodes.get(request.query("productId")));
            }
        }
        return LocalServer.Reply.data(JsonNull.INSTANCE);
    }
}
