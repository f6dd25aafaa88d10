// Stand-in for the Zaltevex prepaid-meter card SDK (renamed vendor device SDK, not public): what a
// vendor's prepaid meter card offers (its reads and the charge write).
package com.zaltevex.electricity.sdk;

public interface PrepaidElectricity {
    ElectricityResponse readVendor();

    ElectricityResponse readIdentifier();

    ElectricityResponse readClientIdentifier();

    ElectricityResponse readCompanyIdentifier();

    ElectricityResponse readMeterIdentifier();

    ElectricityResponse readSectorIdentifier();

    ElectricityResponse readMeterFeedback();

    ElectricityStatus writeCharge(byte[] chargeData);
}
