// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): the answers to
// a card write.
package com.zaltevex.nfc.NFC.interfaces;

import com.zaltevex.nfc.NFC.models.ZaltevexWrapperResponse;

public interface NFCWriteCallback {
    void onStartReadNFCCard();

    void onSuccessWriteNFCCard(ZaltevexWrapperResponse response);

    void onCardWriteError(Exception... e);

    void onInvalidLicense();

    void onMismatchNFCCard();

    void onDeviceNotSupportedNFC();

    void onDeviceNFCNotEnabled();

    void onCardNotSupported();
}
