// Stand-in for the Zaltevex prepaid-meter card SDK (renamed vendor device SDK, not public): the
// outcome of a card read or charge write.
package com.zaltevex.electricity.sdk;

public enum ElectricityStatus {
    SUCCESSFUL,
    CHARGE_EXIST,
    CARD_APDU_ERROR,
    CARD_SECURITY_ERROR,
    CARD_UNINITIALIZED,
    UN_ISSUED_CARD,
    UNSUPPORTED_CARD,
    NOT_CHARGING_CARD,
    CHARGE_DATA_ERROR,
    LIBRARY_ERROR,
    READ_VENDOR_ERROR,
    READ_IDENTIFIER_ERROR,
    READ_CLIENT_IDENTIFIER_ERROR,
    READ_METER_IDENTIFIER_ERROR,
    READ_SECTOR_IDENTIFIER_ERROR,
    READ_METER_FEEDBACK_ERROR,
    WRITING_CHARGE_ERROR,
    UNKNOWN_ERROR
}
