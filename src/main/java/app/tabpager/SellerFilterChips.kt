/*
 * Draws a pill-shaped filter chip whose label depends on the seller entity type and whose colours
 * depend on whether it is selected. Each colour is picked from a selected or unselected resource
 * pair before the row is built. Taps go through a 600 ms throttle before the caller's callback
 * runs.
 */
package app.tabpager

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

/**
 * The caller owns the selected state. This composable only reads it and reports taps through
 * onFilterBySegmentsClicked.
 */
@Composable
fun drawSellerFilterChip(
    onFilterBySegmentsClicked: () -> Unit,
    selected: Boolean,
    sellerEntity: SellersListEntityType,
) {
    val borderColor =
        if (selected) {
            colorResource(ColorRes2.chipBorderSelected)
        } else {
            colorResource(ColorRes2.chipBorder)
        }

    val backgroundColor =
        if (selected) {
            colorResource(ColorRes2.chipBackgroundSelected)
        } else {
            colorResource(ColorRes2.chipBackground)
        }

    // Only COMPANY gets the company label; every other entity type falls back to the seller label.
    val text =
        if (sellerEntity == SellersListEntityType.COMPANY) {
            stringResource(ResourceIdTable.companyFilterLabel)
        } else {
            stringResource(ResourceIdTable.sellerFilterLabel)
        }

    // Text and icon read the same pair of content colours, so they always change together when
    // selection flips.
    val textColor =
        if (selected) {
            colorResource(ColorRes2.chipContentSelected)
        } else {
            colorResource(ColorRes2.chipContent)
        }

    val iconColor =
        if (selected) {
            colorResource(ColorRes2.chipContentSelected)
        } else {
            colorResource(ColorRes2.chipContent)
        }

    // composed gives each chip its own remembered lastClickTime, which survives recompositions of
    // this chip.
    Row(
        modifier =
            Modifier
                .composed {
                    // It starts at 0, so the first tap always passes, because the current epoch
                    // time is far above 600.
                    var lastClickTime by remember { mutableStateOf(0L) }
                    clickable {
                        // ignore clicks that come within 600 ms of the last accepted one
                        val now = System.currentTimeMillis()
                        // Rejected taps do not move the window. With an accepted tap at 1000, a
                        // tap at 1500 (diff 500) is dropped, a tap at 1600 (diff 600) is accepted,
                        // and lastClickTime becomes 1600.
                        if (now - lastClickTime >= 600L) {
                            lastClickTime = now
                            onFilterBySegmentsClicked()
                        }
                    }
                }.clip(RoundedCornerShape(100))
                .background(backgroundColor)
                .border(dimensionResource(DimenRes.borderWidth), borderColor, RoundedCornerShape(100))
                .padding(
                    horizontal = dimensionResource(DimenRes.contentPadding),
                    vertical = dimensionResource(DimenRes.contentPadding),
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This padding applies only to the text, adding horizontal space on top of the row's own
        // padding, including a gap before the icon.
        val actualModifier =
            Modifier.padding(
                horizontal = dimensionResource(DimenRes.contentPadding),
            )

        val font =
            FontFamily(
                Font(ItemIds.textFont),
            )

        val textStyle =
            TextStyle(
                fontSize = dimensionResource(DimenRes.chipTextSize).value.sp,
                fontFamily = font,
            )
        Text(
            text = text,
            modifier = actualModifier,
            color = textColor,
            textAlign = TextAlign.Center,
            style = textStyle,
        )

        Icon(
            ImageVector.vectorResource(DrawableIds.chipIcon),
            contentDescription = "Icon",
            tint = iconColor,
        )
    }
}
