/*
 * Lazy list item that shows the info card for the transaction total, with its title, calculation
 * list and currency. A null total amount becomes an empty string.
 */
package app.transaction.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrerel.basemodule.models.emoney.TransactionDetails

internal class TotalAmountItem(
    private val details: TransactionDetails
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        showInfoCard(
            title = details.totalAmountTitle,
            amount = details.totalAmount.orEmpty(),
            calculationList = details.calculationsData,
            currency = details.currency
        )
    }
}
