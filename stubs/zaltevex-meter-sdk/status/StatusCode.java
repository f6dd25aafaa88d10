// Stand-in for the Zaltevex water-meter card SDK (renamed vendor device SDK, not public): the
// outcome of a water card read or charge write.
package status;

public enum StatusCode {
    SUCCESSFUL,
    CHARGE_EXIST,
    CARD_SECURITY_ERROR,
    UN_ISSUED_CARD,
    NOT_CHARGING_CARD,
    CHARGE_DATA_ERROR,
    LIBRARY_ERROR,
    READ_IDENTIFIER_ERROR,
    READ_CLIENT_IDENTIFIER_ERROR,
    READ_METER_IDENTIFIER_ERROR,
    READ_SECTOR_IDENTIFIER_ERROR,
    READ_METER_FEEDBACK_ERROR,
    WRITING_CHARGE_ERROR,
    UNKNOWN_ERROR
}
