/*
 * Shows a coupon onboarding dialog built from a HomeCouponOnboardingUIModel: a header with a close
 * icon, an image and the coupon value on a background, stacked above a page with a title, a
 * subtitle and a start button. The public dialog only lays out the two private parts and hands
 * each one its callback: close goes to the header icon, next goes to the button. The header and
 * the title both parse couponValue to a Double, format it, and use an empty string when currency
 * is null. No state is kept here, so what is shown changes only when a new model is passed in.
 */
package app.coupon.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.content.drawableResId
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontRes
import app.res.ResourceIdTable
import app.ui.model.HomeCouponOnboardingUIModel
import res.AppDrawableRes
import app.util.formatNumberString

/**
 * The header is placed before the page inside a Column with Arrangement.Top, so that call order
 * sets the vertical order on screen. The DIMEN_1500 spacer is the only gap between the two parts.
 */
@Composable
public fun CouponOnboardingDialog(
    couponOnboardingUIModel: HomeCouponOnboardingUIModel,
    onNextClicked: () -> Unit,
    onCloseDialogClicked: () -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = dimensionResource(id = DimenRes.DIMEN_1000),
                top = dimensionResource(id = DimenRes.DIMEN_1600),
                end = dimensionResource(id = DimenRes.DIMEN_1000),
                bottom = dimensionResource(id = DimenRes.DIMEN_1500),
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {

        CouponOnboardingHeader(couponOnboardingUIModel, onCloseDialogClicked)

        Spacer(modifier = Modifier.height(height = dimensionResource(id = DimenRes.DIMEN_1500)))

        CouponOnboardingPage(
            couponOnboardingUIModel,
            onNextClicked,
        )
    }

}

/**
 * Arrangement.spacedBy puts the DIMEN_1100 gap between every child, and the Spacer counts as a
 * child. The button therefore sits DIMEN_1100 + DIMEN_1500 + DIMEN_1100 below the subtitle, while
 * the title and subtitle are only DIMEN_1100 apart.
 */
@Composable
private fun CouponOnboardingPage(
    couponOnboardingUIModel: HomeCouponOnboardingUIModel,
    onNextClicked: () -> Unit,
) {

    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(
            space = dimensionResource(id = DimenRes.DIMEN_1100),
            alignment = Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // For example, a couponValue of "12.5" becomes 12.5 before formatNumberString. A null or
        // non-numeric value reaches formatNumberString as null. The font size takes the
        // dimension's dp number as sp, so it scales with the user's font-size setting.
        Text(
            text = stringResource(
                ResourceIdTable.couponOnboardingPageTitle,
                couponOnboardingUIModel.couponValue?.toDoubleOrNull().formatNumberString(),
                couponOnboardingUIModel.currency ?: ""
            ),
            style = TextStyle(
                color = colorResource(id = ColorRes2.onboardingText),
                fontSize = dimensionResource(id = DimenRes.DIMEN_2000).value.sp,
                fontFamily = FontFamily(Font(FontRes.headlineFont)),
                textAlign = TextAlign.Center,
            ),
        )

        // Uses the same text colour as the title but the body font and the smaller DIMEN_1800
        // size, so the two lines differ only in typeface and size.
        Text(
            text = stringResource(ResourceIdTable.couponOnboardingPageSubtitle),
            style = TextStyle(
                color = colorResource(id = ColorRes2.onboardingText),
                fontSize = dimensionResource(id = DimenRes.DIMEN_1800).value.sp,
                fontFamily = FontFamily(Font(FontRes.bodyFont)),
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(height = dimensionResource(id = DimenRes.DIMEN_1500)))

        // The fixed test tag lets UI tests find the button. onNextClicked is passed through
        // unchanged, so this screen adds no logic of its own to the click.
        StartButton(
            modifier = Modifier.testTag("BUTTON_TEST_TAG"),
            btnText = stringResource(ResourceIdTable.couponOnboardingButton),
            onStartNowClicked = onNextClicked,
        )

    }

}

/**
 * The close icon is start-aligned, while the inner Column centres the image and the value text.
 * The inner Column's top padding keeps the centred content apart from the icon.
 */
@Composable
private fun CouponOnboardingHeader(
    couponOnboardingUIModel: HomeCouponOnboardingUIModel,
    onCloseDialogClicked: () -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        // Only this tinted icon closes the dialog. The click lambda calls onCloseDialogClicked and
        // does nothing else.
        Image(
            painter = painterResource(id = DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier.clickable(
                onClick = {
                    onCloseDialogClicked()
                },
            ),
            colorFilter = ColorFilter.tint(
                color = colorResource(
                    id = ColorRes2.closeIconTint
                ),
            ),
        )

        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenRes.DIMEN_1100))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The drawable comes from the model's messageRes and is not fixed. mergeDescendants =
            // false keeps this node's semantics separate, so a test can read its drawableResId
            // directly.
            Image(
                painter = painterResource(id = couponOnboardingUIModel.messageRes),
                contentDescription = null,
                modifier = Modifier
                    .testTag("HEADER_IMAGE_TEST_TAG")
                    .semantics(mergeDescendants = false) {
                        // Exposes the shown drawable's resource id through semantics
                        drawableResId = couponOnboardingUIModel.messageRes
                    },
            )

            // paint comes before padding in the modifier chain, so the background is stretched by
            // FillBounds over the text plus its DIMEN_3500 horizontal padding. This string uses
            // couponOnboardingHeaderValue with the same two arguments as the page title.
            Text(
                text = stringResource(
                    ResourceIdTable.couponOnboardingHeaderValue,
                    couponOnboardingUIModel.couponValue?.toDoubleOrNull().formatNumberString(),
                    couponOnboardingUIModel.currency ?: "",
                ),
                modifier = Modifier
                    .paint(
                        painter = painterResource(id = AppDrawableRes.couponValueBackground),
                        contentScale = ContentScale.FillBounds,
                    )
                    .wrapContentSize()
                    .padding(horizontal = dimensionResource(id = DimenRes.DIMEN_3500)),
                style = TextStyle(
                    color = colorResource(id = ColorRes2.couponValueText),
                    fontSize = dimensionResource(id = DimenRes.DIMEN_1400).value.sp,
                    fontFamily = FontFamily(Font(FontRes.headlineFont)),
                    textAlign = TextAlign.Center,
                ),
            )

        }

    }

}
