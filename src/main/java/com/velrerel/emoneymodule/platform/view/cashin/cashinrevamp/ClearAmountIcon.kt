/*
 * Draws a clickable clear icon for the amount field inside an AnimatedVisibility scope. A click
 * empties the shared amount text and passes the now empty amount to the fragment's view model. It
 * then logs a ci_clear_amount event with no parameters. This matches the path AmountTypedHandler
 * takes for a typed edit.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import app.res.DimenRes
import app.res.DrawableIds

internal class ClearAmountIcon(
    private val fragment: CashInRevampFragment,
    private val amountValue: MutableState<TextFieldValue>
) {

    @Composable
    fun AnimatedVisibilityScope.drawClearIcon() {
        Image(painter = painterResource(id = DrawableIds.ic_clear_amount),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(DimenRes.clear_icon_end_padding))
                .size(dimensionResource(DimenRes.clear_icon_size))
                .clickable {
                    // copy replaces only the text, and the view model call below reads that empty
                    // text back from the state.
                    amountValue.value = amountValue.value.copy(text = "")
                    (fragment.getViewModel()).onAmountChanged(amountValue.value.text)
                    fragment.logEvent("ci_clear_amount", null, "cash_ins")
                })

    }

}
