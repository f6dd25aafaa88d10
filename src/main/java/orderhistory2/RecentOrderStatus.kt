/*
 * Pairs a status id and label with its colours and image.
 */
package orderhistory2

data class RecentOrderStatus(
    val id: Int,
    val text: String,
    val textColor: String,
    val backgroundColor: String,
    val borderColor: String,
    val image: String,
)
