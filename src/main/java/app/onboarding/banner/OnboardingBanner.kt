/*
 * Renders an onboarding banner inside a balloon popup and overlays an animated hand icon that
 * points at the banner's Learn More button. LearnMoreButton reports the button's position and size
 * through a callback after each layout pass, and OnboardingBanner keeps them in remembered state.
 * Writing that state triggers recomposition, which turns the stored values into pixel coordinates
 * for PositionedBox, which then places the animation at an exact offset. Until the first layout
 * report arrives, both states hold zeros, so the hand is first placed using a zero offset and
 * size. The balloon is active, and the hand is drawn, only when the banner's isShow flag is true.
 */
package app.onboarding.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.balloon.compose.BalloonComposeView
import app.balloon.popup.ExtendedBalloonSize
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.ui.buttons.WaveOverlay
import app.ui.resources.DrawableIds
import app.ui.resources.StringIds
import extensions.orFalse
import com.velrerel.basemodule.models.onboarding.MPHomePageBanner

/**
 * Builds the balloon from the banner model and draws the hand overlay as a sibling in the same
 * Box. The caller's modifier is applied to the balloon, not to the outer Box, and both the balloon
 * button and Learn More invoke the same onOnboardingClick callback.
 */
@Composable
fun OnboardingBanner(
    modifier: Modifier = Modifier,
    mpHomePageBanner: MPHomePageBanner,
    onOnboardingClick: () -> Unit
) {
    // Last button position reported by onGloballyPositioned, measured relative to the Column that
    // directly contains the Button, in whole pixels.
    val buttonOffset = remember { mutableStateOf(IntOffset(0, 0)) }
    // Last reported button size in pixels; together with buttonOffset it drives the hand's
    // coordinates on the next composition.
    val buttonSize = remember { mutableStateOf(IntSize(0, 0)) }

    Box(modifier = Modifier) {
        val layoutDirection = LocalLayoutDirection.current
        val isRtl = layoutDirection == LayoutDirection.Rtl

        // The hand rotation is mirrored between directions, turning 68 degrees clockwise in RTL
        // and counterclockwise in LTR.
        val rotationAngle = if (isRtl) 68f else -68f
        // Passed as arrowCenter; the RTL value is one minus the LTR value, so the arrow sits at
        // the mirrored point along the balloon.
        val balloonOffsetToCenter = if (isRtl) 0.8f else 0.2f
        // A null isShow counts as inactive, and a missing details or message falls back to an
        // empty string, so the balloon never receives null text.
        BalloonComposeView(
            modifier = modifier.testTag("ONBOARDING_OVERLAY"),
            active = mpHomePageBanner.isShow.orFalse(),
            text = mpHomePageBanner.details?.message ?: "",
            dismissText = "",
            iconPadding = 30,
            typeface = Font(ItemIds.font_title),
            text1FontSize = dimensionResource(DimenRes.text_size_body).value.sp,
            cornerRadius = 10f,
            showOverlay = true,
            balloonSize = ExtendedBalloonSize(
                maxWidth = DimenRes.padding_medium,
                maxHeight = DimenRes.padding_medium
            ),
            dismissOnClickOutside = false,
            onButtonClick = onOnboardingClick,
            arrowCenter = balloonOffsetToCenter,
        ) {
            // The border and the gradient background use the same rounded shape, so the fill and
            // the outline share their corners; an endY of infinity stretches the gradient over the
            // full height.
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing_small)),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .testTag("ONBOARDING_BANNER")
                    .fillMaxWidth()
                    .border(
                        width = dimensionResource(DimenRes.border_width),
                        color = colorResource(ColorRes2.banner_border),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.padding_medium))
                    )
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color(0xFFE9F5FF), Color(0xFFD5E6F5)),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        ),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.padding_medium))
                    )
                    .padding(
                        horizontal = dimensionResource(DimenRes.padding_medium)
                    ),
            ) {
                // Custom Learn More Button
                LearnMoreButton(
                    onLearnMoreClick = onOnboardingClick,
                    onButtonPositioned = { position ->
                        buttonOffset.value = position.offset
                        buttonSize.value = position.size
                    }
                )
            }
        }

        // Wave Icon
        if (mpHomePageBanner.isShow.orFalse()) {
            // Each dimension resource is converted from dp to pixels and truncated to Int, so all
            // later offset arithmetic stays in whole pixels.
            val iconPaddingPx =
                with(LocalDensity.current) { dimensionResource(DimenRes.hand_icon_size).toPx().toInt() }

            val iconPaddingStartPx =
                with(LocalDensity.current) { dimensionResource(DimenRes.padding_medium).toPx().toInt() }

            val iconPaddingTopPx =
                with(LocalDensity.current) { dimensionResource(DimenRes.spacing_small).toPx().toInt() }

            // In LTR this is the button's right edge, for example an offset x of 40 plus a width
            // of 200 gives 240. In RTL only the width is used, because placeRelative in
            // PositionedBox mirrors x from the end side. Two start paddings are later subtracted,
            // so with a 32 px padding the hand lands at 240 minus 64, which is 176.
            val iconOffsetX =
                if (isRtl) {
                    buttonSize.value.width
                } else {
                    buttonOffset.value.x + buttonSize.value.width
                }
            // The top of the button plus twice its height. For example, a y of 120 and a height of
            // 48 give 216; PositionedBox then subtracts the icon size and adds the small spacing,
            // so with 64 and 8 the hand is placed at 160.
            val iconOffsetY =
                buttonOffset.value.y + buttonSize.value.height.times(2)

            // Wave Icon inside an invisible box (no constraint dependency)
            PositionedBox(
                x = iconOffsetX - iconPaddingStartPx * 2,
                y = iconOffsetY - iconPaddingPx + iconPaddingTopPx,
            ) {
                // The hand is sized to hand_icon_size, the same value subtracted from y above, and
                // is rotated by the direction-dependent angle.
                WaveOverlay.LottieImage(
                    StringIds.hand_animation,
                    Modifier
                        .testTag("ONBOARDING_BANNER_ANIMATION_HAND")
                        .size(dimensionResource(DimenRes.hand_icon_size))
                        .rotate(rotationAngle),
                    currentComposer, 0, 0
                )
            }
        }
    }
}


/**
 * Shows the title, the description and the button in a Column, with an image drawn over the
 * bottom-end corner of the same Box. The button's onGloballyPositioned reports a ButtonCoordinates
 * after every placement, converting its float position with toIntOffset, so the caller receives
 * fresh values whenever the layout moves.
 */
@Composable
fun LearnMoreButton(
    onLearnMoreClick: () -> Unit,
    onButtonPositioned: (ButtonCoordinates) -> Unit
) {
    // Full width, so the image aligned to BottomEnd sits at the banner's trailing edge regardless
    // of how wide the text is.
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // TEXTS
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing_small)),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(bottom = dimensionResource(DimenRes.padding_vertical)) // Padding from image
        ) {
            // The title string is shown with a sparkle character appended after a space.
            Text(
                text = (stringResource(ResourceIdTable.onboarding_title) + " ✨"),
                modifier = Modifier.padding(top = dimensionResource(DimenRes.padding_vertical)),
                style = TextStyle(
                    color = colorResource(ColorRes2.title_text),
                    fontSize = dimensionResource(DimenRes.text_size_title).value.sp,
                    fontFamily = FontFamily(
                        Font(ItemIds.font_title)
                    )
                )
            )

            // The end padding keeps the description's trailing edge inset from the Box edge,
            // toward the bottom-end image.
            Text(
                text = stringResource(ResourceIdTable.onboarding_description),
                modifier = Modifier.padding(end = dimensionResource(DimenRes.padding_end)),
                style = TextStyle(
                    color = colorResource(ColorRes2.body_text),
                    fontSize = dimensionResource(DimenRes.text_size_body).value.sp,
                    fontFamily = FontFamily(
                        Font(ItemIds.font_body)
                    )
                )
            )

            // Learn More Button
            Button(
                onClick = onLearnMoreClick,
                modifier = Modifier
                    .testTag("ONBOARDING_LEARN_MORE")
                    .onGloballyPositioned { coordinates ->
                        onButtonPositioned(
                            ButtonCoordinates(
                                coordinates.positionInParent().toIntOffset(), // Get button position
                                coordinates.size // Get button size
                            )
                        )
                    },
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacing_small)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(ColorRes2.button_background),
                    contentColor = colorResource(ColorRes2.button_text)
                ),
                border = BorderStroke(
                    width = dimensionResource(DimenRes.border_width),
                    color = colorResource(ColorRes2.button_border)
                ),
                content = OnboardingComposables.buttonContent
            )
        }

        // IMAGE (Aligned at Bottom of Text)
        Image(
            painter = painterResource(id = DrawableIds.ic_onboarding_banner),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd) // Align with text bottom
                .padding(
                    bottom = dimensionResource(DimenRes.border_width),
                )
        )
    }
}

/**
 * PositionedBox - Places a composable at an exact (x, y) position inside a full-width layout
 */
@Composable
fun PositionedBox(
    x: Int,
    y: Int,
    content: @Composable () -> Unit,
) {
    // Keyed on x and y, so a new policy is created only when the coordinates change, which
    // triggers a fresh layout.
    val measurePolicy = remember(x, y) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // Each child is measured with the incoming constraints unchanged, so the content
                // keeps its own size, for example the fixed hand size.
                val placeables = measurables.map { it.measure(constraints) }

                // The layout takes the full available width and only the first child's height.
                // first() throws if the content emits no child, only the first child is placed,
                // and a y beyond that height draws outside the layout's bounds.
                return layout(constraints.maxWidth, placeables.first().height) {
                    // placeRelative mirrors x in RTL, placing the child at width minus child width
                    // minus x, which is why the RTL x is computed from the button width alone.
                    placeables.first().placeRelative(x, y)
                }
            }
        }
    }

    Layout(
        content = content,
        measurePolicy = measurePolicy,
        modifier = Modifier
    )
}


/**
 * Each coordinate is truncated toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
 */
fun Offset.toIntOffset(): IntOffset = IntOffset(this.x.toInt(), this.y.toInt())
