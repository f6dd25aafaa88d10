/*
 * Provides a reusable composable button label whose text, colour, size and font all come from app
 * resources. Because it is a RowScope extension lambda, it can be dropped into any slot that
 * expects row content.
 */
package app.cart.summary2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

internal object ButtonTextContent {
    /**
     * Resources are resolved during composition. The size dimension's numeric value is reused as
     * sp, so a dimension of 16dp yields 16sp text.
     */
    val buttonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIdTable.buttonLabel),
            style = TextStyle(
                color = colorResource(ColorRes2.buttonTextColor),
                fontSize = dimensionResource(DimenRes.buttonTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.buttonFont))
            )
        )
    }
}
