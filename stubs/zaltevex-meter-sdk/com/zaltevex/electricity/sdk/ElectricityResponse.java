// Stand-in for the Zaltevex prepaid-meter card SDK (renamed vendor device SDK, not public): a card
// read's status, its text and its raw bytes.
package com.zaltevex.electricity.sdk;

public class ElectricityResponse {
    private ElectricityStatus status;
    private String message;
    private byte[] data;

    public ElectricityStatus getStatus() {
        return status;
    }

    public void setStatus(ElectricityStatus status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
