/*
 * Lazy list item that shows an opt-in card and passes the supplied action callback to it
 * unchanged.
 */
package app.transaction.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.optin.OptInCard

internal class TransactionActionItem(
    private val onAction: () -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        OptInCard(onAction)
    }
}
