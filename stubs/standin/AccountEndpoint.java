// Stand-in for the platform server's account endpoints (part of PlatformServer's stand-in), kept
// in memory:
// POST /account/login {"provider":4,"deviceId"} (guest: one account per device),
// {"provider":2|5,"identity","token"} (Facebook / Google: one account per identity),
// {"provider":3,"email","password"} (own account: registered on first use, then the password
// must match);
// POST /account/bind {"openId","token"} of the signed-in account plus a login body of provider
// 2, 3 or 5: the identity joins that account unless another account has it.
// Answers {"code":1,"msg":"","provider","openId","token","userName","isNew"}, each login with a
// new token, or {"code":<error>,"msg"}.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountEndpoint implements HttpHandler {
    static final int SUCCESS = 1;
    static final int BAD_REQUEST = 1001;
    static final int WRONG_PASSWORD = 1002;
    static final int ALREADY_BOUND = 1003;
    static final int NOT_SIGNED_IN = 1004;

    private static class Account {
        String openId;
        String token;
        String userName;
        String passwordHash;
    }

    /** Accounts by open id, and by "provider:identity" (device id, Facebook / Google id, e-mail). */
    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<String, Account> byIdentity = new HashMap<String, Account>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            JsonObject body = JsonParser.parseString(PlatformServer.readBody(exchange)).getAsJsonObject();
            synchronized (accounts) {
                answer = "/account/bind".equals(exchange.getRequestURI().getPath()) ? bind(body) : login(body);
            }
        } catch (RuntimeException e) {
            answer = result(BAD_REQUEST, "bad request");
        }
        PlatformServer.sendJson(exchange, 200, answer);
    }

    private static JsonObject login(JsonObject body) {
        int provider = body.has("provider") ? body.get("provider").getAsInt() : 0;
        String identity = identity(provider, body);
        if (identity == null) {
            return result(BAD_REQUEST, "missing sign-in data");
        }
        Account account = byIdentity.get(identity);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account();
            account.openId = UUID.randomUUID().toString().replace("-", "");
            account.userName = (provider == 3 ? str(body, "email").split("@")[0] : "Player" + account.openId.substring(0, 6));
            accounts.put(account.openId, account);
            byIdentity.put(identity, account);
            if (provider == 3) {
                account.passwordHash = hash(str(body, "password"));
            }
        } else if (provider == 3 && !hash(str(body, "password")).equals(account.passwordHash)) {
            return result(WRONG_PASSWORD, "wrong e-mail or password");
        }
        account.token = UUID.randomUUID().toString();
        return answer(account, provider, isNew);
    }

    private static JsonObject bind(JsonObject body) {
        Account account = accounts.get(str(body, "openId"));
        if (account == null || !account.token.equals(str(body, "token"))) {
            return result(NOT_SIGNED_IN, "not signed in");
        }
        int provider = body.has("provider") ? body.get("provider").getAsInt() : 0;
        String identity = provider == 4 ? null : identity(provider, body);
        if (identity == null) {
            return result(BAD_REQUEST, "missing sign-in data");
        }
        Account owner = byIdentity.get(identity);
        if (owner != null && owner != account) {
            return result(ALREADY_BOUND, "this account is already bound to another player");
        }
        byIdentity.put(identity, account);
        if (provider == 3) {
            account.passwordHash = hash(str(body, "password"));
        }
        return answer(account, provider, false);
    }

    /** "provider:identity" of a login body, or null when its data is missing. */
    private static String identity(int provider, JsonObject body) {
        String key;
        if (provider == 4) {
            key = str(body, "deviceId");
        } else if (provider == 2 || provider == 5) {
            key = str(body, "token").isEmpty() ? "" : str(body, "identity");
        } else if (provider == 3) {
            key = str(body, "password").isEmpty() || !str(body, "email").contains("@") ? "" : str(body, "email").toLowerCase();
        } else {
            return null;
        }
        return key.isEmpty() ? null : provider + ":" + key;
    }

    private static JsonObject answer(Account account, int provider, boolean isNew) {
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("provider", provider);
        answer.addProperty("openId", account.openId);
        answer.addProperty("token", account.token);
        answer.addProperty("userName", account.userName);
        answer.addProperty("isNew", isNew);
        return answer;
    }

    static JsonObject result(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
