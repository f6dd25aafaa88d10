// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): the reader-mode
// session on the activity's NFC adapter.
package com.zaltevex.nfc.NFC.NFCUtils;

import android.app.Activity;
import android.nfc.NfcAdapter;

public class NFCUtils {
    private final Activity activity;
    private final NfcAdapter adapter;
    private boolean open;

    public NFCUtils(Activity activity, NfcAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void open(NfcAdapter.ReaderCallback callback) {
        adapter.enableReaderMode(activity, callback,
                NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
        open = true;
    }

    public void close() {
        if (!open) return;
        open = false;
        adapter.disableReaderMode(activity);
    }

    public boolean isOpen() {
        return open;
    }
}
