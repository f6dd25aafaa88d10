package events

/** Where the cart shows its popular products, as the analytics events name it. */
enum class PopularSkusPosition(private val label: String) {
    TOP("top"),
    BOTTOM("bottom");

    fun value(): String = label
}
