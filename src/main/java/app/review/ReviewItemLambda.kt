/*
 * Holds the review page state and the bulk quantity callbacks so that a lazy list item can draw
 * the bulk printing section.
 */
package app.review

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

class ReviewItemLambda(
    private val uiState: ReviewPageUiState,
    private val onQuantityChange: (TextFieldValue) -> Unit,
    private val onPlusClick: () -> Unit,
    private val onMinusClick: () -> Unit,
    private val onMaxClick: () -> Unit,
) {
    /**
     * Shows the bulk section only when isBulkEnabled is true; otherwise the item draws nothing.
     */
    @Composable
    fun LazyItemScope.renderItem() {
        if (uiState.isBulkEnabled) {
            // The callbacks pass through unchanged, so quantity, plus, minus and max events go to
            // whoever built this object.
            reviewBulkSection(
                state = uiState.bulkPrintingState,
                dalreRoName = uiState.dalreRoName,
                brandLogo = uiState.brandLogo,
                onQuantityChange = onQuantityChange,
                onPlusClick = onPlusClick,
                onMinusClick = onMinusClick,
                onMaxClick = onMaxClick
            )
        }
    }
}
