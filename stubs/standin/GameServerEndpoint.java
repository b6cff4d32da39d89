// Stand-in for the platform server's game server endpoints (part of PlatformServer's stand-in),
// from the data file stubs/standin/servers.json:
// POST /server/list: {"code":1,"msg":"","servers":[...]};
// POST /server/info {"serverId"}: {"code":1,"msg":"","server":{...}}, or code 1005 for an
// unknown id;
// POST /ip: {"code":1,"msg":"","ip"} with the caller's address as this server sees it; GET /ip:
// that address alone, as plain text.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GameServerEndpoint implements HttpHandler {
    static final int NO_SUCH_SERVER = 1005;

    /** The data file, relative to the project folder the tests and the start command run in. */
    static JsonObject data() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/standin/servers.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = PlatformServer.readBody(exchange);
        JsonObject answer = AccountEndpoint.result(AccountEndpoint.SUCCESS, "");
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        if ("/ip".equals(path) && "GET".equals(exchange.getRequestMethod())) {
            PlatformServer.send(exchange, 200, "text/plain", ip.getBytes(StandardCharsets.UTF_8));
            return;
        } else if ("/ip".equals(path)) {
            answer.addProperty("ip", ip);
        } else if ("/server/list".equals(path)) {
            answer.add("servers", data().get("servers"));
        } else {
            String id;
            try {
                id = AccountEndpoint.str(JsonParser.parseString(body).getAsJsonObject(), "serverId");
            } catch (RuntimeException e) {
                id = "";
            }
            answer = AccountEndpoint.result(NO_SUCH_SERVER, "no such server: " + id);
            for (JsonElement server : data().getAsJsonArray("servers")) {
                if (id.equals(AccountEndpoint.str(server.getAsJsonObject(), "serverId"))) {
                    answer = AccountEndpoint.result(AccountEndpoint.SUCCESS, "");
                    answer.add("server", server);
                }
            }
        }
        PlatformServer.sendJson(exchange, 200, answer);
    }
}
