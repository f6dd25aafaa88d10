// Stand-in for the Zaltevex prepaid-meter card SDK's APDU answer (renamed vendor device SDK, not
// public): the card's data, its status words and the transceive error (0 when the card answered).
package apdu;

public class ApduResponse {
    private byte[] data;
    private int dataLength;
    private byte sw1;
    private byte sw2;
    private int errorCode;

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public int getDataLength() { return dataLength; }
    public void setDataLength(int dataLength) { this.dataLength = dataLength; }
    public byte getSw1() { return sw1; }
    public void setSw1(byte sw1) { this.sw1 = sw1; }
    public byte getSw2() { return sw2; }
    public void setSw2(byte sw2) { this.sw2 = sw2; }
    public int getErrorCode() { return errorCode; }
    /** The transceive error under the name the water card classes read it by. */
    public int getStatus() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
