/*
 * Draws one top-bar item as a rounded card with an icon above a text label, wrapped in an
 * onboarding balloon that gets the item's message and the click callback. The isCondensed flag is
 * passed to small private helpers that choose the card colour, panel background, bottom corner
 * radius, paddings, label colour and label font, which keeps the expanded and condensed looks in
 * one place. Separately, scrollOffset shrinks and fades the icon while the rest of the layout
 * keeps its size.
 */
package com.velrerel.basemodule.composeui.topBar

import app.balloon.popup.balloon
import resources.R
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * The caller supplies the item type and the current scroll offset; isHighlighted only changes
 * which icon resource the type returns, and onItemClick goes to the balloon rather than to the
 * card.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    topBarType: TopBarType,
    isCondensed: Boolean = false,
    scrollOffset: Float,
    isHighlighted: Boolean = false,
    onItemClick: () -> Unit = {}
) {
    // The balloon aligns with its button only when the type has an onboarding message and the bar
    // is expanded; a null message is passed on as empty text. The width is a dp dimension reduced
    // to its raw number.
    balloon(
        alignWithButton = topBarType.hasOnboardingMessage && !isCondensed,
        contentText = topBarType.onboardingMessage ?: "",
        buttonText = stringResource(R.string.got_it),
        arrowSize = 26,
        textFont = Font(R.font.font_bold_arial),
        textSize = dimensionResource(R.dimen.onboarding_balloon_text_size).value.sp,
        cornerRadius = 10f,
        dismissible = true,
        width = dimensionResource(R.dimen.onboarding_balloon_size).value.toLong(),
        onClick = onItemClick
    ) {
        // The caller's modifier is applied here, so outside sizing and placement act on the card
        // and not on the inner column.
        Card(
            modifier = modifier
                .clip(
                    RoundedCornerShape(dimensionResource(R.dimen.top_bar_corner_radius)),
                ),
            backgroundColor = cardBackgroundColor(isCondensed),
            elevation = dimensionResource(R.dimen.card_elevation_small),
        ) {
            // The order is padding, then background, then padding again. The outer padding leaves
            // a margin of card colour around a rounded content panel, and the inner padding spaces
            // the icon and label inside that panel.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.default_margin),
                        start = dimensionResource(R.dimen.default_margin),
                        end = dimensionResource(R.dimen.default_margin),
                        bottom = outerBottomPadding(isCondensed),
                    )
                    .background(
                        color = contentBackgroundColor(isCondensed),
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.top_bar_corner_radius),
                            topEnd = dimensionResource(R.dimen.top_bar_corner_radius),
                            bottomStart = bottomCornerRadius(isCondensed),
                            bottomEnd = bottomCornerRadius(isCondensed),
                        )
                    )
                    .padding(
                        top = dimensionResource(R.dimen.half_default_margin),
                        bottom = innerBottomPadding(isCondensed),
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This is converted to pixels because scrollOffset is subtracted from it directly
                // below.
                val maxImageSize = with(LocalDensity.current) {
                    dimensionResource(R.dimen.top_bar_image_size).toPx()
                }
                // The image shrinks by the scrolled distance, never below zero
                val imageSize = (maxImageSize - abs(scrollOffset).coerceAtLeast(0f)).coerceAtLeast(0f)
                // Opacity follows the icon's remaining share of its full size. For example, a 48px
                // maximum and an offset of -20 give 28px and a target of about 0.58; an offset of
                // 48 or more gives size 0 and alpha 0. Changes are animated rather than applied at
                // once.
                val alpha = animateFloatAsState(
                    targetValue = imageSize / maxImageSize,
                    label = "super app toolbar image"
                )

                // The pixel size is turned back into dp for the size modifier, and
                // ContentScale.Fit keeps the icon's aspect ratio inside the shrinking box.
                Image(
                    painter = painterResource(topBarType.getIconRes(isCondensed, isHighlighted)),
                    contentDescription = null,
                    modifier = Modifier
                        .size(with(LocalDensity.current) { imageSize.toDp() })
                        .alpha(alpha.value),
                    contentScale = ContentScale.Fit,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.superapp_micro_margin)))

                // The label text is resolved inside composition, and its colour and font switch
                // with isCondensed.
                Text(
                    text = topBarType.label.composableText(),
                    color = labelColor(isCondensed),
                    fontSize = dimensionResource(R.dimen.menu_item_label_font_size).value.sp,
                    fontFamily = FontFamily(labelFont(isCondensed))
                )
            }
        }
    }
}

/**
 * Condensed panels keep only their top corners rounded.
 */
@Composable
private fun bottomCornerRadius(isCondensed: Boolean): Dp =
    if (isCondensed) 0.dp else dimensionResource(R.dimen.top_bar_corner_radius)

/**
 * When condensed, the outer bottom margin shrinks to the small elevation dimension.
 */
@Composable
private fun outerBottomPadding(isCondensed: Boolean): Dp =
    dimensionResource(if (isCondensed) R.dimen.card_elevation_small else R.dimen.default_margin)

/**
 * This is the space under the label: a micro margin when condensed and half the default margin
 * otherwise.
 */
@Composable
private fun innerBottomPadding(isCondensed: Boolean): Dp =
    dimensionResource(if (isCondensed) R.dimen.superapp_micro_margin else R.dimen.half_default_margin)

/**
 * The card behind the panel takes the collapsed colour when condensed.
 */
@Composable
private fun cardBackgroundColor(isCondensed: Boolean): Color =
    colorResource(if (isCondensed) R.color.top_bar_collapsed_card else R.color.top_bar_card)

/**
 * The rounded content panel also switches between the collapsed and normal background.
 */
@Composable
private fun contentBackgroundColor(isCondensed: Boolean): Color =
    colorResource(if (isCondensed) R.color.top_bar_collapsed_background else R.color.top_bar_background)

/**
 * The label font is bold when condensed and regular otherwise.
 */
@Composable
private fun labelFont(isCondensed: Boolean): Font =
    Font(if (isCondensed) R.font.font_bold_arial else R.font.font_arial)

/**
 * A condensed label reuses the expanded panel's background colour resource.
 */
@Composable
private fun labelColor(isCondensed: Boolean): Color =
    colorResource(if (isCondensed) R.color.top_bar_background else R.color.super_app_label)
