/*
 * Handles each edit of the amount field. It stores the new TextFieldValue in the shared state and
 * passes the plain text to the view model. It then logs a cashin_amount_typed event with the text,
 * the collection version and the cash-in mode, which it reads from the fragment's navigation
 * arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf

internal class AmountTypedHandler(
    private val fragment: CashInRevampFragment,
    private val viewModel: CashinRevampViewModel,
    private val amountValue: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    fun onAmountChanged(newValue: TextFieldValue) {
        // The state is written first, so the view model call below reads the new text.
        amountValue.value = newValue
        viewModel.onAmountChanged(
            amountValue.value.text
        )
        val paramMap = bundleOf(
            "value" to newValue.text,
            "cashin_version" to fragment.args.cashinCollectionResponse.collectionVersion.value,
            "cash_in_mode" to fragment.args.cashinCollectionResponse.cashinMode.getValue(),

        )
        fragment.logEvent("cashin_amount_typed", paramMap, "cash_ins")
    }

    override fun invoke(newValue: TextFieldValue) {
        onAmountChanged(newValue)
    }
}
