// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): results of a
// card write.
package com.zaltevex.nfc.NFC.models;

public final class ZaltevexWapperStatus {
    private ZaltevexWapperStatus() {
    }

    public enum Status {
        SUCCESSFUL,
        CHARGE_DATA_ERROR,
        WRITING_CHARGE_ERROR
    }
}
