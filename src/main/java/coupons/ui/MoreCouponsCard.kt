/*
 * Draws a rounded, bordered card with a label and a trailing icon, and reports a tap by passing 0
 * to onSelectedItem. Colors, sizes, the font and the label text all come from resource tables. A
 * remembered timestamp throttles repeated taps.
 */
package coupons.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * The caller's modifier comes first in the chain, so its size and placement apply to the whole
 * card, including background, border and click area.
 */
@Composable
fun ShowMoreCouponsCard(
    modifier: Modifier=Modifier,
    onSelectedItem: (Long) -> Unit
) {
    val notoSansFontFamily = FontFamily(
        Font(ItemIds.cardFont)
    )
    val textStyle = TextStyle(
        color = colorResource(ColorRes.cardContentColor),
        fontSize = dimensionResource(DimenRes.cardTextSize).value.sp,
        fontWeight = FontWeight.W500,
        fontFamily = notoSansFontFamily
    )

    val containerShape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
    // Background and border come before padding, so they cover the padded area. Clickable comes
    // after padding, so taps on the padding band are not handled.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = modifier
            .background(
                color = colorResource(ColorRes.cardBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .border(
                width = dimensionResource(DimenRes.borderWidth),
                color = colorResource(ColorRes.cardBorder),
                shape = containerShape
            )
            .padding(dimensionResource(DimenRes.cardPadding))
            .composed {
                // Ignores clicks that come within 400 ms of the last accepted one
                val lastClickTime = remember { mutableStateOf(0L) }
                clickable {
                    val now = System.currentTimeMillis()
                    // The first tap passes because the current time is far above 400. A tap at
                    // 1000 ms after one accepted at 800 ms gives 200, which is under 400, so it is
                    // dropped. The timestamp is not updated, so the window counts from the last
                    // accepted tap.
                    if (now - lastClickTime.value >= 400L) {
                        lastClickTime.value = now
                        // Every accepted tap passes 0, because the card has no item id of its own.
                        onSelectedItem(0)
                    }
                }
            }
            .testTag("MoreCouponsCard")
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.leadingSpacing)))
            Text(
                text = stringResource(ResourceIdTable.moreCouponsLabel),
                style = textStyle,
            )
            Spacer(modifier = Modifier.width(dimensionResource(DimenRes.spacingSmall)))
            // The null contentDescription leaves only the label text for accessibility services.
            Icon(
                painter = painterResource(DrawableIds.moreIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(DimenRes.iconSize)),
                tint = colorResource(ColorRes.cardContentColor)
            )
        }
    }
}
