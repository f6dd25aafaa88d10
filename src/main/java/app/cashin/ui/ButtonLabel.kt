package app.cashin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

/**
 * The minimum collection dialog's button label (its charge action), as the button's content slot.
 */
object ButtonLabel {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringIds.chargeNowLabel),
            color = colorResource(ColorRes2.primaryButtonTextColor),
            fontSize = dimensionResource(DimenRes.buttonTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.buttonFont)),
            textAlign = TextAlign.Center
        )
    }
}
