/*
 * Lazy list item that passes the details' message, dalreRoName, logo URL and status to
 * TransactionHeader as title, subtitle, sub icon and status, with no defaults for null values.
 */
package app.transaction.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrerel.basemodule.models.emoney.TransactionDetails

/**
 * Item content for the transaction header.
 */
internal class TransactionHeaderItem(
    private val details: TransactionDetails
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        TransactionHeader(
            title = details.message,
            subTitle = details.dalreRoName,
            subIcon = details.logoUrl,
            status = details.status,
        )
    }
}
