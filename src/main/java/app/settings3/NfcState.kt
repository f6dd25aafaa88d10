package app.settings3

/** Whether the device reads NFC cards: on, switched off, or without NFC at all (getNfcState). */
enum class NfcState {
    ENABLED,
    NOT_ENABLED,
    NOT_SUPPORTED
}
