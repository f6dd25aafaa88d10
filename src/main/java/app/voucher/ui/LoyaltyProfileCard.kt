/*
 * Renders the loyalty entry of the home feed from a SkeletonItem.LoyaltyItem state.
 * LoyaltyProfileContent dispatches on the state's subtype. Loaded data becomes a fixed-height
 * clickable card inside BaseComponent, and the loading state becomes a BaseComponent with preset
 * content. The card is a Box that stacks two decorative images at its end edge under a text column
 * at its start edge. The column holds a header row with the title, the points count and an icon,
 * followed by a description.
 */
package app.voucher.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.homepage.items.BaseComponent
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.PluralIds
import app.res.StringIds
import home.model.SkeletonItem
import java.util.Locale

/**
 * Both branches pass isAnimationPlaying to BaseComponent as isFirst with a null title. They differ
 * only in the content the wrapper receives.
 */
@Composable
fun LoyaltyProfileContent(
    loyaltyProfileViewState: SkeletonItem.LoyaltyItem,
    onLoyaltyCardClick: () -> Unit,
    isAnimationPlaying: Boolean
) {
    // The data branch builds its BaseComponent here. The loading branch delegates to
    // LoyaltyProfileLoading, which makes the equivalent BaseComponent call itself.
    when (loyaltyProfileViewState) {
        is SkeletonItem.LoyaltyItem.LoyaltyData -> {
            BaseComponent(isFirst = isAnimationPlaying, title = null) {
                LoyaltyProfileCard(
                    loyaltyProfileViewState = loyaltyProfileViewState,
                    onLoyaltyCardClick = onLoyaltyCardClick
                )
            }
        }
        is SkeletonItem.LoyaltyItem.LoyaltyLoading -> {
            LoyaltyProfileLoading(isAnimationPlaying)
        }
    }
}

/**
 * The caller's modifier comes first in the chain, so anything it adds applies outside this card's
 * own padding, background, border and click handling.
 */
@Composable
fun LoyaltyProfileCard(
    modifier: Modifier = Modifier,
    loyaltyProfileViewState: SkeletonItem.LoyaltyItem.LoyaltyData,
    onLoyaltyCardClick: () -> Unit
) {
    // Read from the composition local, so the image mirroring below follows the current layout
    // direction rather than the device locale.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // Padding comes before background, border and clickable, so the drawn card and its touch area
    // are both inset by the horizontal padding. Clicks are enabled only while
    // loyaltyProfile.isEnabled is true, and a disabled card ignores taps. The height comes from a
    // resource, not from the content.
    Box(
        modifier = modifier
            .padding(horizontal = dimensionResource(id = DimenRes.card_horizontal_padding), vertical = 0.dp)
            .fillMaxWidth()
            .height(dimensionResource(id = DimenRes.loyalty_card_height))
            .background(
                color = colorResource(id = ColorRes.card_background),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.card_corner_radius))
            )
            .border(
                width = dimensionResource(id = DimenRes.card_border_width),
                color = colorResource(id = ColorRes.card_border),
                shape = RoundedCornerShape(dimensionResource(id = DimenRes.card_corner_radius))
            )
            .clickable(
                onClick = onLoyaltyCardClick,
                enabled = loyaltyProfileViewState.loyaltyProfile.isEnabled
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Decorative images at the end of the card
        Image(
            painter = painterResource(DrawableIds.loyalty_card_back_image),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = DimenRes.card_corner_radius)))
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(id = DimenRes.back_image_end_padding))
                .graphicsLayer {
                    // Mirrored in LTR, original orientation in RTL.
                    scaleX = if (isRtl) 1f else -1f
                }
        )

        // Box draws later children on top, so this front image covers the back image. It has no
        // end padding, so it reaches the card's end edge, while the back image sits further
        // inward.
        Image(
            painter = painterResource(DrawableIds.loyalty_card_front_image),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = DimenRes.card_corner_radius)))
                .align(Alignment.CenterEnd)
                .graphicsLayer {
                    // Mirrored in LTR, original orientation in RTL.
                    scaleX = if (isRtl) 1f else -1f
                }
        )

        // Text content at the start
        Column(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(id = DimenRes.card_corner_radius),
                    horizontal = 0.dp
                )
                .padding(
                    start = dimensionResource(id = DimenRes.card_horizontal_padding),
                    end = dimensionResource(id = DimenRes.text_end_padding)
                )
                .align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A dimension resource value is reused as sp via .value.sp, so 16.dp in resources
                // becomes 16.sp and scales with the user's font size setting.
                Text(
                    text = stringResource(StringIds.loyalty_card_title),
                    style = TextStyle(
                        color = colorResource(id = ColorRes.card_text),
                        fontSize = dimensionResource(id = DimenRes.title_text_size).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.title_font))
                    )
                )

                // Points count
                Text(
                    text = buildAnnotatedString {
                        // The span style covers both the leading space and the count, so the gap
                        // takes the points font and size, not the title's.
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = ColorRes.card_text),
                                fontSize = dimensionResource(id = DimenRes.points_text_size).value.sp,
                                fontFamily = FontFamily(Font(ItemIds.points_font))
                            )
                        ) {
                            // The title and the count are separate Texts in a Row with no spacing,
                            // so this space is the only gap between them.
                            append(" ")
                            // The plural form is chosen by pointsCount, and its format argument is
                            // pointsCount.toString(). The digits therefore have no locale
                            // grouping: 1200 is shown as "1200", and 1 picks the singular form.
                            append(String.format(
                                Locale.ENGLISH,
                                pluralStringResource(
                                    PluralIds.points_count,
                                    loyaltyProfileViewState.loyaltyProfile.pointsCount,
                                    loyaltyProfileViewState.loyaltyProfile.pointsCount.toString()
                                )
                            ))
                        }
                    }
                )

                // The icon shares the text colour through its tint and sits at the end of the
                // header row, directly after the count.
                Icon(
                    painter = painterResource(DrawableIds.loyalty_card_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = DimenRes.icon_size))
                        .graphicsLayer {
                            // The 180° rotation is applied in both directions. Unlike the images,
                            // the icon does not react to isRtl.
                            rotationZ = 180f
                        },
                    tint = colorResource(id = ColorRes.card_text)
                )
            }

            // Description
            Text(
                text = stringResource(StringIds.loyalty_card_description),
                modifier = Modifier
                    .padding(top = dimensionResource(id = DimenRes.description_top_padding)),
                style = TextStyle(
                    color = colorResource(id = ColorRes.card_text),
                    fontSize = dimensionResource(id = DimenRes.description_text_size).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.description_font))
                )
            )
        }
    }
}

/** The loyalty card's place while the profile loads: a shimmering box of the card's height. */
@Composable
fun LoyaltyProfileLoading(isAnimationPlaying: Boolean) {
    // This uses the same isFirst and title arguments as the data branch of LoyaltyProfileContent.
    // The only difference is the content passed to the wrapper.
    BaseComponent(isFirst = isAnimationPlaying, title = null, content = ComposableSingletonsVoucher.contentLambda)
}
