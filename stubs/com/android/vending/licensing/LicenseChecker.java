// Stand-in for Google Play licensing's LicenseChecker. The licence server behind it always
// refuses: there is no Play store here, and no key, setting or test makes it answer licensed.
package com.android.vending.licensing;

import android.content.Context;

import java.util.Collections;

public class LicenseChecker {
    private final APKExpansionPolicy policy;

    public LicenseChecker(Context context, APKExpansionPolicy policy, String encodedPublicKey) {
        this.policy = policy;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        policy.processServerResponse(APKExpansionPolicy.NOT_LICENSED, Collections.<String[]>emptyList());
        callback.dontAllow(APKExpansionPolicy.NOT_LICENSED);
    }

    /** Nothing stays bound to a licensing service here. */
    public void onDestroy() {
    }
}
