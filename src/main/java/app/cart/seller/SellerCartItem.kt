/*
 * Renders seller offers as cards with price, stock state, cart controls and a continue action,
 * using Jetpack Compose. sellerList places an optional segmented seller above the rest. It passes
 * each seller to sellerCard, together with cart details looked up by seller id. sellerCard
 * composes sellerLogo and sellerInfo, which uses sellerPrice, formatPrice, splitPrice and
 * addToCartControl; for in-stock sellers with a positive quantity it adds sellerFooter and its
 * newCartBadge. Nothing here holds state: every composable reads the seller model and reports taps
 * upward through the onAddToCart, onRemoveFromCart and continueWithSeller callbacks. A seller
 * whose id is -1 gets a local logo, a resource name and a lighter header colour.
 */
package app.cart.seller

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableRes
import app.res.FontRes
import app.res.ResourceIdTable
import app.sellers.SellerCartDetails
import app.sellers.SellersCartsUiState
import app.seller.ui3.ItemCountLabel
import app.seller.ui3.TagRow
import app.seller.ui3.sellerMinimums
import app.seller.ui3.tagChip
import app.util.FormatUtils

/**
 * Draws one seller as a bordered, rounded card: a header block with logo, info, stock or tag row
 * and discount tiers, then the footer under it. sellerCartDetails defaults to null and sits before
 * required parameters, so callers pass the rest by name; when it is null the footer shows no
 * new-cart badge.
 */
@Composable
fun sellerCard(
    seller: PeltaVoModel,
    sellerCartDetails: SellerCartDetails? = null,
    currency: String,
    packingUnitName: String,
    onAddToCart: (seller: PeltaVoModel) -> Unit,
    onRemoveFromCart: (seller: PeltaVoModel) -> Unit,
    continueWithSeller: (seller: PeltaVoModel) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.horizontalPadding))
            .background(
                color = colorResource(ColorRes2.cardBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            )
            .border(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes2.borderColor),
                shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            ),
    ) {
        // The header has its own background with the card's corner radius, lightSurface for id -1
        // and sellerHeaderBackground otherwise, so the footer below keeps the card's
        // cardBackground.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (seller.id == -1)
                        colorResource(
                            ColorRes2.lightSurface
                        ) else
                        colorResource(ColorRes2.sellerHeaderBackground), shape = RoundedCornerShape(
                        dimensionResource(
                            DimenRes.smallSpacing
                        )
                    )
                )
                .padding(dimensionResource(DimenRes.itemSpacing))
        ) {
            Row {
                sellerLogo(seller)
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.itemSpacing)))
                // weight(1f) gives the info column all width left after logo and spacer, so a long
                // name ellipsizes instead of widening the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    sellerInfo(seller, currency, onAddToCart, onRemoveFromCart)

                    // At most one of these shows: an out-of-stock seller gets the label even if it
                    // has tags, and an in-stock seller with null tags shows nothing here.
                    when {
                        seller.isSellerPackingUnitOutOfStock -> outOfStockLabel()
                        seller.tags != null -> TagRow(tags = seller.tags)
                    }
                }
            }
            // Tiers appear only for a positive quantity; the non-null assertion relies on the
            // isNullOrEmpty check just before it, and a null originalPrice is passed as 0.0.
            if (!seller.discountsTiers.isNullOrEmpty() && seller.quantity > 0)
                DiscountTierList(
                    seller.discountsTiers!!,
                    currency,
                    packingUnitName,
                    seller.originalPrice ?: 0.0
                )
        }
        // The footer needs both a positive quantity and stock; align(Alignment.End) places it at
        // the end of the outer column.
        if (seller.quantity > 0) {
            if (!seller.isSellerPackingUnitOutOfStock)
                sellerFooter(
                    Modifier.align(Alignment.End),
                    seller,
                    sellerCartDetails,
                    continueWithSeller
                )
        }
    }
}

/**
 * Lists sellers under a title, with an optional segmented seller in its own titled section above
 * them; title defaults to ResourceIdTable.sellersTitle and currency to an empty string.
 */
@Composable
fun sellerList(
    modifier: Modifier = Modifier,
    title: Int = ResourceIdTable.sellersTitle,
    sellers: List<PeltaVoModel>,
    sellersCartsUiState: SellersCartsUiState? = null,
    segmentedSeller: PeltaVoModel? = null,
    currency: String = "",
    packingUnitName: String,
    onAddToCart: (seller: PeltaVoModel) -> Unit,
    onRemoveFromCart: (seller: PeltaVoModel) -> Unit,
    continueWithSeller: (seller: PeltaVoModel) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.iconSizeMedium)))

        // The segmented seller's card gets no sellerCartDetails, so its footer never shows the
        // new-cart badge.
        if (segmentedSeller != null) {
            sectionTitle(title = ResourceIdTable.segmentedSellerTitle)
            sellerCard(
                seller = segmentedSeller,
                currency = currency,
                packingUnitName = packingUnitName,
                onAddToCart = onAddToCart,
                onRemoveFromCart = onRemoveFromCart,
                continueWithSeller = continueWithSeller
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.horizontalPadding)))

            // The divider and extra gap are drawn only when a regular list follows; a segmented
            // seller alone ends after its bottom spacer.
            if (sellers.isNotEmpty()) {
                // A Spacer with a background serves as a full-width divider, smallSpacing tall, in
                // borderColor.
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(DimenRes.smallSpacing))
                        .fillMaxWidth()
                        .background(colorResource(ColorRes2.borderColor))
                )

                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.sectionSpacing)))
            }
        }

        // With an empty list neither the title nor any card is drawn, leaving only the top spacer
        // and any segmented section.
        if (sellers.isNotEmpty()) {
            sectionTitle(title = title)

            // Cart details come from sellersCartsMap by seller.id; a null state, null map or
            // missing entry yields null and so no badge. Every card, the last included, is
            // followed by an itemSpacing gap.
            sellers.forEach { seller ->
                sellerCard(
                    seller = seller,
                    sellerCartDetails = sellersCartsUiState?.sellersCartsMap?.get(seller.id),
                    currency = currency,
                    packingUnitName = packingUnitName,
                    onAddToCart = onAddToCart,
                    onRemoveFromCart = onRemoveFromCart,
                    continueWithSeller = continueWithSeller
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.itemSpacing)))
            }
        }
    }
}

/**
 * Shows a string resource as a padded title with a horizontalPadding gap under it. The font size
 * takes the dimension's numeric value as sp, so a 20dp resource gives 20.sp.
 */
@Composable
fun sectionTitle(title: Int) {
    Text(
        text = stringResource(title), modifier = Modifier
            .padding(horizontal = dimensionResource(DimenRes.horizontalPadding)), style = TextStyle(
            color = colorResource(ColorRes2.primaryText),
            fontSize = dimensionResource(DimenRes.titleTextSize)
                .value.sp,
            fontFamily = FontFamily(Font(FontRes.bodyFont))
        )
    )
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.horizontalPadding)))
}

/**
 * Puts the price group at the start and the cart control at the end of one full-width row.
 */
@Composable
fun sellerPrice(
    seller: PeltaVoModel,
    currency: String,
    onAddToCart: (seller: PeltaVoModel) -> Unit,
    onRemoveFromCart: (seller: PeltaVoModel) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            // Discount / Displayed Price
            Text(formatPrice(seller.displayedPrice, currency))

            // The struck-through original price shows only when hasDiscount is set; it comes from
            // splitPrice, so it carries no currency.
            if (seller.hasDiscount) {
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.compactSpacing)))
                // Original Price
                Text(text = splitPrice(seller.originalPrice), textDecoration = TextDecoration.LineThrough)
            }
        }

        // Out-of-stock sellers get no add or remove control, so no cart callback can fire from
        // this row.
        if (!seller.isSellerPackingUnitOutOfStock)
            addToCartControl(seller, onAddToCart, onRemoveFromCart)
    }
}

/**
 * Emits a spacer and a pill-shaped label straight into the caller's column; sellerCard calls it
 * inside the info column, so it sits under the seller info.
 */
@Composable
fun outOfStockLabel() {
    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))

    Text(
        text = stringResource(ResourceIdTable.outOfStock),
        modifier = Modifier
            .background(
                color = colorResource(ColorRes2.outOfStockBackground),
                shape = RoundedCornerShape(
                    dimensionResource(
                        DimenRes.horizontalPadding
                    )
                )
            )
            .padding(
                horizontal = dimensionResource(DimenRes.smallSpacing),
                vertical = dimensionResource(DimenRes.compactSpacing)
            ),
        style = TextStyle(
            color = colorResource(ColorRes2.lightSurface),
            fontSize = dimensionResource(DimenRes.itemSpacing).value.sp,
            fontFamily = FontFamily(Font(FontRes.bodyFont))
        )
    )
}

/**
 * Splits the formatted price at '.' so the whole and fractional parts get different font sizes. A
 * formatted "12.50" gives "12" in currencyTextSize, then ".50" in fractionTextSize. A string with
 * no '.' goes entirely into the whole part with an empty fraction. With more than one '.', only
 * the first two pieces are kept.
 */
@Composable
fun splitPrice(price: Double?) = buildAnnotatedString {
    val splitPrices = FormatUtils.formatNumber(price).split(".")
    val wholePart = splitPrices[0]
    val fractionalPart = if (splitPrices.size > 1) ".${splitPrices[1]}" else ""

    // Writes the split list to the log under the PriceDebug tag each time this string is built.
    LogInstrumentation.d("PriceDebug", "Split Prices: $splitPrices")

    // Whole price part
    withStyle(
        style = SpanStyle(
            color = colorResource(ColorRes2.originalPriceText),
            fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
            fontFamily = FontFamily(Font(FontRes.secondaryFont))
        )
    ) {
        append(wholePart)
    }

    // Fractional price part
    withStyle(
        style = SpanStyle(
            color = colorResource(ColorRes2.originalPriceText),
            fontSize = dimensionResource(DimenRes.fractionTextSize).value.sp,
            fontFamily = FontFamily(Font(FontRes.secondaryFont))
        )
    ) { append(fractionalPart) }
}

/**
 * Builds the price as the formatted number in priceText style, one space, then the currency in a
 * smaller secondary style. If formatNumber returns "12.50" and currency is "USD", the text reads
 * "12.50 USD"; an empty currency, the sellerList default, leaves a trailing space.
 */
@Composable
fun formatPrice(price: Double?, currency: String) = buildAnnotatedString {
    withStyle(
        style = SpanStyle(
            color = colorResource(ColorRes2.priceText),
            fontSize = dimensionResource(DimenRes.priceTextSize).value.sp,
            fontFamily = FontFamily(Font(FontRes.bodyFont))
        )
    ) { append(FormatUtils.formatNumber(price)) }
    append(" ")

    withStyle(
        style = SpanStyle(
            color = colorResource(ColorRes2.secondaryText),
            fontSize = dimensionResource(DimenRes.currencyTextSize).value.sp,
            fontFamily = FontFamily(Font(FontRes.secondaryFont))
        )
    ) { append(currency) }
}

/**
 * Stacks the price row, name, optional segment chip, minimums and delivery window, separated by
 * fixed spacers.
 */
@Composable
fun sellerInfo(
    seller: PeltaVoModel,
    currency: String,
    onAddToCart: (seller: PeltaVoModel) -> Unit,
    onRemoveFromCart: (seller: PeltaVoModel) -> Unit
) {
    // Half alpha dims the whole block, price included, for an out-of-stock seller, whose add
    // control is already hidden by sellerPrice.
    Column(modifier = Modifier.alpha(if (seller.isSellerPackingUnitOutOfStock) 0.5f else 1f)) {
        sellerPrice(seller, currency, onAddToCart, onRemoveFromCart)
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.tinySpacing)))
        // Id -1 shows a localized default name instead of seller.name; any name is cut to one
        // ellipsized line.
        val name = if (seller.id == -1) stringResource(ResourceIdTable.defaultSellerName) else
            seller.name

        Text(
            text = name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(ColorRes2.primaryText),
                fontSize = dimensionResource(DimenRes.bodyTextSize)
                    .value.sp,
                fontFamily = FontFamily(Font(FontRes.headingFont))
            )
        )

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.compactSpacing)))


        // The chip needs a non-null, non-empty segment; comparing with true turns a null result
        // into false.
        if ((seller.sellerSegment?.isNotEmpty() == true)) {
            tagChip(seller.sellerSegment)
        }

        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))


        sellerMinimums(seller, currency)

        // The delivery SLA minimum and maximum are handed to ItemCountLabel unchanged.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))

        // Item Count Label
        ItemCountLabel(seller.deliverySlaMin, seller.deliverySlaMax)

    }
}

/**
 * Draws a circular, bordered logo of size logoSize: a local drawable for id -1, otherwise an image
 * loaded asynchronously from seller.logo. In the remote branch the background is its own
 * lightSurface circle, and the final clip after padding also rounds the inset image inside the
 * border.
 */
@Composable
fun sellerLogo(seller: PeltaVoModel) {
    if (seller.id == -1) {
        // Show local asset when seller.id == -1
        Image(
            painter = painterResource(DrawableRes.defaultSellerLogo),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.logoSize))
                .clip(CircleShape)
                .border(
                    width = dimensionResource(DimenRes.borderWidth),
                    color = colorResource(ColorRes2.logoBorder),
                    shape = CircleShape
                )
                .padding(dimensionResource(DimenRes.smallSpacing))
        )
    } else {
        // Show AsyncImage from seller.logo
        AsyncImage(
            model = seller.logo,
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.logoSize))
                .background(color = colorResource(ColorRes2.lightSurface), shape = CircleShape)
                .clip(shape = CircleShape)
                .border(
                    width = dimensionResource(DimenRes.borderWidth),
                    color = colorResource(ColorRes2.logoBorder),
                    shape = CircleShape
                )
                .padding(dimensionResource(DimenRes.smallSpacing))
                .clip(shape = CircleShape)
        )
    }
}

/**
 * Shows the add icon and, once quantity is positive, the quantity and a remove or minus icon.
 */
@Composable
fun addToCartControl(
    seller: PeltaVoModel,
    onAddToCartClicked: (seller: PeltaVoModel) -> Unit,
    onRemoveFromCartClicked: (seller: PeltaVoModel) -> Unit
) {

    // Dimmed when the maximum available quantity is reached or canAddToCart is false; this changes
    // only the look, since the click below is attached either way.
    val alpha = if (!seller.isReachedToMaxAvailableQuantity && seller.canAddToCart) 1F else 0.5F
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The add tap goes through debouncedClick with debounceTime 400L, while the remove icon
        // below uses plain clickable.
        Image(
            painter = painterResource(DrawableRes.addToCart),
            contentDescription = null,
            modifier = Modifier
                .testTag("add_to_cart")
                .alpha(alpha)
                .debouncedClick(debounceTime = 400L) {
                    onAddToCartClicked.invoke(seller)
                }
        )

        // At quantity 0 only the add icon shows.
        if (seller.quantity > 0) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.itemSpacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${seller.quantity}",
                    style = TextStyle(
                        color = colorResource(ColorRes2.priceText),
                        fontSize = dimensionResource(DimenRes.bodyTextSize).value.sp,
                        fontFamily = FontFamily(Font(FontRes.headingFont))
                    )
                )

                // Above 1 the icon and tag are minus_from_cart, at exactly 1 remove_from_cart;
                // both call the same callback with the seller, and only icon and tag differ.
                Image(
                    painter = painterResource(if (seller.quantity > 1) DrawableRes.minus else DrawableRes.remove),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag(if (seller.quantity > 1) "minus_from_cart" else "remove_from_cart")
                        .size(dimensionResource(DimenRes.removeIconSize))
                        .clickable { onRemoveFromCartClicked.invoke(seller) }
                )
            }
        }
    }
}

/**
 * Footer row with an optional new-cart badge at the start and a tappable continue label with
 * arrow; its vertical padding reuses the bodyTextSize dimension.
 */
@Composable
fun sellerFooter(
    modifier: Modifier = Modifier,
    seller: PeltaVoModel, sellerCartDetails: SellerCartDetails? = null, continueWithSeller: (seller:
    PeltaVoModel) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(DimenRes.itemSpacing),
                vertical = dimensionResource(DimenRes.bodyTextSize)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){

        // The badge shows only when cart details exist and productsIdsInCart is empty; a null
        // details or list makes the comparison false. Its count is totalProductQuantity.
        if (sellerCartDetails?.productsIdsInCart?.isEmpty() == true)
            newCartBadge(sellerCartDetails.totalProductQuantity)
        // The whole label-and-arrow row is the tap target that calls continueWithSeller.
        Row(
            modifier = Modifier
                .clickable {
                    continueWithSeller.invoke(seller)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // weight(1f, true) makes the text fill the row's leftover width, and TextAlign.End
            // keeps it against the arrow; a long label ellipsizes on one line.
            Text(
                text = stringResource(ResourceIdTable.continueWithSellerLabel),
                modifier = Modifier.weight(1f, true),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(ColorRes2.actionColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize)
                        .value.sp,
                    fontFamily = FontFamily(Font(FontRes.bodyFont)),
                    textAlign = TextAlign.End
                )
            )
            Image(
                painter = painterResource(DrawableRes.arrow),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(DimenRes.iconSizeMedium)),
                colorFilter = ColorFilter.tint(
                    color = colorResource(ColorRes2.actionColor),
                )
            )
        }
    }
}

/**
 * Draws a cart icon with a round badge at its top-end corner. Above 1, the number sits inside the
 * badge. At exactly 1, the badge is a plain dot and the newCart text appears beside it. At 0 or
 * below, only the dot shows.
 */
@Composable
fun newCartBadge(
    count: Int
) {
    // The colour is read here because colorResource is composable and cannot be called inside the
    // drawBehind lambda.
    val badgeColor = colorResource(ColorRes2.cartBadge)
    Row(
        modifier = Modifier
            .testTag("new_cart")
            .padding(end = dimensionResource(DimenRes.smallSpacing)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.compactSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box() {
            // For counts above 1 the icon gets top and end padding, moving it down and left to
            // make room for the numbered badge; otherwise only tinySpacing top padding.
            Image(
                painter = painterResource(DrawableRes.cart),
                contentDescription = null,
                modifier = Modifier
                    .testTag("new_cart_icon")
                    .then(
                        if (count > 1) Modifier.padding(
                            top = dimensionResource(DimenRes.badgeIconTopPadding),
                            end = dimensionResource(DimenRes.tinySpacing)
                        )
                        else Modifier.padding(top = dimensionResource(DimenRes.tinySpacing))
                    )
                    .size(dimensionResource(DimenRes.sectionSpacing)),
                colorFilter = ColorFilter.tint(
                    color = colorResource(ColorRes2.cartIconTint),
                )
            )

            Box(
                modifier = Modifier
                    .testTag("new_cart_badge")
                    .align(Alignment.TopEnd)
                    .defaultMinSize(dimensionResource(DimenRes.smallSpacing), dimensionResource(DimenRes.smallSpacing))
                    // Circle drawn behind the badge count
                    .drawBehind {
                        // The radius is minDimension / 1.6, more than half the box: a 16 px box
                        // gives a 10 px radius, so the dot spills past the box edges around the
                        // number.
                        drawCircle(color = badgeColor, radius = size.minDimension / 1.6f, center = center)
                    },
                contentAlignment = Alignment.Center
            ) {
                if (count > 1) {
                    Text(
                        text = "$count",
                        modifier = Modifier
                            .testTag("new_cart_badge_text")
                            .padding(horizontal = dimensionResource(DimenRes.tinySpacing)),
                        style = TextStyle(
                            color = colorResource(ColorRes2.lightSurface),
                            fontSize = dimensionResource(DimenRes.badgeTextSize).value.sp,
                            fontFamily = FontFamily(Font(FontRes.badgeFont)),
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }
        }
        // The text appears only for exactly one, the case where the badge carries no number.
        if (count == 1) {
            Text(
                text = stringResource(ResourceIdTable.newCart),
                modifier = Modifier
                    .testTag("new_cart_text"),
                style = TextStyle(
                    color = colorResource(ColorRes2.actionColor),
                    fontSize = dimensionResource(DimenRes.bodyTextSize)
                        .value.sp,
                    fontFamily = FontFamily(Font(FontRes.secondaryFont))
                )
            )
        }
    }
}
