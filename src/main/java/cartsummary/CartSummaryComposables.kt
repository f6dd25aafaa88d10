/*
 * Builds the cart summary header in Compose, with a clickable icon and a single-line centred
 * title, plus a horizontal row of seller cards when the cart holds more than one seller.
 * CartSummaryHeader picks the title text and decides whether to show SellerList. SellerList
 * renders one SellerCard per model, and on first composition it scrolls to the preselected seller
 * and reports it through onSellerSelected with false. SellerCard reports user taps with true. The
 * selected and unselected looks come from applySelectionStyle, selectionColor and
 * selectionTextStyle, which read resources and so must be called from composition.
 */
package cartsummary

import image.NetworkImage

import app.cart.CartHeaderUiState

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel

import java.time.Duration

import kotlinx.coroutines.time.delay

/**
 * The header action only chooses the icon through iconRes, which defaults to BACK. The icon's
 * click always calls onClosesClicked, whichever action is passed.
 */
@Composable
internal fun CartSummaryHeader(
    uiState: CartHeaderUiState,
    onSellerSelected: (CartSummaryCardUIModel, Boolean) -> Unit,
    headerAction: HeaderAction = HeaderAction.BACK,
    onClosesClicked: () -> Unit
) {
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(colorResource(ColorRes2.headerBackground))
                .padding(vertical = dimensionResource(DimenRes.headerPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The size and isNotEmpty checks together mean exactly one seller. With one seller, a
        // non-empty cartHeaderName becomes the title. An empty name, zero sellers, or two or more
        // sellers all fall back to the default title string.
        val centerTitle =
            if (uiState.sellersList.size <= 1 && uiState.sellersList.isNotEmpty()) {
                uiState.cartHeaderName.ifEmpty { stringResource(ResourceIdTable.cartHeaderTitle) }
            } else {
                stringResource(ResourceIdTable.cartHeaderTitle)
            }

        // Both children sit in the same Box, so the icon and the title overlap. The title fills
        // the width and centres its text, and its horizontal padding insets it on both sides.
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(
                        start = dimensionResource(DimenRes.headerPadding),
                        end = dimensionResource(DimenRes.headerPadding),
                        bottom = dimensionResource(DimenRes.titleBottomPadding)
                    ),
            contentAlignment = Alignment.CenterStart
        ) {
            // The icon has no content description. It carries a test tag for UI tests, and each
            // tap invokes onClosesClicked.
            Image(
                painter = painterResource(headerAction.iconRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(ColorRes2.headerContent)),
                modifier =
                    Modifier.testTag("cart_header_close_tag")
                        .clickable { onClosesClicked.invoke() }
            )
            // The title is limited to one line and ends with an ellipsis, so a long cart name is
            // cut off rather than wrapping and pushing the seller row down.
            Text(
                text = centerTitle,
                style =
                    TextStyle(
                        color = colorResource(ColorRes2.headerContent),
                        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.titleFont))
                    ),
                modifier =
                    Modifier.testTag("cart_header_title_tag")
                        .padding(horizontal = dimensionResource(DimenRes.titleHorizontalPadding))
                        .fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // This check mirrors the title rule. With one seller, its name goes in the title and no
        // list is shown. With two or more sellers, the list appears and the title stays generic.
        if (uiState.sellersList.size > 1) {
            SellerList(
                sellersList = uiState.sellersList,
                onSellerSelected = onSellerSelected,
            )
        }
    }
}

/**
 * The click is disabled on the selected card, so tapping the current seller does nothing. A tap on
 * any other card passes true, which separates user choices from the automatic report in
 * SellerList, where the flag is false.
 */
@Composable
fun SellerCard(
    seller: CartSummaryCardUIModel,
    onSellerSelected: (CartSummaryCardUIModel, Boolean) -> Unit
) {
    Row(
        modifier =
            Modifier.applySelectionStyle(seller.selected)
                .clickable(enabled = !seller.selected) { onSellerSelected.invoke(seller, true) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One branch draws a bundled logo and the other loads seller.sellerLogo from the network.
        // Both use the same size, circular background and border, whose colour follows the
        // selection. In the network branch, the extra clip after padding keeps the loaded image
        // inside the circle within the border.
        if (seller.isVelrerelCart) {
            Image(
                painter = painterResource(DrawableIds.velrerelLogo),
                contentDescription = null,
                modifier =
                    Modifier.size(dimensionResource(DimenRes.logoSize))
                        .clip(CircleShape)
                        .background(colorResource(ColorRes2.headerContent), CircleShape)
                        .border(
                            dimensionResource(DimenRes.borderWidth),
                            selectionColor(seller.selected),
                            CircleShape
                        )
                        .padding(dimensionResource(DimenRes.velrerelLogoPadding))
            )
        } else {
            NetworkImage(
                seller.sellerLogo,
                null,
                modifier =
                    Modifier.size(dimensionResource(DimenRes.logoSize))
                        .background(colorResource(ColorRes2.headerContent), CircleShape)
                        .clip(CircleShape)
                        .border(
                            dimensionResource(DimenRes.borderWidth),
                            selectionColor(seller.selected),
                            CircleShape
                        )
                        .padding(dimensionResource(DimenRes.sellerCardSpacing))
                        .clip(CircleShape)
            )
        }

        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.sellerCardSpacing)))
        // The default name is used only when sellerName is empty. Otherwise the name is shown with
        // leading and trailing whitespace removed.
        Text(
            text = seller.sellerName.ifEmpty { stringResource(ResourceIdTable.defaultSellerName) }.trim(),
            style = selectionTextStyle(seller.selected),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SellerList(
    sellersList: List<CartSummaryCardUIModel>,
    onSellerSelected: (CartSummaryCardUIModel, Boolean) -> Unit
) {
    // The list state is remembered across recompositions, so the effect below scrolls the same
    // LazyRow that renders the cards.
    val listState = rememberLazyListState()

    // Once shown, scroll to the preselected seller and report it as a non-user selection.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time SellerList enters composition, so later changes
        // to sellersList do not re-run it. It waits 100 ms before scrolling.
        delay(Duration.ofMillis(100))
        // Only the first selected model is used. If no model is selected, nothing scrolls and
        // onSellerSelected is not called.
        sellersList.firstOrNull { it.selected }?.let { selectedSeller ->
            val selectedIndex = sellersList.indexOf(selectedSeller)
            // indexOf finds the first element equal to the selected model. For example, if the
            // third card is selected, the index is 2 and the row animates until that card leads
            // the visible items. The callback with false fires after the scroll attempt.
            if (selectedIndex != -1) listState.animateScrollToItem(selectedIndex)
            onSellerSelected.invoke(selectedSeller, false)
        }
    }

    LazyRow(
        modifier =
            Modifier.testTag("seller_list_tag")
                .padding(top = dimensionResource(DimenRes.headerPadding)),
        state = listState,
        contentPadding = PaddingValues(horizontal = dimensionResource(DimenRes.headerPadding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.sellerListSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are addressed by position with no key, so each card is identified by its index in
        // sellersList.
        items(sellersList.size) { index ->
            SellerCard(sellersList[index], onSellerSelected)
        }
    }
}

/**
 * Selected cards get a rounded border and a filled background of the same shape, followed by
 * horizontal and vertical padding. Unselected cards get only vertical padding. This keeps card
 * heights equal, while a selected card is wider by its horizontal padding.
 */
@Composable
fun Modifier.applySelectionStyle(selected: Boolean): Modifier {
    return if (selected) {
        this.border(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes2.selectedCardBorder),
                shape = RoundedCornerShape(dimensionResource(DimenRes.sellerCardCornerRadius))
            )
            .background(
                color = colorResource(ColorRes2.headerContent),
                shape = RoundedCornerShape(dimensionResource(DimenRes.sellerCardCornerRadius))
            )
            .padding(
                horizontal = dimensionResource(DimenRes.sellerCardHorizontalPadding),
                vertical = dimensionResource(DimenRes.sellerCardSpacing)
            )
    } else {
        this.padding(vertical = dimensionResource(DimenRes.sellerCardSpacing))
    }
}

@Composable
fun selectionColor(selected: Boolean): Color {
    // This colour is used for the circular border around each seller logo, so the logo ring
    // changes along with the card selection.
    return if (selected) colorResource(ColorRes2.selectedLogoBorder) else colorResource(ColorRes2.unselectedLogoBorder)
}

@Composable
fun selectionTextStyle(selected: Boolean): TextStyle {
    // Selected text uses the header background colour on the card's headerContent fill set in
    // applySelectionStyle, in the title font. Unselected text uses its own colour and the seller
    // name font. Both styles share the same text size.
    return if (selected) {
        TextStyle(
            color = colorResource(ColorRes2.headerBackground),
            fontSize = dimensionResource(DimenRes.sellerNameTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.titleFont))
        )
    } else {
        TextStyle(
            color = colorResource(ColorRes2.unselectedSellerText),
            fontSize = dimensionResource(DimenRes.sellerNameTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.sellerNameFont))
        )
    }
}
