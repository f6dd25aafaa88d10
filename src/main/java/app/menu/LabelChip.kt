/*
 * Draws a text label as a chip. The Row paints a background whose corners are rounded by the
 * medium spacing dimension, then pads inward before placing the Text. With the defaults, the chip
 * is black text on white.
 */
package app.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import app.res.DimenRes
import app.res.ItemIds

@Composable
fun LabelChip(label: String, backgroundColor: Color = Color.White, textColor: Color = Color.Black) {
    // The background comes before the padding in the modifier chain, so the colour also fills the
    // padded area. Swapping the two would leave the padding uncoloured.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(dimensionResource(DimenRes.spaceMedium)))
            .padding(horizontal = dimensionResource(DimenRes.chipHorizontalPadding), vertical = dimensionResource(DimenRes.chipVerticalPadding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text size is the dimension's dp number read as sp, so the label grows with the
        // system font scale while the padding stays fixed.
        Text(
            text = label,
            color = textColor,
            fontSize = dimensionResource(DimenRes.chipTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.chipFont))
        )
    }
}
