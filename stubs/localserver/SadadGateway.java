// Stands in for the Sadad payment gateway (the app's APIClient.getClientPayment base URL):
// sadad/verify and sadad/confirm, multipart forms. A billing stand-in: it refuses every payment
// unless the tests' localserver.Payments switched payments to paid.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class SadadGateway implements LocalServer.Endpoint {

    static final String REFUSED = "تم رفض عملية الدفع";

    private final LocalServer server;
    /** Verified payments waiting for their code: process id to amount. */
    private final Map<String, String> processes = new HashMap<>();

    SadadGateway(LocalServer server) {
        this.server = server;
    }

    void clear() {
        processes.clear();
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Request request) {
        switch (request.method + " " + request.path) {
            case "POST sadad/verify": {
                if (!server.paymentsPaid()) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", REFUSED);
                    JsonObject answer = new JsonObject();
                    answer.add("error", error);
                    return LocalServer.Reply.json(400, answer);
                }
                String processId = server.nextId();
                // Verify stores the amount and answers that a code was sent, but no code goes to
                // any phone, unlike the real gateway.
                processes.put(processId, request.form().get("amount"));
                JsonObject result = new JsonObject();
                result.addProperty("process_id", processId);
                JsonObject answer = status200("تم إرسال رمز التحقق إلى هاتفك");
                answer.add("result", result);
                return LocalServer.Reply.json(200, answer);
            }
            case "POST sadad/confirm": {
                // Confirm checks only the process id, never the entered code, unlike the real
                // gateway.
                if (!server.paymentsPaid() || processes.remove(request.form().get("process_id")) == null) {
                    JsonArray code = new JsonArray();
                    code.add(server.paymentsPaid() ? "رقم العملية غير صحيح" : REFUSED);
                    JsonObject fields = new JsonObject();
                    fields.add("code", code);
                    JsonObject error = new JsonObject();
                    error.add("fields", fields);
                    JsonObject answer = new JsonObject();
                    answer.add("error", error);
                    return LocalServer.Reply.json(400, answer);
                }
                return LocalServer.Reply.json(200, status200("تمت عملية الدفع بنجاح"));
            }
            default:
                return LocalServer.Reply.notFound(request);
        }
    }

    private static JsonObject status200(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", message);
        return answer;
    }
}
