/*
 * Wraps an NFC tag in a card reader and reports, as a code string, whether the card reads as a GPI
 * card.
 */
package nfccard;

import android.nfc.Tag;

public class CardDetector {
    public NfcCardReader reader;

    /**
     * constructor of CardDetector
     *
     * @param tag the NFC tag to read
     */
    public CardDetector(Tag tag) {
        try {
            // A failing reader constructor is only logged, leaving reader null.
            reader = new NfcCardReader(tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String detectGpiCard() {
        // Any exception, including the one from a null reader, maps to Error:100; success needs
        // prepare, master-file select and a card-info read, in that order.
        try {
            NfcCardReader reader = this.reader;
            {
                reader.prepare();
                reader.selectMasterFile();
                if (reader.readCardInfo()) {
                    return "GPI-CARD";
                }
            }
            return "Error:100";
        } catch (Exception ex) {
            return "Error:100";
        }
    }

}
