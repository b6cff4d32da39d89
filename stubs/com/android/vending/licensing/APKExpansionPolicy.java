// Stand-in for Google Play licensing's APKExpansionPolicy: keeps the licence server's last answer
// (obfuscated, in preferences) and the expansion files it named.
package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class APKExpansionPolicy {
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;

    private static final String KEY_LAST_RESPONSE = "lastResponse";

    private final SharedPreferences preferences;
    private final AESObfuscator obfuscator;
    /** name, url, size of each expansion file the server named */
    private final List<String[]> expansions = new ArrayList<String[]>();

    public APKExpansionPolicy(Context context, AESObfuscator obfuscator) {
        this.preferences = context.getSharedPreferences("com.android.vending.licensing.APKExpansionPolicy",
                Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
    }

    public void resetPolicy() {
        preferences.edit().clear().commit();
        expansions.clear();
    }

    void processServerResponse(int response, List<String[]> files) {
        preferences.edit().putString(KEY_LAST_RESPONSE,
                obfuscator.obfuscate(Integer.toString(response), KEY_LAST_RESPONSE)).commit();
        expansions.clear();
        if (response == LICENSED) {
            expansions.addAll(files);
        }
    }

    public int getExpansionURLCount() {
        return expansions.size();
    }

    public String getExpansionFileName(int index) {
        return expansions.get(index)[0];
    }

    public String getExpansionURL(int index) {
        return expansions.get(index)[1];
    }

    public long getExpansionFileSize(int index) {
        return Long.parseLong(expansions.get(index)[2]);
    }
}
