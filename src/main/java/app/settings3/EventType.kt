package app.settings3

/**
 * The "eventType" value sent with product analytics events.
 */
enum class EventType(val value: String) {
    CLICKED_EVENT("clicked"),
    CONVERSION_EVENT("conversion")
}
