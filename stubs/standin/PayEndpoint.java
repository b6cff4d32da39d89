// Stand-in for the platform server's purchase report (part of PlatformServer's stand-in):
// POST /pay/report {"openId","serverId","roleId","productId","itemType","orderId","purchaseToken",
// "sandbox"} of a paid store purchase. A known product (stubs/standin/servers.json) and an order
// not reported before is recorded and answered {"code":1,"msg":"","orderId","productId","price",
// "currency"}; otherwise code 1006 (unknown product), 1007 (order reported already) or 1001.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayEndpoint implements HttpHandler {
    static final int UNKNOWN_PRODUCT = 1006;
    static final int ORDER_REPORTED = 1007;

    private static final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            JsonObject body = JsonParser.parseString(PlatformServer.readBody(exchange)).getAsJsonObject();
            String orderId = AccountEndpoint.str(body, "orderId");
            JsonObject product = GameServerEndpoint.data().getAsJsonObject("products")
                    .getAsJsonObject(AccountEndpoint.str(body, "productId"));
            synchronized (orders) {
                if (orderId.isEmpty() || AccountEndpoint.str(body, "openId").isEmpty()
                        || AccountEndpoint.str(body, "purchaseToken").isEmpty()) {
                    answer = AccountEndpoint.result(AccountEndpoint.BAD_REQUEST, "missing purchase data");
                } else if (product == null) {
                    answer = AccountEndpoint.result(UNKNOWN_PRODUCT, "unknown product");
                } else if (orders.containsKey(orderId)) {
                    answer = AccountEndpoint.result(ORDER_REPORTED, "order reported already");
                } else {
                    orders.put(orderId, body);
                    answer = AccountEndpoint.result(AccountEndpoint.SUCCESS, "");
                    answer.addProperty("orderId", orderId);
                    answer.addProperty("productId", AccountEndpoint.str(body, "productId"));
                    answer.add("price", product.get("price"));
                    answer.add("currency", product.get("currency"));
                }
            }
        } catch (RuntimeException e) {
            answer = AccountEndpoint.result(AccountEndpoint.BAD_REQUEST, "bad request");
        }
        PlatformServer.sendJson(exchange, 200, answer);
    }
}
