package com.cyvonor.pelmenex.exp.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display's density and font scale density, read once from the system display metrics.
 */
public class Screen {
    private static Screen instance;

    public float density;
    public float scaledDensity;

    private Screen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    public static synchronized Screen getInstance() {
        if (instance == null) {
            instance = new Screen();
        }
        return instance;
    }
}
