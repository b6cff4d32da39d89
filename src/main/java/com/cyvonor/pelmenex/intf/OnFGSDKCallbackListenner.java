package com.cyvonor.pelmenex.intf;

import org.json.JSONObject;

/**
 * The answer of an SDK call, as JSON that Result (and LoginResult / BondResult for accounts)
 * reads.
 */
public interface OnFGSDKCallbackListenner {
    void onResult(JSONObject data);
}
