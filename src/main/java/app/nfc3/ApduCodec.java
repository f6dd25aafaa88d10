/*
 * Byte helpers for card commands. toHex prints each byte as two uppercase hex digits (byte -1
 * gives FF), and decodeBase64 decodes input that has no line breaks.
 */
package app.nfc3;

import android.util.Base64;

public class ApduCodec {
    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            sb.append(String.format("%02X",b));
        }
        return sb.toString();
    }

    public byte[] decodeBase64(byte[] buff) {
        return Base64.decode(buff, Base64.NO_WRAP);
    }
}
