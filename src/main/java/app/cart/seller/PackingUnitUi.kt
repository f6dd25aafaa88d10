/*
 * Renders a horizontal selector of seller packing units in Compose, and emits nothing unless there
 * are at least two. PackingUnitSelector picks one layout mode from the item count. With two or
 * three units it computes a fixed width per item from the screen width and draws an inset, rounded
 * container. With any other count, items keep a minimum width inside a full-width strip that can
 * scroll. Each PackingUnitItem receives that width and the count, and asks the small style helpers
 * for padding, shadow, shape, colour and text style, so only the count and the model's selected
 * flag decide how an item looks.
 */
package app.cart.seller

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel

/**
 * Draws one unit as a centred label whose styling comes from the selected flag and the total
 * count. The count chooses the two-or-three-item branch in each helper.
 */
@Composable
fun PackingUnitItem(
    itemWidth: Dp,
    amountOfPackingUnits: Int,
    packingUnit: SellerPackingUnitUiModel,
    onPackingUnitSelected: (SellerPackingUnitUiModel) -> Unit
) {
    val isSelected = packingUnit.selected

    // Modifier order matters here. The clickable comes before the padding, so the touch area spans
    // the full row height. The vertical padding comes before the shadow and background, so a
    // selected item's highlight is drawn inset from the row edges.
    val baseModifier = Modifier
        .testTag("packing_unit_item_${packingUnit.id}")
        .let { m ->
            if (itemWidth != Dp.Unspecified) {
                m.width(itemWidth) // fixed width when one was calculated
            } else {
                // Dp.Unspecified arrives for counts other than two or three, so the item sizes to
                // its label but is never narrower than the minimum width.
                m.defaultMinSize(
                    minWidth = dimensionResource(DimenRes.itemMinWidth)
                )
            }

        }

        .fillMaxHeight()
        .clickable(enabled = !isSelected) {
            // Clicks are disabled on the selected item, so the callback fires only for an
            // unselected unit. The highlight moves only when the caller supplies updated models.
            onPackingUnitSelected(packingUnit)
        }
        .padding(vertical = packingUnitPadding(amountOfPackingUnits, isSelected))
        .shadow(
            elevation = if (isSelected) dimensionResource(DimenRes.selectedItemElevation) else 0.dp,
            shape = packingUnitShadowShape(amountOfPackingUnits, isSelected),
            spotColor = colorResource(ColorRes.shadowColor)
        )
        .background(
            color = selectedBackgroundColor(isSelected),
            shape = packingUnitShape(amountOfPackingUnits, isSelected)
        )

    Box(
        modifier = baseModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = packingUnit.name,
            textAlign = TextAlign.Center,
            style = packingUnitTextStyle(isSelected)
        )
    }
}

@Composable
fun PackingUnitSelector(
    packingUnits: List<SellerPackingUnitUiModel>,
    onPackingUnitSelected: (SellerPackingUnitUiModel) -> Unit,
) {
    // The screen width from the current configuration is used, not the width of the parent layout.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val startPadding = dimensionResource(DimenRes.containerPadding)
    val spacingExtent = dimensionResource(DimenRes.itemSpacing)
    val count = packingUnits.size

    // With two or three items each item gets a fixed width so that together they fill the
    // available screen width. In all other cases the item width stays unspecified.
    val contentInset = dimensionResource(DimenRes.contentInset)

    // This is the space left for the items themselves, with count minus one gaps between them. For
    // example, a 360dp screen with 16dp padding, 4dp inset, 8dp spacing and three items gives 360
    // - 32 - 8 - 16 = 304dp, or about 101.3dp per item.
    val containerWidth = screenWidth
        .minus(startPadding * 2)          // horizontal container padding
        .minus(contentInset * 2)          // an inner inset on both sides
        .minus(spacingExtent * (count - 1))      // Spacing between

    // Two or three items sit in a horizontally padded container with rounded corners, while other
    // counts get an edge-to-edge rectangular background.
    val containerModifier = Modifier
        .fillMaxWidth()
        .then(
            if (count == 2 || count == 3)
                Modifier
                    .padding(horizontal = startPadding)
                    .background(
                        color = colorResource(ColorRes.containerBackground),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
                    )
            else
                Modifier.background(colorResource(ColorRes.containerBackground))
        )

    // Dp.Unspecified is the signal that the item and the row check to choose the scrolling,
    // minimum-width layout.
    val itemWidth: Dp = when (count) {
        1 -> Dp.Unspecified
        2 -> containerWidth / 2
        3 -> containerWidth / 3
        else -> Dp.Unspecified
    }

    // An empty or single-item list emits nothing, even though the values above were already
    // computed.
    if (count <= 1) return

    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.containerPadding)))

    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cornerRadius)),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = containerModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The fixed-width and scrolling modes take their row heights from different dimension
            // resources.
            val containerHeight = if (itemWidth != Dp.Unspecified)
                dimensionResource(DimenRes.fixedItemRowHeight)
            else
                dimensionResource(DimenRes.rowHeight)
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(containerHeight),
                state = rememberLazyListState(),
                contentPadding = if (itemWidth != Dp.Unspecified) {
                    // This inset matches the contentInset subtracted twice from containerWidth, so
                    // the fixed-width items plus their spacing exactly fill the padded container.
                    PaddingValues(horizontal = contentInset) // left gap before first, right gap after last
                } else {
                    // In scrolling mode the container has no horizontal padding of its own, so the
                    // row pads its content by the container padding instead.
                    PaddingValues(horizontal = startPadding)
                },
                horizontalArrangement = Arrangement.spacedBy(spacingExtent),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every item receives the shared width and the full count rather than its own
                // index.
                items(count) { index ->
                    PackingUnitItem(
                        itemWidth = itemWidth,
                        amountOfPackingUnits = count,
                        packingUnit = packingUnits[index],
                        onPackingUnitSelected = onPackingUnitSelected
                    )
                }
            }
        }

        // A full-width strip in the container colour sits below the row, separated from it by the
        // column's spacing.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimenRes.dividerHeight))
                .background(colorResource(ColorRes.containerBackground))
        )
    }
}

/**
 * Unselected items are transparent, so the container background shows through them.
 */
@Composable
fun selectedBackgroundColor(isSelected: Boolean): Color =
    if (isSelected) colorResource(ColorRes.selectedItemBackground) else Color.Transparent

/**
 * With two or three items, the regular corner radius is used whether or not the item is selected.
 * With other counts, only the selected item is rounded, using its own radius, and unselected items
 * stay rectangular.
 */
@Composable
fun packingUnitShape(count: Int, isSelected: Boolean): Shape =
    if (count == 2 || count == 3) {
        if (isSelected)
            RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
        else
            RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
    } else {
        if (isSelected)
            RoundedCornerShape(dimensionResource(DimenRes.selectedCornerRadius))
        else
            RectangleShape
    }

/**
 * The shadow shape follows the selected item's corners for the same count split. Unselected items
 * get a rectangle, and their elevation is 0dp anyway.
 */
@Composable
fun packingUnitShadowShape(count: Int, isSelected: Boolean): Shape =
    if (isSelected) {
        if (count == 2 || count == 3)
            RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))
        else
            RoundedCornerShape(dimensionResource(DimenRes.selectedCornerRadius))
    } else {
        RectangleShape
    }

/**
 * Only the selected item is inset vertically, which shrinks its highlight within the row height.
 * The inset is the content inset for two or three items and the corner radius otherwise.
 */
@Composable
fun packingUnitPadding(count: Int, isSelected: Boolean): Dp =
    if (count == 2 || count == 3) {
        if (isSelected) dimensionResource(DimenRes.contentInset)
        else 0.dp
    } else {
        if (isSelected) dimensionResource(DimenRes.cornerRadius)
        else 0.dp
    }

/**
 * Both styles read the size from a dimension resource and reuse its numeric dp value as sp. Only
 * the colour and the font resource differ between them.
 */
@Composable
fun packingUnitTextStyle(isSelected: Boolean): TextStyle =
    if (!isSelected) {
        TextStyle(
            color = colorResource(ColorRes.itemText),
            fontSize = dimensionResource(DimenRes.itemTextSize).value.sp,
            fontFamily = FontFamily(
                Font(
                    resId = ItemIds.itemFont,
                )
            )
        )
    } else {
        TextStyle(
            color = colorResource(
                ColorRes.selectedItemText
            ),
            fontSize = dimensionResource(DimenRes.itemTextSize).value.sp,
            fontFamily = FontFamily(
                Font(
                    resId = ItemIds.selectedItemFont,
                )
            )
        )
    }
