// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): the licence
// start. The vendor's licence check can't be had here, so, as a licence server stand-in, it
// always refuses: the SDK is never launched, and reads and writes answer onInvalidLicense.
package com.zaltevex.nfc.NFC.Managers;

public final class ZaltevexUtilitesSdkInit {

    private ZaltevexUtilitesSdkInit() {
    }

    public static void lunch(String token, String secretKey) {
        // The licence is refused whatever token and key are given.
    }

    public static boolean isLaunched() {
        return false;
    }
}
