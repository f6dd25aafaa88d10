/*
 * Renders one selectable seller segment as a full-width rounded, bordered row. The segment name
 * fills the left side and a square check indicator sits at the right end. SellerSegmentItem reads
 * isChecked from the model and passes it to SelectionIndicator, so the border, text color and
 * indicator all switch together. A tap hands the same model back through onClick. No selection
 * state is kept here, so the caller must supply an updated model for the look to change.
 */
package app.seller.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel

/**
 * Draws a rounded square that is empty when unchecked, and accent-bordered with a tinted
 * background and a check icon when checked.
 */
@Composable
fun SelectionIndicator(isChecked: Boolean) {
    // Padding comes before size, so the box takes up indicatorSize plus the end padding, while the
    // visible square stays at indicatorSize.
    Box(
        modifier = Modifier
            .padding(end = dimensionResource(id = DimenRes.indicatorEndPadding))
            .size(dimensionResource(id = DimenRes.indicatorSize))
            .clip(RoundedCornerShape(dimensionResource(id = DimenRes.indicatorCornerRadius)))
            .border(
                dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(id = if (isChecked) ColorRes.selectedAccent else ColorRes.unselectedBorder),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.indicatorCornerRadius)),
            )
            .background(
                color = colorResource(
                    id = if (isChecked) ColorRes.selectedIndicatorBackground else ColorRes.unselectedIndicatorBackground
                ),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.indicatorCornerRadius)),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is added only in the checked state; an unchecked indicator has no child at all.
        if (isChecked) {
            Icon(
                painter = painterResource(id = DrawableIds.checkIcon),
                contentDescription = "Checked",
                modifier = Modifier.size(dimensionResource(id = DimenRes.baseUnit)),
                tint = colorResource(id = ColorRes.selectedAccent),
            )
        }
    }
}

@Composable
fun SellerSegmentItem(
    sellerSegment: SellerSegmentUiModel,
    onClick: (SellerSegmentUiModel) -> Unit = {},
) {
    // Remembered so the clickable keeps one interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // baseUnit also sets the inner padding and, through its raw value, the text size; for example,
    // a 16dp baseUnit gives 16.sp text.
    val unifiedRounding = dimensionResource(id = DimenRes.baseUnit)
    val enableBorderColor = colorResource(id = ColorRes.selectedBorder)
    val disableBorderColor = colorResource(id = ColorRes.unselectedBorder)
    val enableTextColor = colorResource(id = ColorRes.selectedAccent)
    val disableTextColor = colorResource(id = ColorRes.unselectedText)
    val textFont = FontFamily(Font(ItemIds.segmentFont))
    // The text size is read from a dimension resource and applied as sp.
    val segmentTextSizeSP: TextUnit = dimensionResource(id = DimenRes.baseUnit).value.sp
    // Clickable comes first, so the whole row, including its padding, responds to taps. The clip
    // and border use the same rounded shape, so the corners match. Padding comes last, which
    // insets the content inside the border, with a separate end value.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null, // Remove default ripple
                onClick = {
                    onClick(sellerSegment)
                },
            )
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(unifiedRounding))
            .border(
                dimensionResource(id = DimenRes.borderWidth),
                color = if (sellerSegment.isChecked) enableBorderColor else disableBorderColor,
                shape = RoundedCornerShape(unifiedRounding),
            )
            .padding(
                start = dimensionResource(id = DimenRes.baseUnit),
                top = dimensionResource(id = DimenRes.baseUnit),
                end = dimensionResource(id = DimenRes.segmentEndPadding),
                bottom = dimensionResource(id = DimenRes.baseUnit),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the name all the width the indicator does not need, so the indicator
        // stays pinned to the right edge.
        Text(
            text = sellerSegment.name,
            modifier = Modifier
                .weight(1f),
            style = TextStyle(
                color = if (sellerSegment.isChecked) enableTextColor else disableTextColor,
                fontSize = segmentTextSizeSP,
                fontFamily = textFont
            ),
        )
        // This receives the same flag as the border and text colors, so the row never shows mixed
        // states.
        SelectionIndicator(sellerSegment.isChecked)
    }
}
