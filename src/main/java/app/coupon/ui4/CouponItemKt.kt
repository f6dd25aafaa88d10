/*
 * Draws one coupon as a Compose card, with an animated "selected" header that appears above it
 * while the item is selected. The caller owns all state. The function only reads item.isSelected
 * and canAdd, and it reports taps through onSelectedItem or onItemDeselected. The market type is
 * resolved once and used only to pick the header image. The two text styles built at the top are
 * shared by the spans of the card's title line.
 */
package app.coupon.ui4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontRes
import app.res.StringRes
import app.ui.buttons.borderedTextButtonContent
import app.ui.buttons.outlinedIconButtonContent
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.basemodule.models.ui.CouponUiModel
import coupons.ui.CouponLabel

/**
 * The modifier parameter is applied to the header column, the header row, the card column and the
 * card's inner row, but not to the outer Column, which uses a plain Modifier. canAdd only changes
 * the label of the unselected button; it does not disable the button.
 */
@Composable
fun showCouponItem(
    modifier: Modifier = Modifier,
    item: CouponUiModel,
    canAdd: Boolean,
    onSelectedItem: (CouponUiModel) -> Unit,
    onItemDeselected: (CouponUiModel) -> Unit
) {

    // Both styles share colour and size and differ only in font family. The size reuses a
    // dimension resource's raw number as sp, so a 14dp dimension becomes 14sp text.
    val itemFontTitle = TextStyle(
        color = colorResource(ColorRes.couponText),
        fontSize = dimensionResource(DimenRes.couponTextSize).value.sp,
        fontFamily = FontFamily(Font(FontRes.titleFont)),
    )
    // Used only for the value span, so the amount stands out from the title and currency around
    // it.
    val itemFontValues = TextStyle(
        color = colorResource(ColorRes.couponText),
        fontSize = dimensionResource(DimenRes.couponTextSize).value.sp,
        fontFamily = FontFamily(Font(FontRes.valueFont))
    )
    // Resolved before layout so that the header's image choice below is a plain switch over the
    // enum.
    val marketType = CouponMarketType.fromMarketType(item.marketType)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header attached above the card while the coupon is selected
        AnimatedVisibility(item.isSelected) {
            // Only the top corners are rounded, using the same radius as the card. This leaves a
            // square bottom edge, so the header sits flush on the card's rounded top.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(ColorRes.selectedHeaderBackground),
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(DimenRes.couponSpacing),
                            topEnd = dimensionResource(DimenRes.couponSpacing),
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = modifier
                        .padding(dimensionResource(DimenRes.couponSpacing))
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // BottomEnd alignment stacks the selected badge over the bottom-end corner of
                    // the market image rather than beside it.
                    Box(
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        Image(
                            painter = painterResource(
                                when (marketType) {
                                    CouponMarketType.MARKETPLACE -> DrawableIds.couponMarketplace
                                    // Any market type other than MARKETPLACE or BLENDED falls
                                    // through to the default image below.
                                    CouponMarketType.BLENDED -> DrawableIds.couponBlended
                                    else -> DrawableIds.couponDefault
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimensionResource(DimenRes.couponIconSize))
                        )
                        // The modifier order matters. The circle background is drawn at badgeSize
                        // first, and the later padding only shrinks the painted icon inside that
                        // circle.
                        Icon(
                            painter = painterResource(DrawableIds.selectedBadge),
                            contentDescription = null,
                            modifier = Modifier
                                .background(colorResource(ColorRes.badgeBackground), CircleShape)
                                .size(dimensionResource(DimenRes.badgeSize))
                                .padding(dimensionResource(DimenRes.badgePadding)),
                            tint = colorResource(ColorRes.surface)
                        )
                    }
                    // The gap between the image stack and the "selected" text reuses the shared
                    // coupon spacing dimension.
                    Spacer(modifier = Modifier.width(dimensionResource(DimenRes.couponSpacing)))
                    Text(
                        text = stringResource(StringRes.couponSelected),
                        style = TextStyle(
                            color = colorResource(ColorRes.selectedHeaderText),
                            fontSize = dimensionResource(DimenRes.couponTextSize).value.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = FontFamily(Font(FontRes.valueFont))
                        )
                    )
                }
            }
        }
        // The background and the border use the same corner radius, so the outline follows the
        // fill. The padding comes after the border, so the content is inset inside the outline
        // rather than drawn over it.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(ColorRes.surface),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.couponSpacing))
                )
                .border(
                    width = dimensionResource(DimenRes.cardBorderWidth),
                    color = colorResource(ColorRes.cardBorder),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.couponSpacing))
                )
                .padding(
                    start = dimensionResource(DimenRes.cardHorizontalPadding),
                    end = dimensionResource(DimenRes.cardHorizontalPadding),
                    top = dimensionResource(DimenRes.cardVerticalPadding),
                    bottom = dimensionResource(DimenRes.cardVerticalPadding)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) gives this column whatever width the button leaves. The button keeps
                // its natural size, and long titles wrap instead of pushing the button off the
                // card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title, value and currency are built as one annotated string so they wrap as
                    // a single paragraph. For example, title "Save", value "10" and currency "EUR"
                    // render as "Save 10 EUR", with the middle span in the value font. A null
                    // currency still leaves the trailing space.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(itemFontTitle.toSpanStyle()) {
                                append(item.title)
                            }
                            append(" ")
                            withStyle(itemFontValues.toSpanStyle()) {
                                append(item.value)
                            }
                            append(" ")
                            withStyle(itemFontTitle.toSpanStyle()) {
                                append(item.currency ?: "")
                            }
                        }
                    )

                    // This spacer is outside the expiry check, so expired coupons keep the same
                    // gap under the title.
                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes.couponSpacing)))

                    // Expired coupons show no label. When moreTag is null, the label is still
                    // drawn, with empty text and a null icon and null colours. Its height reuses
                    // the card's vertical padding dimension.
                    if (!item.isExpired) {
                        CouponLabel.LabelContent(
                            modifier = Modifier,
                            text = item.moreTag?.title ?: "",
                            icon = item.moreTag?.icon,
                            textColor = item.moreTag?.titleColor,
                            labelHeight = dimensionResource(DimenRes.cardVerticalPadding),
                            backgroundTint = item.moreTag?.backgroundColor
                        )
                    }
                }
                // The same spacing separates the text column from whichever button is shown.
                Spacer(modifier = Modifier.width(dimensionResource(DimenRes.couponSpacing)))
                // Exactly one button is shown. A selected item gets the deselect button, which
                // calls onItemDeselected. Otherwise the button reads "add" when canAdd is true and
                // "replace" when it is false, but both call onSelectedItem. Any replacement of an
                // existing selection must therefore be handled by that callback.
                if (item.isSelected)
                    outlinedIconButtonContent(
                        title = stringResource(StringRes.deselectCoupon),
                        onClick = {
                            onItemDeselected(item)
                        },
                        padding = dimensionResource(DimenRes.buttonPadding),
                        spaceBetween = dimensionResource(DimenRes.couponSpacing)
                    )
                else
                    borderedTextButtonContent(
                        text = if (canAdd)
                            stringResource(StringRes.addCoupon)
                        else
                            stringResource(StringRes.replaceCoupon),
                        onClick = {
                            onSelectedItem(item)
                        },
                        textColor = colorResource(ColorRes.surface),
                        borderColor = colorResource(ColorRes.buttonBorder)
                    )
            }
        }
    }
}
