/*
 * Builds a Compose seller confirmation screen with four parts: a delivery banner whose title
 * depends on restaurant availability and delivery mode, a seller profile card with logo, name and
 * an optional verified chip, an optional cart info banner, and a bottom button. showSellerScreen
 * is the entry point. It places showDeliveryBanner and showSellerProfileCard in a centered column,
 * adds showCartIconBanner only when the restaurant is available and delivery is easy, and lays the
 * button over the bottom of a full-size Box. No composable here holds state; each reads only its
 * parameters and resources. The button click is passed straight to onNavHomePress.
 */
package app.seller

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import com.velrerel.basemodule.models.SellerInfo
import app.res.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import icons.IconRes

/**
 * Emits its children with no container of its own, so the image, title and range chip become
 * siblings in the caller's Column and take that Column's centering and spacing.
 */
@Composable
fun showDeliveryBanner(sellerInfo: SellerInfo, isRestaurantAvailable: Boolean, isEasyDelivery: Boolean) {
    // The checks run in order, so being closed wins over the delivery mode: isRestaurantAvailable
    // = false with isEasyDelivery = true still gives closed_today, and only an open restaurant
    // picks between easy_delivery and selective_target_delivery.
    val bannerTitleRes = if (!isRestaurantAvailable) {
        R.string.closed_today
    } else if (isEasyDelivery) {
        R.string.easy_delivery
    } else {
        R.string.selective_target_delivery
    }
    Image(painter = painterResource(id = IconRes.RIDER_PLATFORM), contentDescription = "Shopping Cart")
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_16)))
    // Font sizes here reuse a dimen resource's numeric value as sp, so a 24dp dimen becomes 24.sp
    // and still follows the user's font scale.
    Text(
        text = stringResource(id = bannerTitleRes),
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.space_12),
            vertical = 0.dp
        ),
        style = androidx.compose.ui.text.TextStyle(
            color = colorResource(id = R.color.black),
            fontSize = dimensionResource(id = R.dimen.text_size_xx_large).value.sp,
            fontFamily = FontFamily(Font(R.font.reg)),
            textAlign = TextAlign.Center
        )
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_12)))
    // RoundedCornerShape(50) is a percentage, which makes a pill. The background comes before the
    // padding, so the padding lies inside the colored area.
    Row(modifier = Modifier
        .background(color = colorResource(id = R.color.deliver_in), shape = RoundedCornerShape(50))
        .padding(horizontal = dimensionResource(id = R.dimen.space_8), vertical = dimensionResource(id = R.dimen.space_4)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_4))) {
        // A null deliverRange becomes an empty string, so the pill is still drawn, with only its
        // padding showing.
        Text(text = sellerInfo.deliverRange?:"",
            style = TextStyle(
                color = colorResource(id = R.color.title_on_black),
                fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
                fontFamily = FontFamily(Font(R.font.bold))))
    }
}

/**
 * Private and only reached through showSellerScreen, which shows it when both flags are true.
 */
@Composable
private fun showCartIconBanner() {
    // Modifier order sets the look: the first padding is an outer margin, the background and
    // border share the 16 radius so the fill and outline line up, and the last padding insets the
    // icon and text inside the outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.space_12))
            .background(color = colorResource(id = R.color.info_bg_fill),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_16)))
            .border(
                width = dimensionResource(id = R.dimen.layer_medium),
                color = colorResource(id = R.color.info_bg_border),
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.space_16))
            )
            .padding(dimensionResource(id = R.dimen.space_12)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_8)), // This handles the gap
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription means accessibility services skip the icon, because the text
        // below carries the message.
        Icon(painter = painterResource(id = R.drawable.ic_shopping_cart),
            tint = colorResource(id = R.color.blue_light),
            contentDescription = null)
        Text(text = stringResource(R.string.god_bless_you),
            style = TextStyle(
                color = colorResource(id = R.color.black_2),
                fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
                fontFamily = FontFamily(Font(R.font.bold))))
    }
}

/**
 * Any new argument values redraw the whole layout. The banner title and the cart banner both read
 * the same two flags, so they stay in step.
 */
@Composable
fun showSellerScreen(sellerInfo: SellerInfo, isVerified: Boolean, isRestaurantAvailable: Boolean, isEasyDelivery: Boolean, onNavHomePress: () -> Unit) {
    // A Box is used so the button can align to the bottom edge on its own while the Column stays
    // centered in the remaining space.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.dashboard_bg)), contentAlignment = Alignment.Center) {
        // The bottom padding of 24 lifts the centered content slightly away from the bottom, where
        // the button sits.
        Column(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_24)), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            showDeliveryBanner(sellerInfo,isRestaurantAvailable,isEasyDelivery)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_12)))
            showSellerProfileCard(sellerInfo, isVerified)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_30)))
            // The cart banner appears only in the case where the title is easy_delivery; a closed
            // or selective-delivery screen leaves it out.
            if(isRestaurantAvailable && isEasyDelivery) {
                showCartIconBanner()
            }
        }
        // align is applied first, then padding and then fillMaxWidth, so the button spans the
        // width less 20 on each side instead of touching the edges.
        Button(
            onClick = { onNavHomePress() },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(dimensionResource(id = R.dimen.space_20))
                .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_16)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.button_primary),
                contentColor = colorResource(id = R.color.white_2)
            ),
            contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.space_12), vertical = dimensionResource(id = R.dimen.space_8))
        ) {
            // The explicit color in this style takes priority over the button's contentColor, so
            // the label uses title_on_black rather than white_2.
            Text(
                text = "Submit",
                style = androidx.compose.ui.text.TextStyle(
                    color = colorResource(id = R.color.title_on_black),
                    fontSize = dimensionResource(id = R.dimen.text_size_x_large).value.sp,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Draws a white card with the seller logo on the left and, on the right, a caption, the seller
 * name and the verified chip when isVerified is true.
 */
@Composable
fun showSellerProfileCard(sellerInfo: SellerInfo, isVerified: Boolean) {
    // The border modifier and the Card shape use the same 16 radius, so the outline follows the
    // card's rounded corners.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(dimensionResource(id = R.dimen.space_12))
        .border(
            width = dimensionResource(id = R.dimen.layer_medium),
            color = colorResource(id = R.color.attribute_chip_bg_border),
            shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.space_16))
        ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_16)),
        colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.space_12)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Coil loads logoUrl asynchronously. The seller drawable shows while the image loads,
            // and crossfade blends in the loaded image.
            AsyncImage(model = ImageRequest.Builder(LocalContext.current)
                .data(sellerInfo.logoUrl)
                .crossfade(true)
                .placeholder(R.drawable.seller)
                .build(),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier
                    .size(dimensionResource(id = R.dimen.size_70))
                    .border(
                        width = dimensionResource(R.dimen.layer_extra_large),
                        color = colorResource(R.color.logo_border),
                        shape = CircleShape
                    )
                    .padding(dimensionResource(R.dimen.space_6))
                    .border(
                        width = dimensionResource(R.dimen.layer_large),
                        color = colorResource(R.color.banner_bg),
                        shape = CircleShape
                    )
                    .padding(dimensionResource(id = R.dimen.space_6))
                    .clip(CircleShape),
                contentScale = androidx.compose.ui.layout.ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_16)))
            // weight(1f) gives this column the width that is left after the 70 image and the 16
            // spacer.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(R.string.your_seller_details),
                    color = colorResource(id = R.color.action_primary),
                    fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                    fontFamily = FontFamily(Font(R.font.semi_bold)))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // A weighted child is measured after the unweighted chip, so the chip keeps
                    // its full width. A long name gets what remains and ends in an ellipsis on one
                    // line.
                    Text(
                        text = sellerInfo.name?:"",
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = dimensionResource(id = R.dimen.space_8)),
                        color = colorResource(id = R.color.black_3),
                        fontSize = dimensionResource(id = R.dimen.text_size_x_large).value.sp,
                        fontFamily = FontFamily(Font(R.font.med)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // When isVerified is false, no chip is emitted, and the weighted name fills
                    // the whole row width.
                    if (isVerified) {
                        // A 50 percent corner radius makes this a pill with a banner_bg fill. The
                        // padding sits inside the fill, so the text has room from its edges.
                        Row(modifier = Modifier
                            .background(color = colorResource(id = R.color.banner_bg),
                                shape = RoundedCornerShape(50))
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.space_16),
                                vertical = dimensionResource(id = R.dimen.space_4)
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_4))) {
                            Text(text = stringResource(R.string.verified),
                                style = androidx.compose.ui.text.TextStyle(
                                    color = colorResource(id = R.color.action_primary),
                                    fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                                    fontFamily = FontFamily(Font(R.font.bold))))
                        }
                    }
                }
            }
        }
    }
}
