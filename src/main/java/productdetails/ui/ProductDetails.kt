/*
 * Renders a product details screen: a back-button top bar, a scrolling area with the product
 * image, its name, an optional units label and one row per unit, then an optional seller footer
 * pinned below. ProductDetailsScreen hands each MPProductDetailsUnit to UnitRow. UnitRow splits
 * the row into UnitDetails for prices and names, and into CartControl, or shows an out-of-stock
 * badge instead. The composables hold no state: the shown cart count is read from unit.quantity,
 * and every click only forwards the unit to the add or remove callback. The caller must therefore
 * update the model and recompose for a count to change.
 */
package productdetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.seller.footer.SellerFooterUiState
import app.seller.footer.sellerFooter
import app.seller.ui3.TagRow
import app.topbar.TopAppBar
import app.util.FormatUtils
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUnit

/**
 * Chooses between a lone round add button and the full stepper, based only on unit.quantity. Any
 * quantity other than 0, including a negative one, goes to QuantityControl. Both paths pass the
 * same unit object to the callbacks.
 */
@Composable
private fun CartControl(
    modifier: Modifier = Modifier ,
    unit: MPProductDetailsUnit,
    onAddToCartClicked: (unit: MPProductDetailsUnit) -> Unit,
    onRemoveFromCartClicked: (unit: MPProductDetailsUnit) -> Unit
) {
    // Alignment.End pushes the control to the far edge of the half-width slot that UnitRow gives
    // it through weight(1f).
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        // Nothing in the cart yet: only the add button is shown
        if (unit.quantity == 0) {
            // clickable comes after size and background, so the tap area is exactly the buttonSize
            // circle.
            Box(
                modifier = Modifier
                    .size(dimensionResource(DimenRes.buttonSize))
                    .background(
                        color = colorResource(ColorRes.addButton),
                        shape = CircleShape
                    )
                    .clickable(
                        onClick = { onAddToCartClicked(unit) }
                    )
            )
            {
                Icon(
                    painter = painterResource(DrawableIds.icAdd),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = Color.White
                )
            }
        } else {
            // The usual case here is a quantity of 1 or more, which gets the add, count and
            // decrease/remove stepper.
            QuantityControl(unit, onAddToCartClicked, onRemoveFromCartClicked)
        }

    }
}

/**
 * Lays a padded background strip and a button Row over the same area inside one Box. The Row is
 * drawn second, so it sits on top of the strip and the round buttons cover the strip's ends.
 * Reading from the start edge, the Row shows add, then the count, then decrease or remove.
 */
@Composable
fun QuantityControl(
    unit: MPProductDetailsUnit,
    onAddToCartClicked: (unit: MPProductDetailsUnit) -> Unit,
    onRemoveFromCartClicked: (unit: MPProductDetailsUnit) -> Unit
) {
    // The fixed quantityControlWidth by buttonSize box sets the bounds for both children. Both
    // children are placed at its top-start corner.
    Box(modifier = Modifier
        .width(dimensionResource(DimenRes.quantityControlWidth))
        .height(dimensionResource(DimenRes.buttonSize))
    )
    {
        // Background strip drawn behind the buttons and the count
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimenRes.buttonSize))
                .padding(
                    horizontal = dimensionResource(DimenRes.horizontalPadding),
                    vertical = dimensionResource(DimenRes.quantityVerticalPadding)
                )
                .background(
                    color = colorResource(ColorRes.screenBackground),
                    shape = RectangleShape
                )
        )
        // The Row has the same width and height as the outer Box, so it lines up with the strip
        // behind it. Arrangement.Center has no visible effect, because the weighted count Text
        // takes all free width.
        Row(
            modifier = Modifier
                .width(dimensionResource(DimenRes.quantityControlWidth))
                .height(dimensionResource(DimenRes.buttonSize)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(DimenRes.buttonSize))
                    .background(
                        color = colorResource(ColorRes.addButton),
                        shape = CircleShape
                    )
                    .clickable(
                        onClick = { onAddToCartClicked(unit) }
                    )
            ) {
                Icon(
                    painter = painterResource(DrawableIds.icAdd),
                    contentDescription = "Increase",
                    modifier = Modifier.align(Alignment.Center),
                    tint = Color.White
                )
            }
            // weight(1f) gives the count all the width left after the two buttons. The dp value of
            // quantityTextSize is reused as an sp number, so 14dp becomes 14.sp.
            Text(
                modifier = Modifier.weight(1f),
                text = unit.quantity.toString(),
                color = colorResource(ColorRes.labelText),
                fontSize = dimensionResource(DimenRes.quantityTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.countFont)),
                textAlign = TextAlign.Center
            )
            // Both branches call onRemoveFromCartClicked; only the icon and its description
            // differ. Whether a tap lowers the count or drops the unit is up to the callback.
            // Example: quantity 3 shows the Decrease icon, while quantity 1 shows the Remove icon.
            if (unit.quantity > 1) {
                // Outlined white circle with the buttonBorder stroke, which sets it apart from the
                // filled add button.
                Box(
                    modifier = Modifier
                        .size(dimensionResource(DimenRes.buttonSize))
                        .border(
                            width = dimensionResource(DimenRes.lineThickness),
                            color = colorResource(ColorRes.buttonBorder),
                            shape = CircleShape
                        )
                        .background(color = Color.White, shape = CircleShape)
                        .clickable(
                            onClick = { onRemoveFromCartClicked(unit) }
                        )
                )
                {
                    // No tint is given, so the icon uses the default content colour rather than
                    // white.
                    Icon(
                        painter = painterResource(DrawableIds.icDecrease),
                        contentDescription = "Decrease",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            } else {
                // A single item left: the button removes it from the cart
                Box(
                    modifier = Modifier
                        .size(dimensionResource(DimenRes.buttonSize))
                        .border(
                            width = dimensionResource(DimenRes.lineThickness),
                            color = colorResource(ColorRes.buttonBorder),
                            shape = CircleShape
                        )
                        .background(color = Color.White, shape = CircleShape)
                        .clickable(
                            onClick = { onRemoveFromCartClicked(unit) },

                            )
                )
                {
                    // Same outlined style as the decrease button; only the drawable and the
                    // content description change.
                    Icon(
                        painter = painterResource(DrawableIds.icRemove),
                        contentDescription = "Remove",
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    }
}


/**
 * Arranges the whole screen in a full-size Column: top bar, weighted scrolling content, then the
 * footer. Cart and navigation callbacks pass straight through to the child composables without
 * being wrapped.
 */
@Composable
fun ProductDetailsScreen(
    modifier: Modifier = Modifier,
    product: MPProductDetailsUIModel,
    onAddToCartClicked: (unit: MPProductDetailsUnit) -> Unit,
    onRemoveFromCartClicked: (unit: MPProductDetailsUnit) -> Unit,
    onBackPress: () -> Unit,
    sellerFooterState: SellerFooterUiState?,
    onGotoCartClicked: () -> Unit
) {

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(ColorRes.screenBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back icon calls onBackPress directly.
        TopAppBar(
            navigationIcon = painterResource(DrawableIds.icBack),
            onNavigationClick = onBackPress
        )
        // weight(1f) comes before verticalScroll, which bounds the scroll area to the height left
        // between the top bar and the footer. Long unit lists therefore scroll, and the footer
        // stays visible instead of being pushed off screen.
        Column(
            modifier = Modifier
                .background(colorResource(ColorRes.screenBackground))
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The surface colour covers only the product block. The screenBackground of the
            // enclosing column shows below it once the units end.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(colorResource(ColorRes.surface)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image is centred on its own, even though the surrounding Column aligns its
                // children to the start.
                ProductImage(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    productImage = product.image
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                        .padding(top = dimensionResource(DimenRes.smallPadding)),
                    text = product.getProductDisplayName(),
                    style = TextStyle(
                        color = colorResource(ColorRes.titleText),
                        fontSize = dimensionResource(DimenRes.largeTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.textFont))
                    )
                )

                // The units label appears only when there are two or more units. With one unit, or
                // none, it is skipped.
                if (product.units.size > 1)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                            .padding(top = dimensionResource(DimenRes.sectionSpacing)),
                        text = stringResource(ResourceIdTable.unitsLabel),
                        style = TextStyle(
                            color = colorResource(ColorRes.labelText),
                            fontSize = dimensionResource(DimenRes.largeTextSize).value.sp,
                            fontFamily = FontFamily(Font(ItemIds.textFont))
                        )
                    )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(DimenRes.sectionSpacing)),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // showDivider is false only for the last index. Example: with 3 units, rows 0
                    // and 1 get dividers and row 2 gets a plain Spacer. An empty list renders no
                    // rows.
                    product.units.forEachIndexed { index, unit ->
                        UnitRow(
                            unit = unit,
                            onAddToCartClicked = onAddToCartClicked,
                            onRemoveFromCartClicked = onRemoveFromCartClicked,
                            showDivider = index != product.units.size - 1
                        )
                    }
                }

            }

        }
        // The footer is drawn only when a state is given, and it sits outside the scrolling column
        // so it does not scroll.
        sellerFooterState?.let { sellerFooterState ->
            sellerFooter(
                modifier = Modifier.background(colorResource(ColorRes.surface)),
                sellerFooterUiState = sellerFooterState,
                onGotoCartClicked = onGotoCartClicked
            )
        }
    }
}

/**
 * Draws one unit: a row with the details and the cart control, then a badge or tags line, then a
 * divider or a spacer. The caller's modifier is applied to the inner Row, not to the outer Column.
 */
@Composable
fun UnitRow(
    modifier: Modifier = Modifier,
    unit: MPProductDetailsUnit,
    showDivider: Boolean,
    onAddToCartClicked: (unit: MPProductDetailsUnit) -> Unit,
    onRemoveFromCartClicked: (unit: MPProductDetailsUnit) -> Unit

    ) {
    Column(
        modifier = Modifier,
    )
    {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(DimenRes.horizontalPadding),
                    vertical = dimensionResource(DimenRes.unitRowVerticalPadding)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {


            // UnitDetails and CartControl each have weight(1f), so they split the row width in
            // half. When CartControl is left out, UnitDetails is the only weighted child and fills
            // the whole row.
            UnitDetails(
                modifier = Modifier.weight(1f),
                unit = unit
            )
            // In-stock units get the cart control here and their tags below. Out-of-stock units
            // get only the badge, so a unit never shows both.
            if (!unit.isOutOfStock()) {
                CartControl(
                    modifier = Modifier.weight(1f),
                    unit = unit,
                    onAddToCartClicked = onAddToCartClicked,
                    onRemoveFromCartClicked = onRemoveFromCartClicked
                )
            }
        }
        if (unit.isOutOfStock()) {
            // The padding before background acts as an outer margin. The padding after background
            // is the inner spacing of the pill. RoundedCornerShape(50) rounds each corner by 50
            // percent, giving fully round ends.
            Text(
                text = stringResource(ResourceIdTable.outOfStock),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
                    .padding(top = dimensionResource(DimenRes.badgeTopPadding))
                    .background(
                        color = colorResource(ColorRes.outOfStockBadge),
                        shape = RoundedCornerShape(50)
                    )
                    .padding(dimensionResource(DimenRes.smallPadding)),
                style = TextStyle(
                    color = colorResource(ColorRes.surface),
                    fontSize = dimensionResource(DimenRes.badgeTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.textFont))
                )
            )
        } else
            unit.tags?.let { TagRow(
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.tagsHorizontalPadding)),
                tags = it
            ) }
        // The Spacer after the last row keeps the same bottom gap that the divider's top padding
        // gives the other rows.
        if (showDivider)
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(DimenRes.sectionSpacing))
                    .height(dimensionResource(id = DimenRes.lineThickness))
                    .background(colorResource(ColorRes.divider))
            )
        else
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))
    }

}

/**
 * Loads the image from the productImage string with Coil, showing the placeholder drawable while
 * it loads. ContentScale.Fit keeps the whole picture inside the square productImageSize box
 * without cropping.
 */
@Composable
fun ProductImage(
    modifier: Modifier = Modifier,
    productImage: String
) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(productImage)
            .placeholder(DrawableIds.productPlaceholder)
            .build(),
        contentDescription = null,
        modifier = modifier
            .size(dimensionResource(DimenRes.productImageSize)),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Stacks three lines: the price with its currency and any struck-through original price, then the
 * per-child-unit price, then the unit name with its description.
 */
@Composable
private fun UnitDetails(
    modifier: Modifier = Modifier,
    unit: MPProductDetailsUnit
) {
    // The caller's modifier carries the weight(1f) set in UnitRow.
    Column(
        modifier = modifier,
    )
    {
        // The price and original price have a top padding that the currency Text lacks.
        // CenterVertically lines up the three texts within the taller row.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = FormatUtils.formatPrice(unit.price),
                modifier = Modifier.padding(top = dimensionResource(id = DimenRes.smallPadding)),
                style = TextStyle(
                    color = colorResource(ColorRes.priceText),
                    fontSize = dimensionResource(DimenRes.largeTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.textFont))
                ))
            // The currency uses the smaller text size and is kept to one line.
            Text(
                text = unit.currency,
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.smallPadding)),
                style = TextStyle(
                    color = colorResource(ColorRes.priceText),
                    fontSize = dimensionResource(DimenRes.smallTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.textFont))
                ),
                maxLines = 1
            )
            // Struck-through original price, only when it is higher than the current one
            if (unit.originalPrice != 0.0 && unit.originalPrice > unit.price) {
                // Example: a price of 10.0 with an originalPrice of 12.0 shows 12.0 struck
                // through. An originalPrice of 0.0 or 8.0 shows nothing.
                Text(
                    text = FormatUtils.formatPrice(unit.originalPrice),
                    modifier = Modifier.padding(
                        start = dimensionResource(id = DimenRes.originalPriceStartPadding),
                        top = dimensionResource(id = DimenRes.smallPadding)
                    ),
                    style = TextStyle(
                        color = colorResource(ColorRes.secondaryText),
                        fontSize = dimensionResource(DimenRes.smallTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.textFont)),
                        textDecoration = TextDecoration.LineThrough
                    )
                )


            }
        }
        // Builds text such as "2.5 EGP " + the per-unit label + the child unit name.
        Text(
            text = unit.getChildPackagePrice() + " ${unit.currency} " + stringResource(
                ResourceIdTable.perUnitLabel
            )
                    + unit.childUnitName,
            style = TextStyle(
                color = colorResource(ColorRes.secondaryText),
                fontSize = dimensionResource(DimenRes.smallTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.textFont))
            ),
        )

        // A top padding separates this name row from the per-unit price line above it.
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenRes.smallPadding)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        )
        {
            // The name is limited to one line, so a long name is cut off rather than wrapping.
            Text(
                text = unit.name,
                style = TextStyle(
                    color = colorResource(ColorRes.titleText),
                    fontSize = dimensionResource(DimenRes.mediumTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.textFont))
                ),
                maxLines = 1
            )
            // The "= " prefix joins the name and the description on one line: a name of Box with a
            // description of 12 pieces reads "Box" then "= 12 pieces".
            Text(
                text = "= " + unit.description,
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.smallPadding)),
                style = TextStyle(
                    color = colorResource(ColorRes.secondaryText),
                    fontSize = dimensionResource(DimenRes.smallTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.textFont))
                ),
                maxLines = 1
            )
        }
    }
}
