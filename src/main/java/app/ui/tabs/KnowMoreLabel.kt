/*
 * Draws one line of white text whose string, size and font come from resource tables; the function
 * takes no arguments and handles no taps itself.
 */
package app.ui.tabs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable

/** The coupons header's "know more" button label: white text that opens the coupons onboarding. */
@Composable
fun knowMoreLabel() {
    // The font size reuses only the dimension's number as sp, so a dimension of 14 gives 14sp,
    // which scales with the user's font setting.
    Text(
        text = stringResource(id = ResourceIdTable.knowMore),
        style = TextStyle(
            color = Color.White,
            fontSize = dimensionResource(id = DimenRes.y).value.sp,
            fontFamily = FontFamily(Font(ItemIds.g))
        )
    )
}
