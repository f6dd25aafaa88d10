/*
 * Builds a coupon promotion in Compose: a dialog that holds a white card with a close icon, the
 * coupon image with its amount badge, a title, a description and an open-coupons button.
 * CouponDialog wraps CouponsBanner, which embeds CouponAmountView. Each one passes the amount text
 * and the active flag down unchanged. The close callback serves both the icon and the dialog's
 * dismiss request, and the open callback goes only to the button. The active flag only picks which
 * coupon drawable is drawn, and that drawable id is also written into semantics next to a test
 * tag.
 */
package app.coupon.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.constraintlayout.compose.ConstraintLayout
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.filledTextButtonContent

// Exposes the shown drawable id through semantics.
private val drawableResIdKey: SemanticsPropertyKey<Int> = SemanticsPropertyKey("DrawableResId")
/**
 * Assigning this inside a semantics block stores the Int in that node's semantics configuration
 * under drawableResIdKey.
 */
var SemanticsPropertyReceiver.drawableResId by drawableResIdKey

/**
 * Draws the coupon image centred across the full width, with the amount badge pinned near its
 * lower end corner; only the image changes with isActive, not the badge.
 */
@Composable
fun CouponAmountView(
    isActive: Boolean,
    couponAmount: String,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (imageRef, couponAmountRef) = createRefs()
        // The painter and the semantics value both use this one id, so the recorded id always
        // matches the image that is drawn.
        val imageRes = if (isActive) DrawableIds.couponActive else DrawableIds.couponInactive
        Image(
            modifier = Modifier
                .testTag("TEST_TAG_COUPON_IMAGE")
                .semantics { drawableResId = imageRes }
                .padding(
                    end = dimensionResource(id = DimenRes.couponImageEndPadding),
                    bottom = dimensionResource(id = DimenRes.couponImageBottomPadding)
                )
                .width(dimensionResource(id = DimenRes.couponImageSize))
                .height(dimensionResource(id = DimenRes.couponImageSize))
                .constrainAs(imageRef) {
                    // Linking all four sides to the parent centres the image. Its end and bottom
                    // padding sit inside the constrained box, so the drawn image lies a little up
                    // and toward the start of centre.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            painter = painterResource(id = imageRes),
            contentDescription = null
        )
        Box(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(couponAmountRef) {
                    // The badge aligns to the parent's bottom and to the image ref's end, which
                    // includes the end padding. The badge therefore sits past the drawn image's
                    // corner by roughly the end and bottom padding.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(imageRef.end)
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier
                    .testTag("TEST_TAG_COUPON_AMOUNT")
                    .paint(
                        painter = painterResource(id = DrawableIds.couponAmountBackground),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.couponAmountPadding),
                        vertical = dimensionResource(id = DimenRes.couponAmountPadding)
                    ),
                text = couponAmount,
                color = colorResource(id = ColorRes2.couponAmountText),
                fontSize = dimensionResource(id = DimenRes.couponAmountTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.couponAmountFont)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Lays out the coupon card; bannerPadding serves as the outer margin, the corner radius and the
 * inner padding.
 */
@Composable
fun CouponsBanner(
    couponAmount: String,
    isActive: Boolean,
    onOpenCouponsClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(dimensionResource(id = DimenRes.bannerPadding))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(DimenRes.bannerPadding))
                )
                .padding(dimensionResource(DimenRes.bannerPadding)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // End arrangement pushes the close icon to the card's top end corner.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // padding comes before clickable, so only the icon's own bounds respond to
                    // taps, not the padding around it.
                    Icon(
                        painter = painterResource(id = DrawableIds.closeIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(dimensionResource(DimenRes.smallSpacing))
                            .clickable(onClick = onCloseClicked)
                    )
                }
                // The argument order is the reverse of this function's parameters:
                // CouponAmountView takes isActive first.
                CouponAmountView(isActive, couponAmount)
                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.mediumSpacing)))
                Text(
                    text = stringResource(id = ResourceIdTable.couponBannerTitle),
                    color = colorResource(id = ColorRes2.bannerText),
                    fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.titleFont)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))
                Text(
                    text = stringResource(id = ResourceIdTable.couponBannerDescription),
                    color = colorResource(id = ColorRes2.bannerText),
                    fontSize = dimensionResource(id = DimenRes.descriptionTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.descriptionFont)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.mediumSpacing)))
                // Only this button calls onOpenCouponsClicked; nothing here closes the dialog
                // after it.
                filledTextButtonContent(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = ResourceIdTable.openCouponsButton),
                    onClick = onOpenCouponsClicked,
                )
            }
        }
    }
}

@Composable
fun CouponDialog(
    couponAmount: String,
    isActive: Boolean,
    onOpenCouponsClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // With the platform default width turned off, the banner's fillMaxWidth spans the window less
    // bannerPadding. A back press or a tap outside runs onCloseClicked, the same as the close
    // icon.
    Dialog(onDismissRequest = onCloseClicked, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // Lighten the dim behind the dialog window.
        val dialogView = LocalView.current.parent as? DialogWindowProvider
        // If the parent does not implement DialogWindowProvider, the safe cast yields null and the
        // dim amount stays as it was. The value is a fraction from 0 to 1 and is set again on each
        // recomposition.
        dialogView?.window?.setDimAmount(0.3f)
        CouponsBanner(couponAmount, isActive, onOpenCouponsClicked, onCloseClicked)
    }
}
