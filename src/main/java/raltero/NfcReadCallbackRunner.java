/*
 * Runnable that carries one read response and, when run, passes it to the static read callback
 * held by NFCZaltevex.
 */
package raltero;

import com.zaltevex.nfc.NFC.Main.NFCZaltevex;
import com.zaltevex.nfc.NFC.interfaces.NFCReadCallbackResponse;

public class NfcReadCallbackRunner implements Runnable {
    public final NFCReadCallbackResponse response;

    public NfcReadCallbackRunner(final NFCReadCallbackResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        // Throws NullPointerException if that static callback is unset at run time.
        NFCZaltevex.nfcReadCallback.onSuccessReadNFCCard(response);
    }
}
