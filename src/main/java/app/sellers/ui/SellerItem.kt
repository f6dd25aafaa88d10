/*
 * Draws one tappable marketplace seller card in Compose: a circular logo loaded asynchronously,
 * the seller name on one line, and a delivery-time row with an icon. Tapping anywhere on the card
 * sends a HomeItem.MarketPlaceSellersItem carrying the seller and its componentId through onEvent,
 * which does nothing by default.
 */
package app.sellers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.velrerel.talabatbase.core.models.responses.Seller
import app.homepage.items.HomeItem
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableRes
import typography.AppFonts
import coil.compose.AsyncImage

/**
 * componentId may be null and is passed into the click event unchanged; the card keeps no
 * remembered state, so it redraws from seller alone.
 */
@Composable
fun SellerItem(
    seller: Seller, componentId: Int?, onEvent: (HomeItem) -> Unit = {}
) {

    // A dimension resource fixes the width, while the height follows the content; SpaceBetween
    // spreads the three children only if the parent gives the column extra height.
    Column(
        modifier = Modifier
            .width(dimensionResource(id = DimenRes.sellerItemWidth))
            .clickable(onClick = {
                onEvent.invoke(
                    HomeItem.MarketPlaceSellersItem(
                        componentId = componentId, seller = seller
                    )
                )
            }),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here: the circle background and border are drawn at the full logo
        // size, then the padding insets the image and the clip rounds it, so the logo sits inside
        // a ring. With contentDescription set to null, accessibility services skip the image.
        AsyncImage(modifier = Modifier
            .size(dimensionResource(id = DimenRes.sellerLogoSize))
            .background(colorResource(id = ColorRes.logoBackground), CircleShape)
            .border(
                dimensionResource(id = DimenRes.logoBorderWidth),
                colorResource(id = ColorRes.logoBorder),
                CircleShape
            )
            .padding(dimensionResource(id = DimenRes.logoInnerPadding))
            .clip(CircleShape),
            model = seller.logo,
            contentDescription = null
        )


        // A null name shows as an empty string, and a long name is cut to one line with an
        // ellipsis. The font size reads a dimension resource's value as sp, so a 12dp resource
        // becomes 12sp text.
        Text(
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenRes.itemSpacing))
                .fillMaxWidth(),
            text = seller.name ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(id = ColorRes.sellerNameText),
                fontSize = dimensionResource(id = DimenRes.sellerNameTextSize).value.sp,
                fontFamily = AppFonts.tertiaryFontFamily,
                textAlign = TextAlign.Start,
            ),
        )

        // Its top padding comes from its own resource, separate from the itemSpacing gap above the
        // name.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.deliverySlaRowTopPadding)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint uses the same colour resource as the delivery text beside it.
            Icon(
                painter = painterResource(id = DrawableRes.deliverySlaIcon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = DimenRes.deliverySlaIconSize)),
                tint = colorResource(id = ColorRes.deliverySlaText)
            )

            // The start padding reuses the logo inner padding dimension, and the font size reuses
            // itemSpacing read as sp. A null deliverySlaText becomes an empty string, and this
            // text sets no line limit or overflow rule.
            Text(
                modifier = Modifier.padding(start = dimensionResource(id = DimenRes.logoInnerPadding)),
                text = seller.deliverySlaText ?: "",
                style = TextStyle(
                    color = colorResource(id = ColorRes.deliverySlaText),
                    fontSize = dimensionResource(id = DimenRes.itemSpacing).value.sp,
                    fontFamily = AppFonts.primaryFontFamily
                )
            )
        }


    }
}
