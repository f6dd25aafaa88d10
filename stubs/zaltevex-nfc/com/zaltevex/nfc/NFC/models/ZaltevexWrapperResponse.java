// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): the outcome of
// a card write.
package com.zaltevex.nfc.NFC.models;

public class ZaltevexWrapperResponse {
    private ZaltevexWapperStatus.Status status;

    public ZaltevexWrapperResponse(ZaltevexWapperStatus.Status status) {
        this.status = status;
    }

    public ZaltevexWapperStatus.Status getStatus() {
        return status;
    }

    public void setStatus(ZaltevexWapperStatus.Status status) {
        this.status = status;
    }
}
