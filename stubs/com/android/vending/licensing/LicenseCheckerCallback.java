// Stand-in for Google Play licensing's LicenseCheckerCallback: the answer of a licence check.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
