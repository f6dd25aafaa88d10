/*
 * Draws a tappable upselling coupon row with a branded badge, a dashed divider, a details column
 * and a trailing chevron. UpsellingCoupon hands the same coupon item and market type to
 * CouponBadge. CouponBadge derives brand colors from the item's branded details and passes them,
 * with the logo, to brandedCouponCard. The details column shows an optional title, and below it
 * the formatted value with its currency and a celebration icon. Sizes, colors and fonts all come
 * from resources, and each part carries a test tag so UI tests can find it.
 */
package upsell.coupon

import icons.CouponIcons
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.coupon.ui3.CouponIconSize
import app.coupon.ui3.brandedCouponCard
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontRes
import app.util.formatNumberString
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import coupons.ui.DashedDivider
import coupons.ui.couponColors

// Shows the branded logo of the coupon, colored for the given market type.
@Composable
fun CouponBadge(
    coupons: UpsellingMelmeVel?,
    marketType: String
) {
    // The color and the logo are both read through safe calls, so a null coupon or missing branded
    // details passes nulls on instead of throwing here.
    val couponColors = couponColors(coupons?.brandedCouponDetails?.color, marketType)
    brandedCouponCard(
        logoUrl = coupons?.brandedCouponDetails?.logo,
        brandColors = couponColors,
        marketType = marketType,
        iconSize = CouponIconSize.SMALL
    )
}

/**
 * Defaults to the upselling background image and the IN_STOCK market type value. The whole row is
 * the tap target, and onCouponClicked is its only callback.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
internal fun UpsellingCoupon(
    modifier: Modifier = Modifier,
    couponItem: UpsellingMelmeVel,
    imageRes: Int = CouponIcons.upselling_background,
    marketType: String = CouponMarketType.IN_STOCK.value,
    onCouponClicked: () -> Unit
) {
    // Remembered so the same interaction source survives recompositions. It is paired with
    // indication = null in the clickable below, so a tap shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The caller's modifier is applied first. Paint and clickable
    // come before padding, so the background image fills the full row and taps on the padded edge
    // still count as clicks.
    Row(
        modifier = modifier
            .testTag("UpsellingCouponContainer")
            .fillMaxWidth()
            .wrapContentHeight()
            .paint(
                painter = painterResource(id = imageRes),
                contentScale = ContentScale.FillBounds
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onCouponClicked.invoke()
                }
            )
            .padding(dimensionResource(DimenRes.coupon_padding)),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(DimenRes.coupon_spacing),
            Alignment.Start
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Gets the same market type as the row, so the badge colors match the coupon being shown.
        CouponBadge(
            coupons = couponItem,
            marketType = marketType
        )

        DashedDivider()
        // weight(1f) gives this column only the width left after the badge, divider and chevron,
        // which keeps the chevron visible at the end of the row.
        Column(
            modifier = Modifier
                .testTag("CouponDetailsContainer")
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(DimenRes.details_spacing),
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
           // The title is optional. When it is null, no Text is emitted and the column holds only
           // the value row.
           couponItem.title?.let {  title ->
                Text(
                    modifier = Modifier
                        .testTag("CouponTitleText")
                        .fillMaxWidth(),
                    text = title,
                    style = TextStyle(
                        color = colorResource(id = ColorRes.coupon_text),
                        fontSize = dimensionResource(DimenRes.coupon_spacing).value.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = FontFamily(Font(FontRes.title_font)),
                        textAlign = TextAlign.Start,
                        lineHeight = dimensionResource(DimenRes.value_text_size).value.sp
                    )
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.value_row_spacing), Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Value and currency go into one AnnotatedString so they render in a single Text
                // and share a baseline, while each span gets its own size, weight and font. For
                // example, if formatNumberString yields "25" and currency is "AED", the text reads
                // "25 AED" with the number in the larger value size.
                val finalValue: AnnotatedString =
                    buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = dimensionResource(DimenRes.value_text_size).value.sp,
                                fontWeight = FontWeight.W600,
                                fontFamily = FontFamily(Font(FontRes.value_font))
                            )
                        ) {
                            append(couponItem.value.formatNumberString())
                        }
                        withStyle(
                            style = SpanStyle(
                                fontSize = dimensionResource(DimenRes.currency_text_size).value.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = FontFamily(Font(FontRes.currency_font))
                            )
                        ) {
                            // The leading space keeps the currency apart from the number, because
                            // both sit in the same string.
                            append(" ${couponItem.currency}")
                        }
                    }
                // The outer TextStyle supplies color, alignment and line height for both spans.
                // The span styles above override only size, weight and font.
                Text(
                    text = finalValue,
                    style = TextStyle(
                        color = colorResource(id = ColorRes.coupon_text),
                        textAlign = TextAlign.Center,
                        lineHeight = dimensionResource(DimenRes.value_line_height).value.sp
                    )
                )

                Image(
                    painter = painterResource(DrawableIds.celebration_icon),
                    contentDescription = "image description",
                    modifier = Modifier.testTag("CelebrationIcon")
                )
            }
        }

        // The chevron is tinted through a color filter. Its null contentDescription marks it as
        // decorative for accessibility services.
        Image(
           painter = painterResource(CouponIcons.chevron_right_icon),
           contentDescription = null,
           modifier = Modifier.testTag("ShowAllIcon"),
           colorFilter = ColorFilter.tint(colorResource(id = ColorRes.show_all_icon_tint))
       )
    }
}
