/*
 * Draws a menu header row. On the left, a text column shows the retailer name, an optional market
 * name, and a rounded chip with a circular flag image and the country name. On the right, a
 * clickable notification icon carries a count badge. All content comes from the MenuHeaderModel
 * fields, and all styling comes from resource lookups. The only interaction is the notifications
 * callback supplied by the caller. A null retailer or country name still composes a Text with
 * empty content, while the market name line is left out entirely when it is null or empty.
 */
package app.menu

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.menu.model.MenuHeaderModel
import icons.IconResources
import coil.compose.AsyncImage

/**
 * Stateless: the function holds no remembered state, so it recomposes purely from the model it is
 * given and from the click lambda.
 */
@Composable
fun MenuHeader(
    menuHeaderModel: MenuHeaderModel,
    onNotificationsClicked: () -> Unit,
) {
    // The bottom padding reuses the flag size dimension rather than a spacing resource, so
    // changing flagSize also changes the gap below the whole header.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(DimenRes.headerTopPadding),
                bottom = dimensionResource(DimenRes.flagSize)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives this column only the width left over after the notification box and the
        // trailing spacer are measured, so long names are limited by the icon instead of pushing
        // it aside.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimensionResource(DimenRes.horizontalPadding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                menuHeaderModel.retailerName ?: "",
                color = colorResource(ColorRes2.titleTextColor),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.titleFont))

            )
            // Comparing with == true folds null and "" into the same skip case, so the line is
            // absent in both cases instead of leaving an empty gap.
            if (menuHeaderModel.marketName?.isNotEmpty() == true)
                Text(
                    menuHeaderModel.marketName ?: "",
                    color = colorResource(ColorRes2.subtitleTextColor),
                    fontSize = dimensionResource(DimenRes.subtitleTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.subtitleFont))

                )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(DimenRes.smallSpacing)
                )
            )
            // The background is applied before the padding, so the rounded chip colour also fills
            // the padded area. wrapContentWidth keeps the chip only as wide as the flag plus the
            // country name. The corner radius reuses the horizontalPadding dimension.
            Row(
                modifier = Modifier
                    .background(
                        color = colorResource(ColorRes2.chipBackgroundColor),
                        shape = RoundedCornerShape(dimensionResource(DimenRes.horizontalPadding))
                    )
                    .padding(
                        horizontal = dimensionResource(DimenRes.smallSpacing),
                        vertical = dimensionResource(DimenRes.chipVerticalPadding)
                    )
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // countryFlag goes straight to Coil as the image model. Crop fills the square
                // flagSize box, and the CircleShape clip trims it, so a wide flag is
                // centre-cropped into a circle. A null contentDescription marks the image as
                // decorative.
                AsyncImage(
                    model = menuHeaderModel.countryFlag,
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(DimenRes.flagSize))
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
                Spacer(
                    modifier = Modifier.width(
                        dimensionResource(DimenRes.tinySpacing)
                    )
                )
                Text(
                    menuHeaderModel.countryName ?: "",
                    color = colorResource(ColorRes2.countryTextColor),
                    fontSize = dimensionResource(DimenRes.subtitleTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.countryFont))

                )
            }
        }

        // The whole box is the click target. Icon and badge both anchor at TopStart, so the badge
        // overlaps the icon and is moved right only by its start padding.
        Box(
            modifier = Modifier
                .clickable(onClick = onNotificationsClicked),
            contentAlignment = Alignment.TopStart
        ) {

            // Color.Unspecified keeps the drawable's own colours. Because the padding is applied
            // after size, it shrinks the drawn icon inside the fixed box.
            Icon(
                painter = painterResource(id = IconResources.ic_notification),
                contentDescription = "",
                modifier = Modifier
                    .size(dimensionResource(DimenRes.notificationIconSize))
                    .padding(
                        top = dimensionResource(DimenRes.tinySpacing)
                    ),
                tint = Color.Unspecified
            )
            // The colour is resolved here because colorResource is composable and cannot be called
            // inside the non-composable drawBehind lambda.
            val notificationBadgeColor = colorResource(ColorRes2.badgeColor)
            // Only positive counts show a badge. The number has no cap, so 120 renders as "120"
            // and the circle grows with it.
            if ((menuHeaderModel.notificationCount) > 0)
                // For text measuring 24 by 16 px, the radius is 12, so the circle extends 4 px
                // above and below the text bounds. The count text reuses the chip background
                // colour.
                Text(
                    menuHeaderModel.notificationCount.toString(),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(DimenRes.badgeStartPadding)
                        )
                        .drawBehind {
                            // Circle around the count, sized to the larger side of the text
                            drawCircle(
                                color = notificationBadgeColor,
                                radius = size.maxDimension / 2f
                            )
                        },
                    color = colorResource(ColorRes2.chipBackgroundColor),
                    fontSize = dimensionResource(DimenRes.badgeTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.badgeFont))
                )
        }

        // Keeps the icon inset from the right edge by the same horizontalPadding used on the left
        // column.
        Spacer(
            modifier = Modifier.width(dimensionResource(DimenRes.horizontalPadding))
        )
    }
}
