package app.nfc3;

import android.nfc.Tag;

import java.io.IOException;

public class NfcReader {

    /**
     * Static, so every NfcReader uses the reader built most recently.
     */
    static private NfcCardReader cardReader;

    public NfcReader(Tag tag) {
        try {
            // On failure the error is only printed and cardReader is left null,
            // so no earlier tag is used.
            cardReader = new NfcCardReader(tag); // init with this tag
        } catch (Exception e) {
            cardReader = null;
            e.printStackTrace();
        }
    }


    public String getCardNumber() throws IOException {
        return cardReader.getCardNumber();
    }

    public String getCardType() {
        return cardReader.getCardType();
    }


    public String writeCard(String base64decodedMsg, String expectedAccountNumber) throws IOException {
        ApduCodec codec = new ApduCodec();
        // getBytes uses the platform default charset.
        byte[] compressed = codec.decodeBase64(base64decodedMsg.getBytes());
        return String.valueOf(cardReader.writeCard(compressed, expectedAccountNumber));
    }
}
