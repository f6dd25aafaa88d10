/*
 * Holds one parsed card reply: the payload bytes, the payload length, the two trailing status
 * bytes and an error code. PrepaidElectricityCard.parseResponse fills it in and the command
 * methods read it. Until a setter runs, the fields keep Java defaults (null and 0). setData stores
 * the given array reference itself.
 */
package com.zaltevex.electricity.card;

public class CardResponse {
    private byte[] data;
    private byte statusWord1;
    private byte statusWord2;
    private int errorCode;
    private int dataLength;

    public byte getStatusWord2() {
        return this.statusWord2;
    }

    public byte getStatusWord1() {
        return this.statusWord1;
    }

    public void setStatusWord2(byte statusWord2) {
        this.statusWord2 = statusWord2;
    }

    public void setStatusWord1(byte statusWord1) {
        this.statusWord1 = statusWord1;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
