// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): the licence
// start. It only records that the SDK was launched with a token and key; without that, reads and
// writes answer onInvalidLicense.
package com.zaltevex.nfc.NFC.Managers;

public final class ZaltevexUtilitesSdkInit {
    private static volatile boolean launched;

    private ZaltevexUtilitesSdkInit() {
    }

    public static void lunch(String token, String secretKey) {
        launched = token != null && !token.isEmpty() && secretKey != null && !secretKey.isEmpty();
    }

    public static boolean isLaunched() {
        return launched;
    }
}
