/*
 * Holds display-ready fields of a cash-in order, where only the id may be null.
 */
package cashin.order

data class CashInOrderDataModel(
    val id: Long?,
    val icon: String,
    val title: String,
    val formattedDate: String,
    val amount: String,
    val currency: String
)
