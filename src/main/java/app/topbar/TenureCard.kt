/*
 * Draws one selectable card with a title above a value and an optional currency, styled by the
 * item's own text styles or by resource-based defaults. The item's selection flag picks the
 * background colour, border colour and border width. A tap only hands the item back through the
 * callback, so the caller must produce an updated item for the look to change. A test tag built
 * from the item id lets tests find each card.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ui.model.SelectableTitleValueDataModel

@Composable
fun tenureCard(
    modifier: Modifier = Modifier,
    item: SelectableTitleValueDataModel,
    onSelectedItem: (SelectableTitleValueDataModel) -> Unit
) {
    // Each style falls back on its own, so an item can override only the title style and still get
    // the default value and currency styles.
    val titleStyle = item.titleStyle ?: TextStyle(
        color = colorResource(ColorRes2.titleText),
        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
        fontWeight = FontWeight.W700,
        fontFamily = FontFamily(Font(ItemIds.boldFont))
    )

    val valueStyle = item.valueStyle ?: TextStyle(
        color = colorResource(ColorRes2.bodyText),
        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
        fontWeight = FontWeight.W400,
        fontFamily = FontFamily(Font(ItemIds.regularFont))
    )

    // The currency default has the same colour, size, weight and font as the value default.
    val currencyStyle = item.currencyStyle ?: TextStyle(
        color = colorResource(ColorRes2.bodyText),
        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
        fontWeight = FontWeight.W400,
        fontFamily = FontFamily(Font(ItemIds.regularFont))
    )

    val bgColor = if (item.isSelected) colorResource(ColorRes2.selectedBackground) else colorResource(ColorRes2.unselectedBackground)
    val borderColor = if (item.isSelected) colorResource(ColorRes2.selectedBorder) else colorResource(ColorRes2.unselectedBorder)
    val shape = RoundedCornerShape(dimensionResource(DimenRes.tenureCardSpacing))

    // Order matters: min size is set before padding, so it includes the padding, and background
    // and border come before padding, so they cover the whole card. Selectable comes after
    // padding, so the click area is only the inner, padded region.
    val finalModifier = modifier
        .defaultMinSize(
            minWidth = dimensionResource(DimenRes.tenureCardMinWidth),
            minHeight = dimensionResource(DimenRes.tenureCardMinHeight)
        )
        .background(bgColor, RoundedCornerShape(dimensionResource(DimenRes.tenureCardSpacing)))
        .border(
            width = if (item.isSelected) dimensionResource(DimenRes.smallSpacing) else dimensionResource(DimenRes.thinBorderWidth),
            color = borderColor,
            shape = shape
        )
        .padding(
            start = dimensionResource(DimenRes.tenureCardSpacing),
            top = dimensionResource(DimenRes.tenureCardSpacing),
            end = dimensionResource(DimenRes.tenureCardEndPadding),
            bottom = dimensionResource(DimenRes.tenureCardSpacing)
        )
        .selectable(
            selected = item.isSelected,
            onClick = { notifySelected(onSelectedItem, item) }
        )
        .testTag("tenureCard" + item.id)

    Column(
        finalModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Text(text = item.title, style = titleStyle)
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = item.value, style = valueStyle)
            // Null, empty and whitespace-only currencies add neither spacer nor text, and the !!
            // below relies on this check.
            if (!item.currency.isNullOrBlank()) {
                Spacer(Modifier.width(dimensionResource(DimenRes.smallSpacing)))
                Text(text = item.currency!!, style = currencyStyle)
            }

        }

    }
}

/**
 * Runs on every click, including clicks on a card that is already selected, so the callback may
 * receive the same item again.
 */
private fun notifySelected(
    onSelectedItem: (SelectableTitleValueDataModel) -> Unit,
    item: SelectableTitleValueDataModel
) {
    onSelectedItem.invoke(item)
}
