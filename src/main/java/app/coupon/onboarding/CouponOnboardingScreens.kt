/*
 * Builds a coupon onboarding dialog in Compose. It stacks a close icon, a background image with a
 * white card describing the coupon, a footer line and a next button, and loops a Lottie fire
 * animation over the card's button label. The label reports its root bounds up through
 * couponIconSection, couponContentCard and couponButtonSection into btnPosition, while the
 * enclosing Box records its own root origin in boxOrigin. Both values start at zero and are only
 * filled in after the first layout pass, so the animation is first placed from zero values and
 * then moves once real bounds trigger recomposition. The model supplies the icon, the background
 * image and couponText.
 */
package app.coupon.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import design.R as DesignR
import model.CouponOnboardingUIModel
import resources.R
import app.content.drawableResId

/**
 * Draws the close strip above a Box that overlays the animation on the card section. placedContent
 * is the Box's last child, so it is drawn over the card rather than under it. The remembered
 * positions are written from layout callbacks, so the correct animation position always lags one
 * composition behind the first layout.
 */
@Composable
fun couponOnboardingScreen(
    couponOnboardingUIModel: CouponOnboardingUIModel,
    onCloseDialogClicked: () -> Unit,
    onNextClicked: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .testTag("SECOND_COUPON_ONBOARDING_SCREEN_TEST_TAG")
                .padding(
                    start = dimensionResource(R.dimen.screen_horizontal_padding),
                    top = dimensionResource(R.dimen.coupon_icon_size),
                    end = dimensionResource(R.dimen.screen_horizontal_padding),
                    bottom = dimensionResource(R.dimen.screen_bottom_padding),
                ),
    ) {
        val layoutDirection = LocalLayoutDirection.current
        val density = LocalDensity.current
        // isRtl only decides which offset is subtracted from the horizontal position below.
        val isRtl = layoutDirection == LayoutDirection.Rtl
        // The composition loads asynchronously, so compositionResult.value stays null until it is
        // ready, and LottieAnimation draws nothing in the meantime.
        val compositionResult =
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.fire_animation))
        closeIconButton(onCloseDialogClicked)
        // Holds the Box's top-left corner in root coordinates and is rewritten on every global
        // layout change. Without it, root-based button bounds would be applied as if the Box began
        // at the root origin, which it does not because of the padding and the close strip above
        // it.
        var boxOrigin by remember { mutableStateOf(Offset.Zero) }
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { boxOrigin = it.positionInRoot() },
        ) {
            // Filled by the button label's onGloballyPositioned through btnPositionCallBack. Rect
            // is a data class and mutableStateOf compares values structurally by default, so a
            // repeated report of the same bounds does not recompose.
            var btnPosition by remember { mutableStateOf(Rect(0f, 0f, 0f, 0f)) }
            couponButtonSection(
                couponOnboardingUIModel,
                { btnPosition = it },
                onNextClicked,
            )
            // Kept as a Float pixel value from toPx, while the two horizontal values are rounded
            // to Int pixels. Mixing them with the Float bounds gives Float positions, which toInt
            // then truncates toward zero.
            val fireAnimationVerticalOffset =
                with(density) { dimensionResource(R.dimen.fire_animation_vertical_offset).toPx() }
            val fireAnimationHortizontalOffsetRight =
                with(density) { dimensionResource(R.dimen.fire_animation_horizontal_offset).roundToPx() }
            // Worked x: with button left 200 and right 300, the midpoint is 250. With boxOrigin.x
            // 40, LTR and an offset of 24 px, x is 250 - 40 - 24 = 186. In RTL with a width of 60
            // px, x is 250 - 40 - 60 = 150. Worked y: with button top 500, boxOrigin.y 120 and a
            // vertical offset of 30, y is 350, so the animation's top edge sits 30 px above the
            // label.
            val fireAnimationWidth =
                with(density) { dimensionResource(R.dimen.fire_animation_width).roundToPx() }
            // Centre the animation over the button, shifted by the side-dependent offset.
            val horizontalPosition =
                (btnPosition.run { right + left } / 2) - boxOrigin.x -
                    (if (isRtl) fireAnimationWidth else fireAnimationHortizontalOffsetRight)
            // The bounds come from boundsInRoot, which is in root coordinates. The Box's own root
            // position is subtracted so they can be used as offsets inside placedContent.
            placedContent(
                x = horizontalPosition.toInt(),
                y = (btnPosition.top - boxOrigin.y - fireAnimationVerticalOffset).toInt(),
                Modifier.size(dimensionResource(R.dimen.fire_animation_size)),
            ) {
                // IterateForever keeps the animation looping for as long as it stays in
                // composition.
                LottieAnimation(
                    composition = compositionResult.value,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
    }
}

/**
 * Pill-shaped row shared by couponIconSection and halfIconSection. The background is applied
 * before padding, so the coloured shape also covers the padded area around the icon and the text.
 */
@Composable
fun rewardInfoRow() {
    Row(
        modifier =
            Modifier
                .background(
                    color = colorResource(R.color.reward_row_background),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.reward_row_corner_radius)),
                ).padding(
                    horizontal = dimensionResource(R.dimen.button_corner_radius),
                    vertical = dimensionResource(R.dimen.reward_row_spacing),
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =
            Arrangement.spacedBy(
                dimensionResource(R.dimen.reward_row_spacing),
                Alignment.CenterHorizontally,
            ),
    ) {
        // Decorative image with a null contentDescription, sized by the card_content_padding
        // dimension.
        Image(
            painter = painterResource(R.drawable.ic_reward),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.card_content_padding)),
        )
        // Limited to one line. Each size reuses a dimension's dp number as sp, so a 14dp resource
        // becomes 14.sp and then follows the user's font scale instead of staying fixed.
        Text(
            text = stringResource(R.string.reward_info),
            maxLines = 1,
            style =
                TextStyle(
                    color = colorResource(R.color.reward_row_text),
                    fontSize = dimensionResource(R.dimen.body_text_size).value.sp,
                    fontFamily = FontFamily(Font(R.font.reward_font)),
                    lineHeight = dimensionResource(R.dimen.body_line_height).value.sp,
                ),
        )
    }
}

/**
 * Title and subtitle stacked in a full-width column. The subtitle reuses the title's line height
 * with the body text size.
 */
@Composable
fun couponTitleText() {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.title_horizontal_padding),
                    top = dimensionResource(R.dimen.icon_side_padding),
                    end = dimensionResource(R.dimen.title_horizontal_padding),
                ),
    ) {
        Text(
            text = stringResource(R.string.coupon_title),
            style =
                TextStyle(
                    color = Color.Black,
                    fontSize = dimensionResource(R.dimen.title_text_size).value.sp,
                    fontFamily = FontFamily(Font(R.font.title_font)),
                    lineHeight = dimensionResource(R.dimen.title_line_height).value.sp,
                ),
        )
        Text(
            text = stringResource(R.string.coupon_subtitle),
            style =
                TextStyle(
                    color = colorResource(R.color.subtitle_text),
                    fontSize = dimensionResource(R.dimen.body_text_size).value.sp,
                    fontFamily = FontFamily(Font(R.font.body_font)),
                    lineHeight = dimensionResource(R.dimen.title_line_height).value.sp,
                ),
        )
    }
}

/**
 * The left card. Its header row holds the coupon icon, the offer text and a button-styled label,
 * and rewardInfoRow sits below them. The label's root bounds go to btnPositionCallBack every time
 * its global position changes, and those bounds position the fire animation.
 */
@Composable
fun couponIconSection(
    couponOnboardingUIModel: CouponOnboardingUIModel,
    btnPositionCallBack: (Rect) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier =
            modifier
                .wrapContentWidth()
                .border(
                    width = 0.5.dp,
                    color = colorResource(R.color.card_border),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
                ).background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
                ).padding(dimensionResource(R.dimen.card_content_padding)),
    ) {
        Row(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.small_padding)),
        ) {
            // Stores the model's icon resource id in semantics under drawableResId, next to the
            // test tag.
            Image(
                painter = painterResource(couponOnboardingUIModel.icon),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(dimensionResource(id = R.dimen.coupon_icon_size))
                        .testTag("SECOND_COUPON_ICON_SCREEN_TEST_TAG")
                        .semantics { drawableResId = couponOnboardingUIModel.icon },
            )
            // Three spans: the prefix string in the body font, the fixed literal " 50 " in the
            // title font, then the model's couponText in the body font. The spaces in the literal
            // separate it from its neighbours, and the literal does not come from the model.
            // maxLines 1 keeps the whole offer on one line.
            Text(
                text =
                    buildAnnotatedString {
                        withStyle(
                            style =
                                SpanStyle(
                                    fontFamily = FontFamily(Font(R.font.body_font)),
                                ),
                        ) {
                            append(stringResource(R.string.coupon_offer_prefix))
                        }
                        withStyle(
                            style = SpanStyle(fontFamily = FontFamily(Font(R.font.title_font))),
                        ) {
                            append(" 50 ")
                        }
                        withStyle(
                            style = SpanStyle(fontFamily = FontFamily(Font(R.font.body_font))),
                        ) {
                            append(couponOnboardingUIModel.couponText)
                        }
                    },
                modifier =
                    Modifier
                        .wrapContentWidth()
                        .padding(horizontal = dimensionResource(R.dimen.card_corner_radius)),
                maxLines = 1,
                style =
                    TextStyle(
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen.body_text_size).value.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = dimensionResource(R.dimen.body_line_height).value.sp,
                    ),
            )
            // Modifier order matters. The start padding sits outside the background and leaves a
            // gap before the pill, while the inner padding sits inside it. onGloballyPositioned
            // comes last, so the reported Rect covers the pill and its inner padding but not the
            // start gap, and that Rect's midpoint is what centres the animation.
            Text(
                text = stringResource(R.string.coupon_button_label),
                modifier =
                    Modifier
                        .padding(start = dimensionResource(R.dimen.button_start_padding))
                        .wrapContentSize()
                        .background(
                            color = colorResource(R.color.button_background),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius)),
                        ).padding(
                            horizontal = dimensionResource(R.dimen.card_corner_radius),
                            vertical = dimensionResource(R.dimen.small_padding),
                        ).onGloballyPositioned {
                            // boundsInRoot gives root coordinates, and couponOnboardingScreen
                            // converts them by subtracting boxOrigin.
                            btnPositionCallBack(it.boundsInRoot())
                        },
                style =
                    TextStyle(
                        color = colorResource(R.color.button_text),
                        fontSize = dimensionResource(R.dimen.body_text_size).value.sp,
                        fontFamily = FontFamily(Font(R.font.button_font)),
                        lineHeight = dimensionResource(R.dimen.body_line_height).value.sp,
                    ),
            )
        }
        rewardInfoRow()
    }
}

/**
 * The right card. fillMaxHeight has a bounded target here because the parent Row uses
 * IntrinsicSize.Max, so this card matches the height of couponIconSection. Only the start corners
 * are rounded, and in RTL the start side is on the right.
 */
@Composable
fun halfIconSection(
    couponOnboardingUIModel: CouponOnboardingUIModel,
    modifier: Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxHeight()
                .border(
                    width = 0.5.dp,
                    color = colorResource(R.color.card_border),
                    shape =
                        RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.card_corner_radius),
                            bottomStart = dimensionResource(R.dimen.card_corner_radius),
                        ),
                ).background(
                    color = Color.White,
                    shape =
                        RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.card_corner_radius),
                            bottomStart = dimensionResource(R.dimen.card_corner_radius),
                        ),
                ).padding(dimensionResource(R.dimen.card_content_padding)),
    ) {
        // Padding comes before size, so the image itself is coupon_icon_size and the padding adds
        // space around it.
        Image(
            painter = painterResource(couponOnboardingUIModel.icon),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(
                        start = dimensionResource(R.dimen.icon_side_padding),
                        end = dimensionResource(R.dimen.icon_side_padding),
                        bottom = dimensionResource(R.dimen.small_padding),
                    ).testTag("SECOND_COUPON_HALF_ICON_SCREEN_TEST_TAG")
                    .semantics { drawableResId = couponOnboardingUIModel.icon }
                    .size(dimensionResource(id = R.dimen.coupon_icon_size)),
        )
        rewardInfoRow()
    }
}

/**
 * A white card with a shadow. The shadow is applied before the background using the same rounded
 * shape, so the shadow follows the corners. Its horizontal padding uses
 * fire_animation_horizontal_offset, the same dimension that is subtracted from the animation's LTR
 * x, so changing that dimension moves both.
 */
@Composable
private fun couponContentCard(
    couponOnboardingUIModel: CouponOnboardingUIModel,
    modifier: Modifier = Modifier,
    btnPositionCallBack: (Rect) -> Unit,
) {
    Column(
        modifier =
            modifier
                .padding(horizontal = dimensionResource(R.dimen.fire_animation_horizontal_offset))
                .fillMaxWidth()
                .shadow(
                    elevation = dimensionResource(R.dimen.small_padding),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
                ).background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
                ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.card_content_padding)),
        horizontalAlignment = Alignment.Start,
    ) {
        couponTitleText()
        // IntrinsicSize.Max sets the row's height to the tallest child's maximum intrinsic height,
        // which is what halfIconSection's fillMaxHeight stretches to.
        Row(
            modifier =
                Modifier
                    .wrapContentWidth()
                    .height(IntrinsicSize.Max)
                    .padding(
                        start = dimensionResource(R.dimen.title_horizontal_padding),
                        bottom = dimensionResource(R.dimen.icon_side_padding),
                    ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
            verticalAlignment = Alignment.Top,
        ) {
            // Given a plain Modifier, so it is measured at its natural width first.
            // halfIconSection, with weight(1f), then takes the width left after it and the
            // spacing.
            couponIconSection(
                couponOnboardingUIModel,
                btnPositionCallBack,
                Modifier,
            )
            halfIconSection(
                couponOnboardingUIModel,
                Modifier.weight(1f),
            )
        }
    }
}

/**
 * Overlays the content card on a framed background image inside a centred Box, then adds the
 * footer and the next button below. It only forwards btnPositionCallBack and onNextClicked down
 * the tree.
 */
@Composable
fun couponButtonSection(
    couponOnboardingUIModel: CouponOnboardingUIModel,
    btnPositionCallBack: (Rect) -> Unit,
    onNextClicked: () -> Unit,
) {
    Column(
        verticalArrangement =
            Arrangement.spacedBy(
                dimensionResource(R.dimen.screen_horizontal_padding),
                Alignment.CenterVertically,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // paint draws the design background scaled with Fit behind this box. The padding after
            // it insets the model's background image inside that frame.
            Box(
                modifier =
                    Modifier
                        .padding(horizontal = dimensionResource(R.dimen.background_image_horizontal_padding))
                        .paint(
                            painter = painterResource(DesignR.drawable.coupon_background),
                            contentScale = ContentScale.Fit,
                        ).padding(dimensionResource(R.dimen.small_padding)),
            ) {
                Image(
                    painter = painterResource(couponOnboardingUIModel.backgroundImage),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .testTag("SECOND_COUPON_BACKGROUND_SCREEN_TEST_TAG")
                            .semantics { drawableResId = couponOnboardingUIModel.backgroundImage }
                            .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
            // The Box's second child, so it is drawn over the background image. Its top padding
            // pushes it down, which leaves the upper part of the image visible.
            couponContentCard(
                couponOnboardingUIModel,
                Modifier.padding(top = dimensionResource(R.dimen.card_top_padding)),
                btnPositionCallBack,
            )
        }
        Text(
            text = stringResource(R.string.coupon_footer),
            style =
                TextStyle(
                    color = colorResource(id = R.color.footer_text),
                    fontSize = dimensionResource(R.dimen.footer_text_size).value.sp,
                    fontFamily = FontFamily(Font(R.font.button_font)),
                    textAlign = TextAlign.Center,
                    lineHeight = dimensionResource(R.dimen.footer_line_height).value.sp,
                ),
        )
        // StartButton gets the next label and onNextClicked, the only place in this composable
        // tree where onNextClicked is passed on.
        StartButton(
            Modifier,
            stringResource(R.string.next_button_label),
            onNextClicked,
        )
    }
}

/**
 * A full-width white strip. Only the tinted close icon inside it is clickable, and a click calls
 * onCloseDialogClicked.
 */
@Composable
fun closeIconButton(onCloseDialogClicked: () -> Unit) {
    Column(
        modifier =
            Modifier
                .background(Color.White)
                .fillMaxWidth()
                .wrapContentHeight(),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier =
                Modifier.clickable {
                    onCloseDialogClicked()
                },
            colorFilter =
                ColorFilter.tint(
                    colorResource(
                        id = R.color.close_icon_tint,
                    ),
                ),
        )
    }
}

/**
 * Places its content at an explicit offset inside a layout that fills the incoming constraints.
 * Only the first emitted child is measured and placed, and content that emits nothing makes
 * first() throw. The offset is not limited to the layout's bounds, so a negative y, for example,
 * places the child above the layout's top edge.
 */
@Composable
fun placedContent(
    x: Int,
    y: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier.fillMaxSize(),
    ) { measurables, constraints ->
        val placeable = measurables.map { it.measure(constraints) }.first()
        // The layout is as wide as the maximum width allowed but only as tall as the child, so its
        // own size does not depend on x or y.
        layout(constraints.maxWidth, placeable.height) {
            // placeRelative mirrors x in RTL layouts, so x is measured from the right edge there.
            placeable.placeRelative(x, y)
        }
    }
}
