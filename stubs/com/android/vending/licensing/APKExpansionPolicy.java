// Stand-in for Google Play licensing's APKExpansionPolicy: the expansion files a licensed answer of
// the licence server names. The licence server behind this stand-in always refuses, so it names none.
package com.android.vending.licensing;

import android.content.Context;

public class APKExpansionPolicy {
    public static final int NOT_LICENSED = 0x0231;

    public APKExpansionPolicy(Context context, AESObfuscator obfuscator) {
    }

    /** Nothing is kept from an earlier answer. */
    public void resetPolicy() {
    }

    public int getExpansionURLCount() {
        return 0;
    }

    public String getExpansionFileName(int index) {
        throw new IndexOutOfBoundsException("no expansion file " + index);
    }

    public String getExpansionURL(int index) {
        throw new IndexOutOfBoundsException("no expansion file " + index);
    }

    public long getExpansionFileSize(int index) {
        throw new IndexOutOfBoundsException("no expansion file " + index);
    }
}
