// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): card kinds.
package com.zaltevex.nfc.NFC.Shared;

public final class NFCConstants {
    private NFCConstants() {
    }

    public enum CardType {
        WSC,
        ELECT,
        GAS
    }
}
