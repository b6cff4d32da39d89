package com.cyvonor.pelmenex.intf.net;

import org.json.JSONObject;

/**
 * The answer of an HttpRequest, delivered on the main thread.
 */
public interface HttpListener {
    void onResponse(JSONObject response);

    void onErrorResponse(String error);
}
