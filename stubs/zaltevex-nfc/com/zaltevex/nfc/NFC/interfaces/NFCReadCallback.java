// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): the answers to
// a card read.
package com.zaltevex.nfc.NFC.interfaces;

public interface NFCReadCallback {
    void onStartReadNFCCard();

    void onSuccessReadNFCCard(NFCReadCallbackResponse response);

    void onCardReadError(Exception... exception);

    void onInvalidLicense();

    void onChargeExist();

    void onDeviceNotSupportedNFC();

    void onDeviceNFCNotEnabled();

    void onCardNotSupported();

    void onUnifiedCardDetection(boolean detected);
}
