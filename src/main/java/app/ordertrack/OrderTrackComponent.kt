/*
 * Renders one tappable order-tracking card from a single OrderTrackingUIModel: a status strip with
 * icon and title, then a card with a seller header row and a product-images-and-price row. The
 * public composable passes the same model down to each private composable, and each reads only the
 * fields it shows. Colours, sizes and fonts come from resource id tables, except the status and
 * tag colours, which the model supplies. The only remembered state is the interaction source used
 * for the click.
 */
package app.ordertrack

import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.deliverydate.ui.ShipmentsComposables
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel

/**
 * The whole card is one click target, and a tap anywhere reports the model it was drawn from back
 * to the caller.
 */
@Composable
fun OrderTrackComponent(
    modifier: Modifier = Modifier,
    orderTrackComponent: OrderTrackingUIModel,
    onOrderClicked: (OrderTrackingUIModel) -> Unit
) {
    // This is remembered so the same source survives recomposition. Because it is passed with a
    // null indication, taps produce no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) {
                // The lambda captures the model from the current composition, so after the caller
                // supplies a new model, recomposition rebuilds it and taps report the new one.
                onOrderClicked.invoke(orderTrackComponent)
            }) {
        // Order matters in this Column. The badge is laid out first and the card below it, and
        // because the card is drawn later, it paints over the badge wherever its offset makes them
        // overlap.
        OrderStatusBadge(orderTrackComponent)
        SellerAndPriceColumn(orderTrackComponent)
    }
}

// ------ Composable functions ------

@Composable
private fun OrderStatusBadge(orderTrackComponent: OrderTrackingUIModel) {
    // Background and border use the same rounded shape, so the border follows the fill's corners.
    // Both colours come from the status model rather than resources, so each status can style its
    // own strip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                orderTrackComponent.orderStatusModel.bgColor,
                shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            )
            .border(
                dimensionResource(DimenRes.borderWidth),
                orderTrackComponent.orderStatusModel.borderColor,
                RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            )
    ) {
        // The two padding calls add together, horizontal first and then top and bottom. The bottom
        // padding reads the smallIconSize dimension, not a spacing dimension.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.statusHorizontalPadding))
                .padding(
                    top = dimensionResource(DimenRes.smallSpacing),
                    bottom = dimensionResource(DimenRes.smallIconSize)
                ),
            horizontalArrangement = Arrangement.spacedBy(
                space = dimensionResource(id = DimenRes.smallSpacing)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the status icon from its URL and shows the placeholder drawable while
            // loading. It shows the same drawable if loading fails, so the icon slot keeps its
            // size and never renders empty.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(orderTrackComponent.orderStatusModel.iconUrl)
                    .placeholder(DrawableIds.statusPlaceholder)
                    .error(DrawableIds.statusPlaceholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = DimenRes.statusIconSize))
            )
            Text(
                text = orderTrackComponent.orderStatusModel.title,
                color = orderTrackComponent.orderStatusModel.textColor,
                fontSize = dimensionResource(id = DimenRes.mediumTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.labelFont))
            )
        }
    }
}

@Composable
private fun SellerAndPriceColumn(orderTrackComponent: OrderTrackingUIModel) {
    // offset only shifts where the card is drawn; its measured position stays the same, so the
    // parent Column still reserves space at the original place. heightIn keeps the card at least
    // cardMinHeight tall even when both rows are short.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = dimensionResource(DimenRes.cardOffset))
            .heightIn(min = dimensionResource(DimenRes.cardMinHeight))
            .background(
                color = colorResource(ColorRes.cardBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            )
            .border(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes.cardBorder),
                shape = RoundedCornerShape(dimensionResource(DimenRes.smallSpacing))
            )
    ) {
        SellerHeaderRow(orderTrackComponent)
        ProductPriceRow(orderTrackComponent)
    }
}

@Composable
private fun SellerHeaderRow(orderTrackComponent: OrderTrackingUIModel) {
    // The inner row is weighted, so it takes all the width left after the arrow icon, which keeps
    // the arrow pinned to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.cardPadding))
            .padding(top = dimensionResource(DimenRes.cardPadding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            modifier = Modifier
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo frame has a fixed size set by logoSize. Its shadow uses a literal 4.dp
            // elevation and literal colours instead of resource values.
            Box(
                modifier = Modifier
                    .size(dimensionResource(id = DimenRes.logoSize))
                    .border(
                        dimensionResource(id = DimenRes.borderWidth),
                        color = colorResource(ColorRes.logoBorder),
                        shape = CircleShape
                    )
                    .shadow(
                        4.dp,
                        shape = CircleShape,
                        spotColor = Color(0xFF101828),
                        ambientColor = Color(0x0F101828)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The white circle is painted before the padding is applied, so the padding leaves
                // a white ring around the logo. clip comes after the padding, so it rounds only
                // the inset image.
                AsyncImage(
                    model = orderTrackComponent.seller.logo,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.White,
                            shape = CircleShape
                        )
                        .padding(dimensionResource(id = DimenRes.logoPadding))
                        .clip(CircleShape)
                )
            }

            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(DimenRes.smallSpacing))
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.tinySpacing)),
                horizontalAlignment = Alignment.Start
            ) {
                // A null seller name is replaced with an empty string, so the format resource is
                // still filled in. The name is kept to one line and ends with an ellipsis when it
                // is too long.
                Text(
                    text = stringResource(
                        id = ResourceIdTable.sellerNameFormat,
                        orderTrackComponent.seller.name ?: ""
                    ),
                    fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                    color = colorResource(id = ColorRes.primaryText),
                    fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. The
                // background is applied before the padding, so the tag colour also fills the
                // padded area around the text.
                Text(
                    text = orderTrackComponent.tag.title,
                    modifier = Modifier
                        .background(
                            orderTrackComponent.tag.bgColor,
                            shape = RoundedCornerShape(50)
                        )
                        .padding(
                            horizontal = dimensionResource(DimenRes.smallSpacing),
                            vertical = dimensionResource(id = DimenRes.tagVerticalPadding)
                        ),
                    color = orderTrackComponent.tag.textColor,
                    fontSize = dimensionResource(id = DimenRes.smallTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.labelFont))
                )
            }
        }



        // The arrow has no content description and no click handler of its own. Taps on it reach
        // the outer Column's clickable.
        Icon(
            painter = painterResource(DrawableIds.arrowIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.smallIconSize)),
            tint = colorResource(ColorRes.primaryText)
        )
    }
}

@Composable
private fun ProductPriceRow(orderTrackComponent: OrderTrackingUIModel) {
    // SpaceBetween pushes the product images to the start and the price group to the end. The
    // bottom padding here closes off the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.cardPadding))
            .padding(top = dimensionResource(DimenRes.smallSpacing), bottom = dimensionResource(DimenRes.cardPadding)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The product image list, the literal 3 and the total SKU count are all passed to the
        // shared ShipmentsComposables.skuImages, which decides how they are shown.
        ShipmentsComposables.skuImages(
            skuImageList = orderTrackComponent.productImages,
            3,
            totalSkusCount = orderTrackComponent.productCounts
        )
        Row(
            modifier = Modifier.padding(start = dimensionResource(DimenRes.tinySpacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The price is shown with plain toString, so no locale, grouping or decimal formatting
            // is applied here. The currency follows as a separate, smaller text with its own start
            // padding.
            Text(
                text = orderTrackComponent.totalPrice.toString(),
                color = colorResource(ColorRes.priceText),
                fontSize = dimensionResource(DimenRes.mediumTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.priceFont))
            )
            Text(
                text = orderTrackComponent.currency,
                color = colorResource(ColorRes.priceText),
                fontSize = dimensionResource(DimenRes.smallTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
                modifier = Modifier.padding(start = dimensionResource(DimenRes.tinySpacing))
            )
        }

    }
}
