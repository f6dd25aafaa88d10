package app.state2

/**
 * How a home section of dynamic buttons lays its buttons out: the easy-access grid or the larger
 * recommended buttons.
 */
enum class ButtonDisplayType(val value: Int) {
    EASY_ACCESS_TYPE(1),
    RECOMMENDED_TYPE(2)
}
