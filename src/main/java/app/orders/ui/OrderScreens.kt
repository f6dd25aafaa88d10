/*
 * Renders one order-history card as a stack of four sections: a status pill, a header with the
 * logo, seller and order number, a strip of the first shipment's product thumbnails, and a price
 * footer. OrderCard is the only entry point that composes the others, and passes each its whole
 * order model or the status part of it. Colors, sizes and fonts come from resource tables, except
 * the status pill's colors, which arrive as strings and go through toColorOrNull. Clicks are
 * handled once at card level and hand the whole order back to the caller.
 */
package app.orders.ui

import orderhistory2.OrderHistoryUiModel
import orderhistory2.RecentOrderStatus
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.reformatDate
import com.velrerel.talabatbase.core.models.DeliveredSku
import image.rememberImagePainter
import java.util.Locale

/**
 * Builds the clickable card. The first top padding comes before clickable, background and border,
 * so the gap above the card is neither tappable nor painted. The vertical padding after the border
 * only insets the content. The sections are laid out top to bottom in the order the card shows
 * them. onClick defaults to a no-op, so previews or callers without navigation can omit it.
 */
@Composable
fun OrderCard(order: OrderHistoryUiModel, currency: String, onClick : (OrderHistoryUiModel) -> Unit = {}) {
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = DimenRes.spacingMedium))
            .clickable { onClick.invoke(order) }
            .background(
                colorResource(id = ColorRes2.cardBackground),
                RoundedCornerShape(dimensionResource(id = DimenRes.spacingSmall))
            )
            .border(
                width = dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(id = ColorRes2.borderColor),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingSmall))
            )
            .padding(vertical = dimensionResource(id = DimenRes.spacingMedium)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OrderStatusRow(order.orderStatus)
        OrderHeader(order)
        OrderSkusRow(order)
        OrderTotalsSection(order,currency)
    }
}

/**
 * Shows thumbnails from the first shipment only, with a trailing arrow pushed to the far end by
 * SpaceBetween. If there are no shipments or productImages is null, the inner row stays empty but
 * the arrow still draws. Every image in that list is rendered, with no cap in this code.
 */
@Composable
fun OrderSkusRow(order: OrderHistoryUiModel) {
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(id = DimenRes.spacingMedium))
            .padding(horizontal = dimensionResource(id = DimenRes.paddingHorizontal))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Any later shipments never contribute images here, although OrderHeader counts them
            // all in its shipments label.
            order.shipments.firstOrNull()?.productImages?.forEach {

                DeliveredSkuItem(it)

            }
        }

        Image(
            painter = painterResource(id = DrawableIds.arrowIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.iconTint)),
        )
    }
}

/**
 * Lays out two rows: the logo, seller name and order id, then the shipment count and the order
 * date.
 */
@Composable
fun OrderHeader(order: OrderHistoryUiModel) {
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = DimenRes.spacingMedium))
            .padding(horizontal = dimensionResource(id = DimenRes.paddingHorizontal))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingExtraSmall)),
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.spacingExtraSmall)),
            verticalAlignment = Alignment.CenterVertically,

            ) {

            // Platform orders show the bundled app logo, others load the seller's logo
            val painter =
                if (order.isPlatformOrder) painterResource(id = DrawableIds.appLogo) else rememberImagePainter(
                    data = order.sellerLogo
                )

            // The test tag mirrors the painter choice. Platform orders are tagged with the
            // drawable id as a string, and all other orders with the seller logo value itself, so
            // UI tests can tell which source was used.
            val logoModifier =
                Modifier
                    .testTag(if (order.isPlatformOrder) DrawableIds.appLogo.toString() else order.sellerLogo)
                    .size(dimensionResource(id = DimenRes.logoSize))
                    .clip(CircleShape)
                    .border(
                        width = dimensionResource(id = DimenRes.borderWidth),
                        color = colorResource(id = ColorRes2.logoBorder),
                        shape = CircleShape
                    )

            // Only the bundled platform logo gets inner padding, and with ContentScale.Fit it sits
            // fully inside the circle. Seller logos fill the circle edge to edge with Crop.
            val paddingModifier =
                if (order.isPlatformOrder) Modifier.padding(dimensionResource(id = DimenRes.spacingTiny)) else Modifier

            Image(
                painter = painter,
                contentDescription = null,
                modifier = logoModifier.then(paddingModifier),
                contentScale = if (order.isPlatformOrder) ContentScale.Fit else ContentScale.Crop
            )

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight 1f with fill = false lets a long seller name shrink and ellipsize on one
                // line. The order number beside it is never squeezed out. A short name still takes
                // only its own width.
                Text(
                    text = order.sellerName,
                    modifier = Modifier.weight(weight = 1f, fill = false),
                    color = colorResource(id = ColorRes2.textPrimary),
                    fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )


                // The leading space separates the id from the name. For example, parentOrderId
                // 48213 renders as " #48213" right after the seller name.
                Text(
                    text = " #${order.parentOrderId}",
                    color = colorResource(id = ColorRes2.textPrimary),
                    fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont)),
                )

            }
        }


        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // The count is the size of the shipments list, for example "<label> 3" for three
            // shipments. It includes shipments whose images OrderSkusRow does not show.
            Text(
                text = "${stringResource(id = ResourceIdTable.shipmentsLabel)} ${order.shipments.size}",
                color = colorResource(id = ColorRes2.textPrimary),
                fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
            )

            // The date is converted with the "dd/MM/yyyy" pattern and a fixed English locale
            // rather than the device default.
            Text(
                text = "${stringResource(id = ResourceIdTable.orderDateLabel)} ${order.salesOrderDate.reformatDate("dd/MM/yyyy", locale = Locale.ENGLISH)}",
                color = colorResource(id = ColorRes2.textSecondary),
                fontSize = dimensionResource(id = DimenRes.spacingMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont)),
            )
        }
    }
}


/**
 * Draws a rounded pill whose colors are supplied by the status data as strings rather than
 * resources.
 */
@Composable
fun OrderStatusRow(status: RecentOrderStatus) {
    // A missing or unparsable background string gives a transparent pill instead of failing the
    // card.
    val backgroundColor = toColorOrNull(status.backgroundColor)

    // The horizontal padding is applied before background, so it stays outside the pill and aligns
    // it with the card content. The vertical, start and end paddings come after, so they pad the
    // inside of the pill around the icon and text.
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = DimenRes.paddingHorizontal))
            .background(
                backgroundColor ?: Color.Transparent,
                RoundedCornerShape(dimensionResource(id = DimenRes.paddingHorizontal))
            )
            .padding(vertical = dimensionResource(id = DimenRes.spacingTiny))
            .padding(start = dimensionResource(id = DimenRes.statusPaddingStart))
            .padding(end = dimensionResource(id = DimenRes.spacingSmall)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = rememberImagePainter(data = status.image),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = DimenRes.spacingMedium))
                .clip(CircleShape)
        )

        // If the text color cannot be parsed, the text falls back to black. That keeps it visible
        // even when the background also fell back to transparent.
        val textColor = toColorOrNull(status.textColor)

        Text(
            text = status.text,
            modifier = Modifier.padding(start = dimensionResource(id = DimenRes.spacingExtraSmall)),
            color = textColor ?: Color.Black,
            fontSize = dimensionResource(id = DimenRes.spacingMedium).value.sp,
            fontFamily = FontFamily(Font(ItemIds.labelFont))
        )
    }

}


/**
 * Shows a full-width divider and then one row with the total label and the formatted price.
 */
@Composable
fun OrderTotalsSection(order: OrderHistoryUiModel, currency: String) {


    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = DimenRes.spacingMedium)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = ColorRes2.borderColor)
        )



        Row(
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenRes.spacingSmall))
                .padding(horizontal = dimensionResource(id = DimenRes.paddingHorizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                text = stringResource(id = ResourceIdTable.totalLabel),
                color = colorResource(id = ColorRes2.textSecondary),
                fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.bodyFont))
            )
            // The currency string is appended after a space to whatever FormatUtils.formatPrice
            // returns. For example, a result of "12.50" with currency "KWD" shows "12.50 KWD".
            Text(
                text = "${FormatUtils.formatPrice(order.totalPrice)} $currency",
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.spacingSmall)),
                color = colorResource(id = ColorRes2.textHighlight),
                fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.priceFont))
            )
        }
    }
}

/**
 * Draws one product thumbnail. A dimmed entry becomes a faded overflow tile carrying a "+count"
 * badge.
 */
@Composable
fun DeliveredSkuItem(
    sku: DeliveredSku,
) {


    val painter = rememberImagePainter(
        data = sku.skuImage
    )


    // The end padding spaces consecutive thumbnails in OrderSkusRow's row. TopStart is only the
    // default alignment and is overridden for the badge.
    Box(
        modifier = Modifier.padding(end = dimensionResource(id = DimenRes.spacingSmall)),
        contentAlignment = Alignment.TopStart
    ) {



        // The modifier order is padding, then border, then size. The border is therefore drawn
        // around the sized image, after the small start inset.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(id = DimenRes.spacingTiny))
                .border(width = dimensionResource(id = DimenRes.borderWidth),
                    color = colorResource(id = ColorRes2.borderColor),
                    shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingExtraSmall)))
                .size(dimensionResource(id = DimenRes.skuImageSize)),
            alpha = if (sku.isDimmed) 0.3f else 1f

        )

        // The badge appears only on dimmed entries, centered over the faded image through its own
        // align. For example, totalCount 4 shows "+4" over an image drawn at 30% alpha.
        if (sku.isDimmed) {
            Text(
                text = "+${sku.totalCount}",
                Modifier.align(Alignment.Center),
                color = colorResource(id = ColorRes2.textHighlight),
                fontSize = dimensionResource(id = DimenRes.textSizeMedium).value.sp,
                fontFamily = FontFamily(Font(ItemIds.labelFont)) ,
            )
        }
    }
}


// Parses a color string, returning null when it is empty or not a valid color
@Composable
fun toColorOrNull(colorString: String): Color? {
    // An empty string returns null straight away, without going through the parser.
    return if (colorString.isEmpty())
        null
    else try {
        // android.graphics.Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some color names.
        // For example, "#FF0000" yields opaque red.
        Color(android.graphics.Color.parseColor(colorString))
    } catch (ignored: Exception) {
        // Any parsing exception, such as for "#12", is turned into null. Callers then pick their
        // own fallback color.
        null
    }
}
