// Stand-in for the Zaltevex NFC utility-card SDK (renamed vendor SDK, not public): what a card
// read gives back.
package com.zaltevex.nfc.NFC.interfaces;

public class NFCReadCallbackResponse {
    private String bilingAccount;
    private String clientIdentifier;
    private String escfbT01;
    private String escfbT02;
    private String escfbT03;
    private String escfbT04;
    private String meterIdentifier;
    private String sectorIdentifier;
    private String companyIdentifier;
    private String companyVendor;
    private String cardMetadata;

    public NFCReadCallbackResponse(String bilingAccount, String clientIdentifier, String escfbT01,
                                   String escfbT02, String escfbT03, String escfbT04,
                                   String meterIdentifier, String sectorIdentifier,
                                   String companyIdentifier, String companyVendor, String cardMetadata) {
        this.bilingAccount = bilingAccount;
        this.clientIdentifier = clientIdentifier;
        this.escfbT01 = escfbT01;
        this.escfbT02 = escfbT02;
        this.escfbT03 = escfbT03;
        this.escfbT04 = escfbT04;
        this.meterIdentifier = meterIdentifier;
        this.sectorIdentifier = sectorIdentifier;
        this.companyIdentifier = companyIdentifier;
        this.companyVendor = companyVendor;
        this.cardMetadata = cardMetadata;
    }

    public String getBilingAccount() {
        return bilingAccount;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public String getEscfbT01() {
        return escfbT01;
    }

    public String getEscfbT02() {
        return escfbT02;
    }

    public String getEscfbT03() {
        return escfbT03;
    }

    public String getEscfbT04() {
        return escfbT04;
    }

    public String getMeterIdentifier() {
        return meterIdentifier;
    }

    public String getSectorIdentifier() {
        return sectorIdentifier;
    }

    public String getCompanyIdentifier() {
        return companyIdentifier;
    }

    public String getCompanyVendor() {
        return companyVendor;
    }

    public String getCardMetadata() {
        return cardMetadata;
    }
}
