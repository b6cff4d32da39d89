// Stand-in for the game's platform server that MSDKClient, ReportDataEvents and HttpRequest talk
// to: a small HTTP server (the JDK's built-in one) on this machine, at the address of the string
// resource platform_url. The tests and the start command call start(context).
package standin;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class PlatformServer {
    /** The report period, in seconds, the report endpoint hands the SDK ("tims"). */
    public static final String REPORT_PERIOD = "30";
    /** The answer code of an accepted event batch ("cent"). */
    public static final String REPORT_ACCEPTED = "10007";
    public static final String REPORT_REJECTED = "10001";

    /** The server of this JVM, kept across Robolectric's class loaders. */
    private static final String JVM_KEY = "standin.PlatformServer";
    private static final long BIND_WAIT_MS = 120000;

    private static HttpServer server;
    private static String baseUrl;
    private static final List<JsonObject> reportedEvents = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** The endpoints: one line each. Endpoint classes of other areas live next to this one. */
    private static void routes(HttpServer server) {
        server.createContext("/report", new ReportEndpoint());
        server.createContext("/files/", new FileEndpoint());
        server.createContext("/nettest", new NetTestEndpoint());
        server.createContext("/account/", new AccountEndpoint());
        server.createContext("/server/", new GameServerEndpoint());
        server.createContext("/ip", new GameServerEndpoint());
        server.createContext("/pay/", new PayEndpoint());
        server.createContext("/faq", new FaqEndpoint());
    }

    /**
     * Starts the server at the address of platform_url unless it already runs, and returns that
     * address. While another process holds the port it waits (up to two minutes) for it.
     */
    public static synchronized String start(Context context) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        String url = context.getString(context.getResources().getIdentifier("platform_url", "string",
                context.getPackageName()));
        URI uri = URI.create(url);
        Object previous = System.getProperties().get(JVM_KEY);
        if (previous instanceof HttpServer) {
            // Started from another class loader of this JVM: this one takes over with its own classes.
            ((HttpServer) previous).stop(0);
        }
        long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
        HttpServer created;
        while (true) {
            try {
                created = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
        created.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "PlatformServer");
                thread.setDaemon(true);
                return thread;
            }
        }));
        routes(created);
        created.start();
        System.getProperties().put(JVM_KEY, created);
        server = created;
        baseUrl = url;
        return baseUrl;
    }

    /** The events the report endpoint accepted, oldest first. */
    public static List<JsonObject> reportedEvents() {
        return reportedEvents;
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * POST /report with a JSON array of events, each either an SDK event ("event" and "time") or
     * a typed record ("type" and "timestamp"). A well-formed batch is kept and answered with
     * {"cent":"10007","tims":period}; anything else gets status 400 and {"cent":"10001","msg":...}.
     */
    static class ReportEndpoint implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String problem = null;
            List<JsonObject> batch = new ArrayList<JsonObject>();
            if (!"POST".equals(exchange.getRequestMethod())) {
                problem = "POST only";
            } else {
                try {
                    JsonElement body = JsonParser.parseString(readBody(exchange));
                    if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                        problem = "not a batch of events";
                    } else {
                        for (JsonElement element : body.getAsJsonArray()) {
                            if (!isEvent(element)) {
                                problem = "malformed event " + element;
                                break;
                            }
                            batch.add(element.getAsJsonObject());
                        }
                    }
                } catch (RuntimeException e) {
                    problem = "not JSON";
                }
            }
            JsonObject answer = new JsonObject();
            if (problem != null) {
                answer.addProperty("cent", REPORT_REJECTED);
                answer.addProperty("msg", problem);
                sendJson(exchange, 400, answer);
                return;
            }
            reportedEvents.addAll(batch);
            answer.addProperty("cent", REPORT_ACCEPTED);
            answer.addProperty("tims", REPORT_PERIOD);
            sendJson(exchange, 200, answer);
        }

        private static boolean isEvent(JsonElement element) {
            if (!element.isJsonObject()) {
                return false;
            }
            JsonObject event = element.getAsJsonObject();
            if (event.has("type")) {
                return event.has("timestamp");
            }
            return event.has("event") && event.get("event").isJsonPrimitive()
                    && event.get("event").getAsString().length() > 0 && event.has("time");
        }
    }

    /** GET /files/logo.png: a small image to time a download with; other names are 404. */
    static class FileEndpoint implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"/files/logo.png".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, 0xE91E63);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        }
    }

    /**
     * GET /faq and /faq/question?gameId&lang&version: the FAQ and its ask-a-question page, plain
     * HTML made from the query.
     */
    static class FaqEndpoint implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            if (!"/faq".equals(path) && !"/faq/question".equals(path)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = new HashMap<String, String>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            String title = "/faq".equals(path) ? "FAQ" : "Ask a question";
            String html = "<!DOCTYPE html><html lang=\"" + escape(query.get("lang")) + "\"><head><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>Game " + escape(query.get("gameId"))
                    + ", version " + escape(query.get("version")) + "</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        private static String escape(String text) {
            return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** POST /nettest: answers {"received":body} to time a JSON round trip with. */
    static class NetTestEndpoint implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            JsonObject answer = new JsonObject();
            answer.addProperty("received", readBody(exchange));
            sendJson(exchange, 200, answer);
        }
    }
}
