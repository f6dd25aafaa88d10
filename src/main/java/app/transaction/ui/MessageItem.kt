/*
 * Lazy list item that shows the optional message in a PaidAmountCard, or an empty string when it
 * is null.
 */
package app.transaction.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.PaidAmountCard

internal class MessageItem(
    private val message: String?
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        PaidAmountCard(message.orEmpty())
    }
}
