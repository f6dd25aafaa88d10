package app.review

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Starts at quantity 1 with minus disabled and plus enabled, within the default range of 1 to 5.
 */
data class BulkPrintingState(
    val isPlusBtnEnabled: Boolean = true, // is Plus button enabled
    val isMinusBtnEnabled: Boolean = false, // is Minus (-) button enabled
    val maxBulkPrinting: Int = 5, // max value of bulk printing
    val minBulkPrinting: Int = 1, // min value of bulk printing
    val balanceSuggested: Int? = null,
    val bulkQuantity: TextFieldValue = TextFieldValue("1"),
    val isMaxBulkLabelShown: Boolean = false, // is Max bulk printing label shown
) {
    /**
     * Replaces the text only; the range and button flags are not checked or updated here.
     */
    internal fun withBulkQuantity(quantity: Int): BulkPrintingState {
        return this.copy(bulkQuantity = TextFieldValue(quantity.toString()))
    }
}
