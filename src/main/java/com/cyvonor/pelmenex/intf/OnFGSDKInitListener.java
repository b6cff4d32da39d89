package com.cyvonor.pelmenex.intf;

/**
 * Told when MSDKClient.initFGSDK has finished, and whether it succeeded.
 */
public interface OnFGSDKInitListener {
    void onResult(boolean success);
}
