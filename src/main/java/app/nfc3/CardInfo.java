package app.nfc3;

/**
 * This class stores the fields read from the card's data block
 */
public class CardInfo {
    /**
     * Field sizes sum to 4+15+16+4+4+1 = 44 bytes.
     */
    public byte[] issuer = new byte[4];
    public byte[] serial = new byte[15];
    public byte[] number = new byte[16];
    public byte[] expiry = new byte[4];
    public byte[] pin = new byte[4];
    public byte[] flag = new byte[1];
}
