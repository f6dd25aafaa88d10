// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public), a device SDK.
// The SDK reads and writes a card only behind its licence check; the licence stand-in
// (ZaltevexUtilitesSdkInit) always refuses, so every read and write answers onInvalidLicense and
// no reader is opened (nfcUtils stays null).
package com.zaltevex.nfc.NFC.Main;

import android.app.Activity;

import com.zaltevex.nfc.NFC.Managers.ZaltevexUtilitesSdkInit;
import com.zaltevex.nfc.NFC.NFCUtils.NFCUtils;
import com.zaltevex.nfc.NFC.Shared.NFCConstants;
import com.zaltevex.nfc.NFC.interfaces.NFCReadCallback;
import com.zaltevex.nfc.NFC.interfaces.NFCWriteCallback;

public class NFCZaltevex {
    public static NFCReadCallback nfcReadCallback;
    public NFCUtils nfcUtils;

    public void ReadNewNFCCard(Activity activity, NFCConstants.CardType cardType, NFCReadCallback callback) {
        nfcReadCallback = callback;
        if (!ZaltevexUtilitesSdkInit.isLaunched()) callback.onInvalidLicense();
    }

    public void WriteNewNFCCard(Activity activity, NFCConstants.CardType cardType, String billingAccount,
                                String payload, String cardMetadata, NFCWriteCallback callback) {
        if (!ZaltevexUtilitesSdkInit.isLaunched()) callback.onInvalidLicense();
    }
}
