package app.printer.state

/** The kind of an e-money info item's value (InfoItemResult.type), which picks how it is shown. */
enum class ItemType(val value: String) {
    CURRENCY("currency"),
    TEXT("text");

    fun code(): String = value
}
