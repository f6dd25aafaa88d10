/*
 * Turns a transaction history response into one flat list for display. Each day entry becomes a
 * date row followed by that day's transactions, and every missing field is replaced by a default.
 */
package app.emoney.history

import app.cashin.CashInVersion
import com.velrerel.basemodule.models.emoney.transactionhistory.TransactionHistoryItem
import com.velrerel.basemodule.models.emoney.transactionhistory.TransactionHistoryItemInfo
import com.velrerel.basemodule.models.emoney.transactionhistory.TransactionHistoryResponse
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionHistory
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItemDay
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItem

class TransactionHistoryMapper: Mapper<Any?, TransactionHistory> {

    /**
     * A null id becomes 0 and null strings become empty strings. Null entries in
     * searchReferenceKeys are dropped.
     */
    private fun toTransaction(model: TransactionHistoryItemInfo) = Transaction(
        model.id ?: 0L,
        model.icon ?: "",
        model.formattedAmount ?: "",
        model.currency ?: "",
        model.title ?: "",
        model.transactionType ?: "",
        model.status ?: "",
        model.statusMsg ?: "",
        model.statusColor ?: "",
        model.statusBackgroundColor ?: "",
        model.createdAt ?: "",
        model.displayDate ?: "",
        model.searchReferenceKeys?.filterNotNull() ?: emptyList(),
        CashInVersion.fromValue(model.cashInVersion)
    )

    private fun mapTransactions(
        transactions: List<TransactionHistoryItemInfo>?
    ) = transactions?.map { toTransaction(it) } ?: emptyList()

    private fun toTransactionItemDay(model: TransactionHistoryItem) = TransactionItemDay(
        model.date ?: ""
    )

    /**
     * Order matters: data [dayA(t1, t2), dayB()] gives [dayA, t1, t2, dayB]. A day with no
     * transactions still yields its date row, and null data gives an empty list.
     */
    private fun mapItems(items: List<TransactionHistoryItem>?) =
        mutableListOf<TransactionItem>().apply {

            items?.forEach {
                add(toTransactionItemDay(it))
                addAll(mapTransactions(it.transactions))
            }
        }

    fun toTransactionHistory(model: TransactionHistoryResponse) =
        TransactionHistory(mapItems(model.data))


    /**
     * The cast throws for any model that is not a non-null TransactionHistoryResponse.
     */
    override fun map(model: Any?) =
        toTransactionHistory(model as TransactionHistoryResponse)
}
