package app.printer.state

/** The kind of value a reference input takes (ReferenceNumber.type), which picks its keyboard. */
enum class ReferenceInputType(val value: String) {
    TEXT("text"),
    NUMBER("number"),
    PHONE("phone"),
    DECIMAL("decimal");

    val code: String get() = value
}
