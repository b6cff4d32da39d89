/*
 * HttpRequest is a singleton that owns a pool of daemon worker threads and a Handler on the main
 * looper. reportdata builds the URL from getPlatformUrl and the body from JsonUtil, then hands
 * them to postJsonRequest. postJsonRequest does the blocking connection, write and read on a pool
 * thread. Every outcome is posted back through mainHandler, so listeners can touch the UI.
 */
package com.cyvonor.pelmenex.net;

import android.os.Handler;
import android.os.Looper;

import com.cyvonor.pelmenex.constant.Constant;
import com.cyvonor.pelmenex.exp.util.ResUtil;
import com.cyvonor.pelmenex.intf.net.HttpListener;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * JSON POSTs to the platform server (or any URL), sent on a background thread. A 2xx answer whose
 * body is a JSON object goes to onResponse, anything else (no connection, another status, a body
 * that is not JSON) to onErrorResponse; both on the main thread.
 */
public class HttpRequest {
    private static final String TAG = HttpRequest.class.getName();
    /** The event report endpoint, under the platform server address (string resource platform_url). */
    private static final String REPORT_PATH = "report";
    /**
     * The timeout applies to connecting and to each wait for data. A stalled server therefore
     * fails after 15000 ms of silence with a timeout exception, which the catch below reports
     * through onErrorResponse.
     */
    private static final int TIMEOUT_MS = 15000;

    private static volatile HttpRequest instance;
    /**
     * A cached pool reuses an idle thread or starts a new one for each post. Requests therefore
     * run at the same time, and their answers can arrive in any order. Daemon threads do not keep
     * the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpRequest");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The Handler is built on Looper.getMainLooper, so the singleton can be created from any
     * thread and still deliver on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpRequest() {
    }

    public static HttpRequest getInstances() {
        // This is double-checked locking. The volatile field ensures that another thread sees
        // either null or a fully built instance.
        if (instance == null) {
            synchronized (HttpRequest.class) {
                if (instance == null) {
                    instance = new HttpRequest();
                }
            }
        }
        return instance;
    }

    /** The platform server address from the string resource platform_url, ending in "/". */
    public static String getPlatformUrl() {
        String url = ResUtil.getString(Constant.applicationContext, "platform_url");
        // A trailing slash is added only when it is missing, so REPORT_PATH is joined with exactly
        // one slash whether or not the resource ends in one.
        return url.endsWith("/") ? url : url + "/";
    }

    /** Posts a batch of stored events to the platform server's report endpoint. */
    public void reportdata(List<Map<String, Object>> reportDatas, HttpListener listener) {
        // Gson writes the list as a JSON array, so the request body is an array with one object
        // per stored event.
        postJsonRequest(getPlatformUrl() + REPORT_PATH, JsonUtil.objetcToJson(reportDatas), listener);
    }

    public void postJsonRequest(final String url, final String json, final HttpListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    // A null json sends an empty body rather than failing.
                    out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
                    // Closing the output stream finishes the body. getResponseCode then sends the
                    // request and waits for the status line.
                    out.close();
                    int code = conn.getResponseCode();
                    // For a status of 400 or more, getInputStream throws, so the error stream is
                    // read instead. When the error stream is null, read returns "".
                    String body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                    // Any status outside 200 to 299 becomes an error such as "http 404 " plus the
                    // body. A 204 passes this check, but its empty body fails the JSONObject parse
                    // below and ends in the catch.
                    if (code < 200 || code >= 300) {
                        deliverError(listener, "http " + code + " " + body);
                        return;
                    }
                    // A body that is a JSON array or is not JSON throws JSONException here, so
                    // such an answer reaches onErrorResponse and never onResponse.
                    final JSONObject response = new JSONObject(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (Exception e) {
                    // The catch covers a bad URL, connection and I/O errors, timeouts and parse
                    // errors. The listener receives e.toString, which is the exception's class
                    // name and message.
                    MsgLoger.e(TAG, "post " + url + " failed", e);
                    deliverError(listener, e.toString());
                } finally {
                    // Disconnecting in finally releases the connection on every path, including
                    // the early return for an error status.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void deliverError(final HttpListener listener, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onErrorResponse(error);
            }
        });
    }

    /**
     * read gathers the whole stream in 4096-byte chunks until the stream reports its end. It
     * decodes the result as UTF-8 whatever charset the server declares.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
