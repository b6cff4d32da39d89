// Stand-in for Google Play licensing's LicenseChecker. The licence server behind it always
// refuses: there is no Play store here, and no key, setting or test makes it answer licensed.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, APKExpansionPolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(APKExpansionPolicy.NOT_LICENSED);
    }

    /** Nothing stays bound to a licensing service here. */
    public void onDestroy() {
    }
}
