/*
 * Renders one seller's cart as a summary card in Jetpack Compose, built entirely from a
 * CartSummaryCardUIModel plus two click callbacks that get that same model back. CartSummaryCard
 * is the entry point: it picks the body background from the platform-cart flag and adds a status
 * banner when sellerStatus is non-null. It then hands off to CartSummaryCardBody, which stacks the
 * seller row, the product images with the condition chip, a divider and the go-to-cart button.
 * Colours, sizes, fonts and strings all come from resource lookups, and the only remembered state
 * is one interaction source in SellerRow. Test tags on most parts, one of them built from
 * sellerId, let UI tests locate each element.
 */
package app.cart.summary2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.deliverydate.ui.ShipmentsComposables
import app.icons.IconRes
import coil.compose.AsyncImage
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel

/**
 * Builds a compact seller row for the cart summary card.
 *
 * @param modifier External [Modifier] applied to the seller row container.
 * @param cartSummaryCardUIModel UI model containing seller information.
 * @param onGoToSellerClick Invoked when the go-to-seller action is clicked.
 */
@Composable
fun SellerRow(
    modifier: Modifier = Modifier,
    cartSummaryCardUIModel: CartSummaryCardUIModel,
    onGoToSellerClick: (CartSummaryCardUIModel) -> Unit
) {
    // The seller identity gets weight(1f), so Row measures the go-to-seller action at its natural
    // width first and gives the identity whatever is left. A long seller name therefore ellipsizes
    // instead of pushing the action off the row.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing_medium)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SellerIdentity(modifier = Modifier.weight(1f), model = cartSummaryCardUIModel)
        // The source is remembered so it survives recomposition. Passing it with indication = null
        // keeps the action clickable but shows no ripple or press highlight.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Passes back the same model instance this row was built from.
                onGoToSellerClick(cartSummaryCardUIModel)
            },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The clickable modifier sits on this inner Row, so the tap area covers the padded
            // text and the arrow icon together.
            val goToSellerText = stringResource(ResourceIdTable.go_to_seller)

            Text(
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.spacing_small)),
                text = goToSellerText,
                style = TextStyle(
                    color = colorResource(ColorRes2.action_color),
                    fontSize = dimensionResource(DimenRes.action_text_size).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.primary_font))
                ),
            )
            // A null contentDescription leaves the arrow out of accessibility, so only the text
            // label is announced for this action.
            Icon(
                modifier = Modifier.size(dimensionResource(DimenRes.spacing_large)),
                painter = painterResource(DrawableIds.ic_arrow),
                contentDescription = null,
                tint = colorResource(ColorRes2.action_color),
            )
        }

    }
}

/**
 * Displays seller avatar, status overlay, and name.
 *
 * @param modifier External [Modifier] propagated from the caller.
 * @param model UI model containing seller data and status configuration.
 */
@Composable
private fun SellerIdentity(
    modifier: Modifier = Modifier,
    model: CartSummaryCardUIModel
) {
    // The caller's modifier carries weight(1f) from SellerRow, which bounds this row's width and
    // lets the name text ellipsize.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null sellerStatus becomes an empty title, which SellerAvatar reads as no overlay. The
        // top banner is decided separately from sellerStatus itself, so a status with an empty
        // iconTitle still shows the banner but no overlay.
        SellerAvatar(
            model.sellerLogo,
            model.isVelrerelCart,
            model.sellerStatus?.iconTitle ?: ""
        )
        SellerNameText(model.sellerName)
    }
}

/**
 * Loads the remote logo asynchronously with Coil inside an avatar-sized circle with a border and a
 * shadow. On the image, background comes before padding, so white fills the whole circle and the
 * logo is then inset by logo_padding and clipped round.
 */
@Composable
private fun SellerLogoCircle(sellerLogo: String) {
    Box(
        modifier = Modifier
            .size(dimensionResource(DimenRes.avatar_size))
            .border(
                width = dimensionResource(DimenRes.border_width),
                color = colorResource(ColorRes2.border_color),
                shape = CircleShape
            )
            .shadow(dimensionResource(DimenRes.logo_padding), CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // The sellerLogo string is passed straight to Coil as the image model, and there is no
        // content description because the seller name is shown next to it.
        AsyncImage(
            model = sellerLogo,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, CircleShape)
                .padding(dimensionResource(DimenRes.logo_padding))
                .clip(CircleShape),
            contentDescription = null,
        )
    }
}

/**
 * Draws the platform's own avatar or the default seller logo with overlays.
 *
 * @param sellerLogo URL that points to the seller logo asset.
 * @param isPlatformCart Indicates whether the card represents the platform's own cart.
 * @param iconTitle Status overlay label, empty when no overlay is shown.
 */
@Composable
fun SellerAvatar(sellerLogo: String, isPlatformCart: Boolean, iconTitle: String) {
    // The platform's own cart always shows the bundled logo and never the status overlay, even
    // when iconTitle is non-empty. The two branches carry different test tags so tests can tell
    // which path ran.
    if (isPlatformCart) {
        // Modifier order matters here: the fixed size is clipped to a circle, the border is drawn
        // on that circle, and padding then insets the painter by own_logo_padding inside the
        // border.
        Image(
            modifier = Modifier
                .testTag("velrerel_seller_image_tag")
                .size(dimensionResource(DimenRes.avatar_size))
                .clip(CircleShape)
                .border(
                    width = dimensionResource(DimenRes.border_width),
                    color = colorResource(ColorRes2.border_color),
                    shape = CircleShape
                )
                .padding(dimensionResource(DimenRes.own_logo_padding)),
            painter = painterResource(DrawableIds.own_logo), contentDescription = null,
        )
    } else {
        // Box draws later children above earlier ones. The logo is composed first and the overlay
        // second, and both use avatar_size, so the overlay covers the whole logo.
        Box(
            modifier = Modifier
                .testTag("seller_image_tag")
                .size(dimensionResource(DimenRes.avatar_size)),
            contentAlignment = Alignment.TopStart
        ) {
            SellerLogoCircle(sellerLogo)
            // An empty title means no overlay. For example, a null sellerStatus arrives here as ""
            // and only the logo is drawn.
            if (iconTitle.isNotEmpty()) {
                StatusOverlay(iconTitle)
            }
        }
    }
}

/**
 * Shows the seller name on a single line, ending it with an ellipsis when it is too long. The
 * ellipsis only appears because SellerIdentity's weight limits the width available.
 */
@Composable
fun SellerNameText(sellerName: String) {
    Text(
        text = sellerName,
        style = TextStyle(
            color = colorResource(ColorRes2.seller_name_color),
            fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
            fontFamily = FontFamily(Font(ItemIds.primary_font))
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Draws a full-width strip above the card body with a status icon and the sellerStatus message. It
 * is composed only when sellerStatus is non-null, and the message falls back to an empty string if
 * the status is null.
 */
@Composable
private fun SellerStatusBanner(model: CartSummaryCardUIModel) {
    // heightIn comes before the padding calls, so the minimum of banner_min_height includes the
    // vertical padding. The horizontal and vertical insets are then applied one after the other
    // inside that bound.
    Row(
        modifier = Modifier
            .testTag("seller_status_banner_tag")
            .fillMaxWidth()
            .heightIn(dimensionResource(DimenRes.banner_min_height))
            .padding(horizontal = dimensionResource(DimenRes.spacing_large))
            .padding(vertical = dimensionResource(DimenRes.spacing_small)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .size(dimensionResource(DimenRes.icon_size))
                .testTag("seller_status_banner_icon_tag"),
            painter = painterResource(IconRes.ic_seller_status),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(start = dimensionResource(DimenRes.spacing_small))
                .testTag("seller_status_banner_text_tag"),
            text = model.sellerStatus?.message ?: "",
            color = colorResource(ColorRes2.banner_text_color),
            fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
            fontFamily = FontFamily(Font(ItemIds.banner_font))
        )
    }
}

/**
 * Draws an overlay chip indicating the custom seller status.
 *
 * @param text Status label displayed on top of the seller logo.
 */
@Composable
private fun StatusOverlay(text: String) {
    // Fills the same avatar-sized circle as the logo with overlay_background at 0.9 alpha, so the
    // logo stays faintly visible beneath the label.
    Box(
        modifier = Modifier
            .testTag("status_overlay_image_tag")
            .size(dimensionResource(DimenRes.avatar_size))
            .background(colorResource(ColorRes2.overlay_background).copy(alpha = 0.9f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // No maxLines is set, so a long label wraps inside the circle and stays centred on each
        // line.
        Text(
            text = text,
            style = TextStyle(
                color = colorResource(ColorRes2.light_color),
                fontSize = dimensionResource(DimenRes.overlay_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.overlay_font)),
            ),
            modifier = Modifier.testTag("status_overlay_text_tag"),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows total product count and price aligned with compact spacing.
 *
 * @param model UI model containing formatted totals and currency metadata.
 * @param modifier External [Modifier] from the caller.
 */
@Composable
private fun CartTotals(
    model: CartSummaryCardUIModel,
    modifier: Modifier = Modifier
) {
    // stringResource formats totalProducts into the products_count pattern. The count also feeds
    // the image row below, so both parts show the same number.
    val productsCount = stringResource(ResourceIdTable.products_count, model.totalProducts)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing_small)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = productsCount,
            style = TextStyle(
                color = colorResource(ColorRes2.products_count_color),
                fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.secondary_font))
            )
        )

        // Price and currency are joined with one space exactly as the model supplies them, with no
        // locale formatting here. For example, "12.50" and "EUR" give "12.50 EUR".
        Text(
            text = "${model.totalPrice} ${model.currency}",
            style = TextStyle(
                color = colorResource(ColorRes2.price_color),
                fontSize = dimensionResource(DimenRes.body_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.primary_font))
            )
        )
    }
}

/**
 * Displays the cart totals and the button that opens the seller cart.
 *
 * @param modifier External [Modifier] applied to the action container.
 * @param onGoToCartClick Invoked when the button is clicked.
 */
@Composable
fun GoToCartButton(
    modifier: Modifier = Modifier,
    cartSummaryCardUIModel: CartSummaryCardUIModel,
    onGoToCartClick: (CartSummaryCardUIModel) -> Unit
) {
    // The totals take weight(1f) and absorb the free width, which leaves the button at its natural
    // width on the right. The horizontal spacing_large padding matches the padding given to the
    // rows above in the body.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.spacing_large)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CartTotals(cartSummaryCardUIModel, Modifier.weight(1f))
        // The minimum height of avatar_size keeps the button at least as tall as the seller
        // avatar. The border reuses action_color so it matches the label and the chevron.
        Button(
            modifier = Modifier
                .heightIn(min = dimensionResource(DimenRes.avatar_size)),
            shape = RoundedCornerShape(dimensionResource(DimenRes.spacing_small)),
            onClick = { onGoToCartClick(cartSummaryCardUIModel) },
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(ColorRes2.button_container_color),
                contentColor = colorResource(ColorRes2.light_color),
            ),
            border = BorderStroke(dimensionResource(DimenRes.border_width), colorResource(ColorRes2.action_color))
        ) {
            // Button content runs in a RowScope, so the text and icon emitted by the helper are
            // laid out side by side.
            GoToCartButtonTextAndIcon()
        }
    }
}

/**
 * Renders the localized CTA text together with the directional chevron.
 */
@Composable
private fun GoToCartButtonTextAndIcon() {
    // The TextStyle sets action_color explicitly, and Text takes that over the button's
    // contentColor. The light_color passed through buttonColors therefore does not colour this
    // label, and the icon below likewise gets its own tint.
    val goToCartText = stringResource(ResourceIdTable.go_to_cart)
    Text(
        modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.spacing_small)),
        text = goToCartText,
        style = TextStyle(
            color = colorResource(ColorRes2.action_color),
            fontSize = dimensionResource(DimenRes.action_text_size).value.sp,
            fontFamily = FontFamily(Font(ItemIds.primary_font))
        )
    )
    Icon(
        modifier = Modifier.size(dimensionResource(DimenRes.spacing_large)),
        painter = painterResource(DrawableIds.ic_arrow),
        contentDescription = null,
        tint = colorResource(ColorRes2.action_color)
    )
}

/**
 * Draws the main card body containing seller info, products, condition chip,
 * and the CTA.
 *
 * @param model UI model containing all rendered data.
 * @param backgroundColor Dynamic card background resolved from the cart type.
 * @param onGoToSellerClick Propagated callback for the seller action.
 * @param onGoToCartClick Propagated callback for the CTA button.
 */
@Composable
private fun CartSummaryCardBody(
    model: CartSummaryCardUIModel,
    backgroundColor: Color,
    onGoToSellerClick: (CartSummaryCardUIModel) -> Unit,
    onGoToCartClick: (CartSummaryCardUIModel) -> Unit
) {
    // The background and the border share one rounded shape so their corners line up. Only
    // vertical padding is applied here; horizontal padding is set per child, which lets the
    // divider run edge to edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(dimensionResource(DimenRes.spacing_small)))
            .border(
                width = dimensionResource(DimenRes.border_width),
                color = colorResource(ColorRes2.border_color),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacing_small))
            )
            .padding(vertical = dimensionResource(DimenRes.spacing_medium)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding separates the seller row from the product images below.
        SellerRow(
            modifier = Modifier
                .padding(horizontal = dimensionResource(DimenRes.spacing_large))
                .padding(bottom = dimensionResource(DimenRes.spacing_medium)),
            cartSummaryCardUIModel = model,
            onGoToSellerClick = onGoToSellerClick
        )
        // This row gets the same horizontal inset as the seller row, so the images line up under
        // the avatar.
        ProductImagesRow(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.spacing_large)),
            cartSummaryCardUIModel = model
        )
        // The divider has no horizontal padding, so fillMaxWidth spans the full card width between
        // the images and the totals.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(DimenRes.spacing_medium)),
            thickness = dimensionResource(DimenRes.border_width),
            color = colorResource(ColorRes2.border_color)
        )
        // No modifier is passed because GoToCartButton adds its own spacing_large horizontal
        // padding.
        GoToCartButton(
            cartSummaryCardUIModel = model,
            onGoToCartClick = onGoToCartClick
        )
    }
}

/**
 * Composes the full cart summary card, including optional status and body.
 *
 * @param modifier External [Modifier] allowing padding/customization.
 * @param cartSummary UI model describing the seller and cart contents.
 * @param onGoToSellerClick Invoked when the seller action is triggered.
 * @param onGoToCartClick Invoked when the CTA button is clicked.
 */
@Composable
fun CartSummaryCard(
    modifier: Modifier = Modifier,
    cartSummary: CartSummaryCardUIModel,
    onGoToSellerClick: (CartSummaryCardUIModel) -> Unit,
    onGoToCartClick: (CartSummaryCardUIModel) -> Unit,
) {
    // Platform carts get light_color as the body background, and every other cart gets
    // seller_card_background. The outer column's card_background shows behind the banner.
    val backgroundColor = if (cartSummary.isVelrerelCart)
        colorResource(ColorRes2.light_color)
    else
        colorResource(ColorRes2.seller_card_background)
    // The test tag appends sellerId, so several cards on one screen each get a distinct tag. For
    // example, seller 42 gives "cart_summary_card_tag_42".
    Column(
        modifier = modifier
            .testTag("cart_summary_card_tag_" + cartSummary.sellerId)
            .fillMaxWidth()
            .background(
                colorResource(ColorRes2.card_background),
                RoundedCornerShape(dimensionResource(DimenRes.spacing_small))
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner is composed before the body, so it sits above it. It depends only on
        // sellerStatus being non-null, not on its message or icon title.
        if (cartSummary.sellerStatus != null) {
            SellerStatusBanner(cartSummary)
        }

        CartSummaryCardBody(
            model = cartSummary,
            backgroundColor = backgroundColor,
            onGoToSellerClick = onGoToSellerClick,
            onGoToCartClick = onGoToCartClick
        )
    }

}

/**
 * Indicates whether all cart conditions are met.
 *
 * @param modifier External [Modifier] propagated from the parent row.
 * @param allConditionsMet Flag toggling the met vs unmet styling.
 */
@Composable
fun ConditionChip(
    modifier: Modifier = Modifier,
    allConditionsMet: Boolean
) {
    // These vals are declared without initializers and assigned exactly once in each branch below.
    // Kotlin's definite-assignment check makes any branch that misses one fail to compile.
    val textColor: Color
    val backgroundColor: Color
    val iconTint: Color
    val icon: Int
    val label: String
    if (allConditionsMet) {
        textColor = colorResource(ColorRes2.condition_met_text)
        backgroundColor = colorResource(ColorRes2.condition_met_background)
        iconTint = colorResource(ColorRes2.condition_met_icon)
        icon = DrawableIds.ic_condition_met
        label = stringResource(ResourceIdTable.conditions_met)
    } else {
        textColor = colorResource(ColorRes2.condition_unmet_text)
        backgroundColor = colorResource(ColorRes2.condition_unmet_background)
        iconTint = colorResource(ColorRes2.condition_unmet_icon)
        icon = DrawableIds.ic_condition_unmet
        label = stringResource(ResourceIdTable.conditions_not_met)
    }

    // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. The background is
    // applied before heightIn and padding, so it covers the padded area and at least icon_size of
    // height.
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(50))
            .heightIn(min = dimensionResource(DimenRes.icon_size))
            .padding(
                horizontal = dimensionResource(DimenRes.spacing_medium),
                vertical = dimensionResource(DimenRes.spacing_tiny)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing_tiny)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon carries the label as its content description, so screen readers announce the
        // condition state from the icon as well as from the visible text.
        Icon(
            painter = painterResource(icon),
            contentDescription = label,
            modifier = Modifier
                .testTag("cart_summary_condition_icon_tag")
                .size(dimensionResource(DimenRes.spacing_medium)),
            tint = iconTint
        )
        Text(
            text = label,
            modifier = Modifier.testTag("cart_summary_condition_text_tag"),
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(DimenRes.chip_text_size).value.sp,
                fontFamily = FontFamily(Font(ItemIds.primary_font))
            ),
        )
    }
}

/**
 * Aligns the product previews and the condition chip in a single row.
 *
 * @param modifier External [Modifier] applied to the row container.
 * @param cartSummaryCardUIModel UI model containing product payloads and
 * condition flags.
 */
@Composable
fun ProductImagesRow(
    modifier: Modifier = Modifier,
    cartSummaryCardUIModel: CartSummaryCardUIModel,
) {
    // The images list and the total count are read separately. totalSkusCount gets totalProducts,
    // not productImages.size, so the two values can differ.
    val skuList = cartSummaryCardUIModel.productImages
    val imageBackgroundColor = colorResource(ColorRes2.image_background)
    val elevation = 0.dp
    val avatarGroupBackGroundCircle = colorResource(ColorRes2.light_color)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("cart_summary_product_images_and_condition_tag"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Images are grouped at most two per stack, drawn with zero elevation, and outlined in
        // border_color to match the card's other outlines.
        ShipmentsComposables.skuImages(
            skuImageList = skuList,
            maxImagesPerStack = 2,
            imageBackgroundColor = imageBackgroundColor,
            elevation = elevation,
            avatarGroupBackGroundCircle = avatarGroupBackGroundCircle,
            outerCircleColor = colorResource(ColorRes2.border_color),
            totalSkusCount = cartSummaryCardUIModel.totalProducts
        )
        // SpaceBetween pushes the chip to the right end of the row. The start padding keeps at
        // least spacing_medium of gap when the images take most of the width.
        ConditionChip(
            modifier = Modifier.padding(start = dimensionResource(DimenRes.spacing_medium)),
            allConditionsMet = cartSummaryCardUIModel.allConditionsMet
        )
    }
}
