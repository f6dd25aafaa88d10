// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public), a device SDK:
// checks the licence and the device's NFC, then waits in reader mode for a card. The stand-in
// knows no utility card format, so a card that is tapped is answered as not supported.
package com.zaltevex.nfc.NFC.Main;

import android.app.Activity;
import android.nfc.NfcAdapter;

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
        if (!ZaltevexUtilitesSdkInit.isLaunched()) {
            callback.onInvalidLicense();
            return;
        }
        NfcAdapter adapter = activity == null ? null : NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            callback.onDeviceNotSupportedNFC();
            return;
        }
        if (!adapter.isEnabled()) {
            callback.onDeviceNFCNotEnabled();
            return;
        }
        callback.onStartReadNFCCard();
        nfcUtils = new NFCUtils(activity, adapter);
        nfcUtils.open(tag -> activity.runOnUiThread(callback::onCardNotSupported));
    }

    public void WriteNewNFCCard(Activity activity, NFCConstants.CardType cardType, String billingAccount,
                                String payload, String cardMetadata, NFCWriteCallback callback) {
        if (!ZaltevexUtilitesSdkInit.isLaunched()) {
            callback.onInvalidLicense();
            return;
        }
        NfcAdapter adapter = activity == null ? null : NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            callback.onDeviceNotSupportedNFC();
            return;
        }
        if (!adapter.isEnabled()) {
            callback.onDeviceNFCNotEnabled();
            return;
        }
        callback.onStartReadNFCCard();
        nfcUtils = new NFCUtils(activity, adapter);
        nfcUtils.open(tag -> activity.runOnUiThread(callback::onCardNotSupported));
    }
}
