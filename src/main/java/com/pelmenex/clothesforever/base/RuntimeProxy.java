package com.pelmenex.clothesforever.base;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the game engine's questions about the app: where it may cache the game's files.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object getValue(String key) {
        if ("CacheDir".equals(key)) {
            return mActivity.getCacheDir().getAbsolutePath();
        }
        return null;
    }
}
