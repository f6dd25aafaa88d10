/*
 * Draws a short text tag inside a rounded outline, taking border, spacing and text size from the
 * shared resources and using the secondary font family.
 */
package app.seller.ui3

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import typography.AppFonts

@Composable
fun tagChip(tagText: String) {
    // The border modifier comes before padding, so the padding lies inside the outline; reversing
    // the order would draw the border tight around the text and add the padding outside it.
    Text(
        text = tagText,
        modifier = Modifier
            .border(
                width = dimensionResource(DimenRes.BORDER_WIDTH),
                color = colorResource(ColorRes.BORDER_COLOR),
                shape = RoundedCornerShape(dimensionResource(DimenRes.CORNER_RADIUS))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.COMPONENT_SPACING),
                vertical = dimensionResource(DimenRes.VERTICAL_PADDING)
            ),
        style = TextStyle(
            color = colorResource(ColorRes.VALUE_COLOR),
            fontSize = dimensionResource(DimenRes.TEXT_SIZE).value.sp,
            fontFamily = AppFonts.secondaryFontFamily
        )
    )
}
