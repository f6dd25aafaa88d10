/*
 * Enumerates card and NFC failure kinds; every constant leaves the optional code and message null.
 */
package app.nfc

enum class CardErrorCode(
    val code: Int? = null,
    val message: String? = null
) {
    SERVICE_NOT_CONNECTED,

    READ_TIMEOUT,

    CARD_INVALID_ORIENTATION,

    CARD_UNSUPPORTED,

    PREVIOUS_CHARGE_EXISTED,

    NFC_UNSUPPORTED,

    NFC_DISABLED,

    UNKNOWN_ERROR
}
