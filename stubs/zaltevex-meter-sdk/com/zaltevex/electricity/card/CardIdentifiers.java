// Stand-in for the Zaltevex prepaid-meter card SDK (renamed vendor device SDK, not public): the
// identifier fields of a prepaid card's first 64 bytes, as the card class copies them out.
package com.zaltevex.electricity.card;

public class CardIdentifiers {
    public byte[] vendorId = new byte[10];
    public byte[] vendorInfo = new byte[6];
    public byte[] issuerCode = new byte[8];
    public byte[] sectorId = new byte[2];
    public byte[] meterId = new byte[6];
    public byte[] companyId = new byte[16];
    public byte[] clientId = new byte[16];
}
