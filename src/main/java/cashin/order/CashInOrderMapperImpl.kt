/*
 * Converts a cash-in order response into either a display model or a transaction record, replacing
 * each missing text field with an empty string. The interface overrides take Any and cast it to
 * the response type before delegating to the typed functions, so any other argument type throws
 * ClassCastException.
 */
package cashin.order

import com.velrerel.basemodule.models.emoney.nearestcollectionorder.CashInOrderResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import transactions.TransactionType
import cashinorder.CashInOrderDataModel

class CashInOrderMapperImpl: com.velrerel.emoneymodule.core.data.repo.nearestcollectionorder.mapper.CashInOrderMapper {

    fun toNearestOrder(model: CashInOrderResponse): CashInOrderDataModel {
        return CashInOrderDataModel(
            id = model.id,
            icon = model.icon.orEmpty(),
            title = model.title.orEmpty(),
            formattedDate = model.date.orEmpty(),
            amount = model.amount.orEmpty(),
            currency = model.currency.orEmpty(),
        )
    }

    fun toTransaction(model: CashInOrderResponse): Transaction {
        return Transaction(
            id = model.id ?: -1,
            logo = model.icon.orEmpty(),
            amount = model.amount.orEmpty(),
            currency = model.currency.orEmpty(),
            title = model.title.orEmpty(),
            transactionType = TransactionType.CASH_IN.label,
            displayDate = model.date.orEmpty()
        )
    }

    override fun mapToNearestOrder(model: Any): CashInOrderDataModel {
        return toNearestOrder(model as CashInOrderResponse)
    }

    override fun mapToTransaction(model: Any): Transaction {
        return toTransaction(model as CashInOrderResponse)
    }
}
