/*
 * Renders a single-product panel where the user picks a seller, adds to or removes from the cart,
 * and asks to be notified. Data flows one way: ProductCartScreen reads AlternativeSellersUiState
 * and SellersCartsUiState and passes slices down to ProductHeader, PackingUnitSelector,
 * ScreenContent and NotifyMeFooter. Every user action goes back up through the lambdas it was
 * given. The only state held here is ScreenContent's flag for whether the full seller list is
 * shown, which also drives its scroll reset.
 */
package app.cart.sellers

import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.cart.seller.PackingUnitSelector
import app.cart.seller.sellerList
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.sellers.AlternativeSellersUiState
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import app.sellers.SellersCartsUiState
import app.ui.buttons.outlinedIconButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener

/**
 * Holds no state of its own. The nullable listener reaches ProductCartContent, through
 * ScreenContent, only when the state has alternative products.
 */
@Composable
internal fun ProductCartScreen(
    uiState: AlternativeSellersUiState,
    sellersCartsUiState: SellersCartsUiState,
    listener: ProductCartInteractionListener?,
    onContinueWithSeller: (PeltaVoModel) -> Unit,
    onPackingUnitSelected: (SellerPackingUnitUiModel) -> Unit,
    onAddToCart: (PeltaVoModel) -> Unit,
    onRemoveFromCart: (PeltaVoModel) -> Unit,
    onNotifyMeClick: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // The nested-scroll interop connection lets the inner vertical scroll cooperate with a
    // View-based scrolling parent. Clip comes before background so the white fill is cut to the
    // rounded top corners; swapping them would paint square white corners.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .clip(
                shape = RoundedCornerShape(
                    topStart = dimensionResource(id = DimenRes.sheetCornerRadius),
                    topEnd = dimensionResource(id = DimenRes.sheetCornerRadius),
                )
            )
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Draws a small rounded bar centred at the top. Padding is applied before size and
            // background, so the vertical padding stays transparent and only the height by width
            // area is coloured.
            Spacer(
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = DimenRes.defaultPadding))
                    .height(dimensionResource(id = DimenRes.smallSpacing))
                    .width(dimensionResource(id = DimenRes.handleWidth))
                    .align(Alignment.CenterHorizontally)
                    .background(
                        colorResource(id = ColorRes2.handleColor),
                        RoundedCornerShape(
                            dimensionResource(id = DimenRes.handleCornerRadius)
                        )
                    )
            )
            ProductHeader(
                productName = uiState.productName,
                productDescription = uiState.productDescription,
                productImage = uiState.productImage,
                onCloseClicked = onCloseClicked
            )
            // Gets the full packing-unit list and only reports a choice. ScreenContent later reads
            // whichever unit has selected set to true, so the chosen name updates only after the
            // caller's state changes.
            PackingUnitSelector(
                packingUnits = uiState.packingUnitsUiModel,
                onPackingUnitSelected = onPackingUnitSelected
            )

            // Called in this ColumnScope so it can take weight(1f), filling the height left
            // between header and footer. This keeps the footer pinned at the bottom while only the
            // middle part scrolls.
            ScreenContent(
                uiState = uiState,
                sellersCartsUiState = sellersCartsUiState,
                listener = listener,
                onContinueWithSeller = onContinueWithSeller,
                onAddToCart = onAddToCart,
                onRemoveFromCart = onRemoveFromCart
            )
            // Sits outside the scrolling column, so the notify button stays visible however long
            // the seller list is.
            NotifyMeFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                onNotifyMeClick = onNotifyMeClick,
                isNotified = uiState.isProductNotified
            )
        }
    }
}

@Composable
internal fun ExpandToggle(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandClicked: () -> Unit
) {
    // Destructuring picks the label and icon as a matching pair, so the text and arrow can never
    // disagree about the expanded state.
    val (toggleText, toggleIcon) = if (expanded) {
        Pair(ResourceIdTable.expandedToggleText, DrawableIds.expandedToggleIcon)
    } else {
        Pair(ResourceIdTable.collapsedToggleText, DrawableIds.collapsedToggleIcon)
    }
    // Font sizes here and below turn a dimension resource into sp by its raw number. For example,
    // a 14dp resource becomes 14.sp, which then follows the user's font scale.
    outlinedIconButton(
        text = stringResource(toggleText),
        modifier = modifier,
        onClick = onExpandClicked,
        borderColor = colorResource(id = ColorRes2.toggleColor),
        containerColor = Color.Transparent,
        trailingIcon = painterResource(toggleIcon),
        textStyle = TextStyle(
            color = colorResource(id = ColorRes2.toggleColor),
            fontSize = dimensionResource(id = DimenRes.toggleTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.toggleFont))
        )
    )
}

@Composable
internal fun ProductHeader(
    productName: String,
    productDescription: String,
    productImage: String,
    onCloseClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = DimenRes.defaultPadding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.itemSpacing))
    ) {
        // The same drawable serves as the loading placeholder and the error image, so a bad or
        // empty URL still shows a fixed-size image. The null content description leaves it
        // unannounced by accessibility services.
        AsyncImage(
            ImageRequest.Builder(LocalContext.current)
                .data(productImage)
                .placeholder(DrawableIds.productImagePlaceholder)
                .error(DrawableIds.productImagePlaceholder)
                .build(),
            null,
            Modifier.size(dimensionResource(id = DimenRes.productImageSize))
        )

        // weight(1f) lets the text column take all the width the image and close icon leave, which
        // pushes the close icon to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.itemSpacing)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = productName,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.primaryTextColor),
                    fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont)),
                )
            )
            Text(
                text = productDescription,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.secondaryTextColor),
                    fontSize = dimensionResource(id = DimenRes.captionTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                )
            )
            // The label is shown for every product, whatever the state holds.
            SectionLabel()
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.itemSpacing)))
        }

        // The close icon itself is the click target, with no extra padding and no content
        // description.
        Image(
            painter = painterResource(id = DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = onCloseClicked)
        )
    }
}

@Composable
internal fun NotifyMeFooter(
    modifier: Modifier = Modifier,
    onNotifyMeClick: () -> Unit,
    isNotified: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            thickness = dimensionResource(id = DimenRes.dividerThickness),
            color = colorResource(id = ColorRes2.dividerColor)
        )

        // The label and its colour below are chosen from the same flag, so the notified look is
        // consistent.
        val text = if (isNotified) {
            stringResource(id = ResourceIdTable.notifiedText)
        } else {
            stringResource(id = ResourceIdTable.notifyMeText)
        }
        val textColor = if (isNotified) {
            colorResource(id = ColorRes2.disabledColor)
        } else {
            colorResource(id = ColorRes2.primaryTextColor)
        }

        // alpha comes before padding in the chain, so the 0.5 dimming applies to the whole button,
        // padding included. The bottom padding reuses the corner-radius dimension.
        outlinedIconButton(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isNotified) 0.5f else 1f)
                .padding(
                    start = dimensionResource(id = DimenRes.defaultPadding),
                    top = dimensionResource(id = DimenRes.footerButtonPadding),
                    end = dimensionResource(id = DimenRes.defaultPadding),
                    bottom = dimensionResource(id = DimenRes.sheetCornerRadius)
                ),
            textStyle = TextStyle(
                color = textColor,
                fontSize = dimensionResource(id = DimenRes.footerTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont))
            ),
            horizontalPadding = dimensionResource(id = DimenRes.footerButtonPadding),
            borderColor = colorResource(id = ColorRes2.primaryTextColor),
            containerColor = colorResource(id = ColorRes2.disabledColor),
            onClick = {
                // Clicks are ignored once the user has already been notified
                if (!isNotified) {
                    onNotifyMeClick()
                }
            }
        )
    }
}

@Composable
internal fun SectionLabel() {
    // Background is applied before padding, so the rounded fill surrounds the text together with
    // its inner padding, giving a pill shape.
    Text(
        text = stringResource(id = ResourceIdTable.sectionLabelText),
        modifier = Modifier
            .background(
                colorResource(id = ColorRes2.labelBackgroundColor),
                RoundedCornerShape(dimensionResource(id = DimenRes.defaultPadding))
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.itemSpacing),
                vertical = dimensionResource(id = DimenRes.smallSpacing)
            ),
        style = TextStyle(
            color = colorResource(id = ColorRes2.labelTextColor),
            fontSize = dimensionResource(id = DimenRes.captionTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont))
        )
    )
}

/**
 * Shows the seller list, an optional expand toggle and optional alternative products in one
 * vertically scrolling column. It is a ColumnScope extension so it can claim the remaining height
 * with weight.
 */
@Composable
fun ColumnScope.ScreenContent(
    uiState: AlternativeSellersUiState,
    sellersCartsUiState: SellersCartsUiState,
    listener: ProductCartInteractionListener?,
    onContinueWithSeller: (PeltaVoModel) -> Unit,
    onAddToCart: (PeltaVoModel) -> Unit,
    onRemoveFromCart: (PeltaVoModel) -> Unit
) {
    // Plain remember keeps the flag across recompositions only. It goes back to false, showing one
    // seller, whenever this content leaves and re-enters composition.
    var isAllSellerShown by remember { mutableStateOf(false) }
    // Only the first seller is listed until the list is expanded
    val sellers = if (isAllSellerShown) uiState.sellers else uiState.sellers.take(1)
    // Shared by the verticalScroll modifier and the effect below, so the effect moves this exact
    // column.
    val scrollState = rememberScrollState()

    // Scroll back to the top when the list is collapsed
    LaunchedEffect(isAllSellerShown) {
        // The effect restarts each time the flag changes and also runs on first composition. It
        // scrolls only when collapsing, because the visible content shrinks to one seller while
        // the old offset could point past it.
        if (!isAllSellerShown) {
            scrollState.animateScrollTo(0)
        }
    }
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .weight(1f)
            .padding(bottom = dimensionResource(DimenRes.sectionSpacing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first unit with selected set to true supplies the name. When none is selected,
        // orEmpty turns the null into an empty name.
        val selectedPackingUnit = uiState.packingUnitsUiModel.find { it.selected }
        // Receives the possibly trimmed list, not uiState.sellers, so collapsing hides sellers
        // here. Cart actions and continue callbacks are passed through unchanged.
        sellerList(
            sellers = sellers,
            title = ResourceIdTable.sellersHeaderText,
            sellersCartsUiState = sellersCartsUiState,
            currency = uiState.currency,
            packingUnitName = selectedPackingUnit?.name.orEmpty(),
            onAddToCart = onAddToCart,
            onRemoveFromCart = onRemoveFromCart,
            continueWithSeller = onContinueWithSeller
        )
        // The toggle appears only with two or more sellers, since for one seller take(1) already
        // equals the full list. With 3 sellers, collapsed shows 1 and expanded shows 3.
        if (uiState.sellers.size > 1) {
            Spacer(
                modifier = Modifier.height(dimensionResource(id = DimenRes.sectionSpacing))
            )
            ExpandToggle(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                expanded = isAllSellerShown,
                onExpandClicked = {
                    isAllSellerShown = !isAllSellerShown
                }
            )
        }
        // This section sits inside the scrolling column, so it scrolls together with the sellers
        // and is left out entirely when the list is empty.
        if (uiState.alternativeProducts.isNotEmpty())
            ProductCartContent(
                uiState = uiState,
                productListener = listener
            )
    }
}
