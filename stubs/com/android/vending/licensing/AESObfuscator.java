// Stand-in for Google Play licensing's AESObfuscator, which obfuscates the answers a policy keeps.
// The policy stand-in keeps no answer (the licence server always refuses), so nothing is obfuscated.
package com.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
