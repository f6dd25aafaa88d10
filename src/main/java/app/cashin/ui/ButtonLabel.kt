/*
 * Supplies the content lambda for a Material3 button label, which hands its RowScope receiver to a
 * private renderer that draws the charge-now string in a resource font and size.
 */
package app.cashin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.ids.StringIds
import app.res.DimenRes
import app.res.ItemIds

internal object ButtonLabel {
    /**
     * The row receiver is passed on as `this`, but the renderer does not use it, so the Text is
     * placed by the button's own Row.
     */
    val content: @Composable RowScope.() -> Unit = {
        ButtonLabelContent.renderLabel(this)
    }
}

private object ButtonLabelContent {
    @Composable
    fun renderLabel(@Suppress("UNUSED_PARAMETER") scope: RowScope) {
        val label = stringResource(StringIds.chargeNowLabel)
        val font = FontFamily(Font(ItemIds.buttonLabelFont))
        // The dimension is read in dp and its number reused as sp, so a 16dp dimen gives 16.sp.
        Text(
            text = label,
            fontSize = dimensionResource(DimenRes.buttonLabelTextSize).value.sp,
            fontFamily = font
        )
    }
}
