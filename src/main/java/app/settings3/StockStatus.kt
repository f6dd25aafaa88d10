package app.settings3

/**
 * Stock state of a bundle as kept in its outOfStockStatusId.
 */
enum class StockStatus(val value: Int) {
    IN_STOCK(1),
    NOT_AVAILABLE_BUNDLE(2);

    val id: Int get() = value

    fun statusId(): Int = value
}
