package collectionorder

/** The retailer's next collection order (a booked cash-in), as the settings screen shows it. */
data class NearestCollectionOrder(
    val id: Long? = null,
    val icon: String = "",
    val title: String = "",
    val formattedDate: String = "",
    val amount: String = "",
    val currency: String = "",
)
