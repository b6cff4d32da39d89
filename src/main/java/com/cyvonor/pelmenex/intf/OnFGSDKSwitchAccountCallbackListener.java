package com.cyvonor.pelmenex.intf;

import org.json.JSONObject;

/**
 * The answer of MSDKClient.switchAccount: the platform's answer (BondResult JSON, success or
 * not) once the sign-in went through, or onReLoginSFaild when the sign-in was cancelled or failed.
 */
public interface OnFGSDKSwitchAccountCallbackListener {
    void onReLoginSuccess(JSONObject data);

    void onReLoginSFaild();
}
