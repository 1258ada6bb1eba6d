// Stands in for the prepaid cards store (the app's APIClient.getClientCardsStore base URL): client
// login, card companies and their cards, paying for a card through the store's Sadad checkout
// (api/verify, api/confirm: refused unless the tests' localserver.Payments switched payments to
// paid), and each client's card orders with their codes. Every route but api/login answers 401
// unless its bearer token is one that api/login issued.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Keeps companies, cards, logged-in clients, pending purchases and orders in memory, shared under
 * the LocalServer's lock, which the add methods take and the server's handler holds around answer.
 * A client first posts api/login, which gives it a fresh token and replaces any earlier entry with
 * the same id, so that id's older token stops being accepted. A purchase then takes two steps.
 * api/verify copies the card into a pending entry under a new numeric order id. api/confirm with
 * that id removes the entry and records an order, so confirming the same id twice gives 404.
 */
public class CardsStore implements LocalServer.Endpoint {

    private final LocalServer server;
    private final List<JsonObject> companies = new ArrayList<>();
    private final List<JsonObject> cards = new ArrayList<>();
    private final Map<String, JsonObject> clients = new HashMap<>();
    /** Verified card purchases waiting for their code, by order id. */
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();

    CardsStore(LocalServer server) {
        this.server = server;
    }

    /** kind is "local" or "national" (international). */
    public void addCompany(String id, String name, String kind, String image) {
        JsonObject company = new JsonObject();
        company.addProperty("id", id);
        company.addProperty("name", name);
        company.addProperty("kind", kind);
        company.addProperty("image", image);
        synchronized (server) {
            companies.add(company);
        }
    }

    /** id is a number (the app sends it back as a long); code is what the buyer receives. */
    public void addCard(String id, String companyId, String name, String price, String code, String image) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("company_id", companyId);
        card.addProperty("card_name", name);
        card.addProperty("card_price", price);
        card.addProperty("card_code", code);
        card.addProperty("card_image", image);
        synchronized (server) {
            cards.add(card);
        }
    }

    /** What api/login stored for this client (id, phone, email, name, password, access_token), or null. */
    public JsonObject client(String id) {
        synchronized (server) {
            return clients.get(id);
        }
    }

    void clear() {
        companies.clear();
        cards.clear();
        clients.clear();
        pending.clear();
        orders.clear();
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Request request) {
        if (!request.path.equals("api/login") && !issued(request.authorization)) {
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Unauthenticated.");
            return LocalServer.Reply.json(401, answer);
        }
        switch (request.method + " " + request.path) {
            case "POST api/login": {
                JsonObject client = request.json();
                client.addProperty("access_token", UUID.randomUUID().toString());
                clients.put(LocalServer.text(client, "id"), client);
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", client.get("access_token").getAsString());
                answer.addProperty("token_type", "bearer");
                return LocalServer.Reply.json(200, answer);
            }
            case "POST api/allcompanies":
                return LocalServer.Reply.data(array(companies));
            case "POST api/cardsbycompany": {
                JsonArray found = new JsonArray();
                for (JsonObject card : cards) {
                    if (card.get("company_id").getAsString().equals(LocalServer.text(request.json(), "id"))) {
                        JsonObject shown = card.deepCopy();
                        shown.remove("card_code");
                        found.add(shown);
                    }
                }
                return LocalServer.Reply.data(found);
            }
            case "POST api/clientorder": {
                JsonArray found = new JsonArray();
                for (JsonObject order : orders) {
                    if (order.get("clientid").getAsString().equals(LocalServer.text(request.json(), "clientid"))) found.add(order);
                }
                return LocalServer.Reply.data(found);
            }
            case "POST api/verify": {
                JsonObject input = request.json();
                JsonObject card = card(LocalServer.text(input, "card_id"));
                if (!server.paymentsPaid() || card == null)
                    return answer(card == null ? 404 : 400, false, card == null ? "البطاقة غير موجودة" : SadadGateway.REFUSED, null);
                String orderId = server.nextId();
                input.add("card", card);
                pending.put(orderId, input);
                return answer(200, true, "تم إرسال رمز التحقق إلى هاتفك", orderId);
            }
            case "POST api/confirm": {
                String orderId = LocalServer.text(request.json(), "order_id");
                if (!server.paymentsPaid()) return answer(400, false, SadadGateway.REFUSED, null);
                JsonObject purchase = pending.remove(orderId);
                if (purchase == null) return answer(404, false, "رقم الطلب غير صحيح", null);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                JsonObject order = new JsonObject();
                order.addProperty("id", orderId);
                order.addProperty("clientid", LocalServer.text(purchase, "client_id"));
                order.addProperty("created_at", format.format(new Date()));
                order.addProperty("card_price", purchase.getAsJsonObject("card").get("card_price").getAsString());
                order.add("cards", purchase.getAsJsonObject("card"));
                orders.add(order);
                return answer(200, true, "تمت عملية الدفع بنجاح", orderId);
            }
            default:
                return LocalServer.Reply.notFound(request);
        }
    }

    private boolean issued(String authorization) {
        for (JsonObject client : clients.values()) {
            if (("Bearer " + client.get("access_token").getAsString()).equals(authorization)) return true;
        }
        return false;
    }

    private JsonObject card(String id) {
        for (JsonObject card : cards) {
            if (card.get("id").getAsString().equals(id)) return card.deepCopy();
        }
        return null;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        return array;
    }

    /** The store's answer to a payment step: {"success", "message", "orderid"}. */
    private static LocalServer.Reply answer(int status, boolean success, String message, String orderId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        if (orderId != null) answer.addProperty("orderid", Long.parseLong(orderId));
        return LocalServer.Reply.json(status, answer);
    }
}
