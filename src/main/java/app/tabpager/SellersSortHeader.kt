/*
 * Renders a pill-shaped sort chip whose border, background, leading icon and content colors follow
 * the caller's selected flag, and whose label follows the entity type. The chip keeps no selection
 * state of its own. It only reports taps through onSortClick, after a debounce, so the caller must
 * flip selected for the look to change.
 */
package app.tabpager

import androidx.compose.foundation.Image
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

import app.icons.IconIds
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType

@Composable
fun SellersSortHeader(
    onSortClick: () -> Unit,
    selected: Boolean,
    sellersListEntityType: SellersListEntityType
) {
    val borderColor = if (selected) colorResource(ColorRes.selectedBorder) else colorResource(ColorRes.unselectedBorder)

    val bgColor = if (selected) {
        colorResource(ColorRes.selectedBackground)
    } else {
        colorResource(ColorRes.unselectedBackground)
    }

    // Modifier order matters here: clip comes before background so the fill takes the rounded
    // shape, the border reuses the same shape, and padding comes last so the content sits inside
    // the border; an Int passed to RoundedCornerShape is a percentage, which gives fully rounded
    // ends.
    Row(
        modifier = Modifier
            .composed {
                // Remembered inside composed, so each use of this modifier keeps its own timestamp
                // across recompositions; starting at 0 means the first tap always passes.
                var lastClickTime by remember { mutableStateOf(0L) }
                // Debounced click: taps closer than 600 ms apart are ignored.
                clickable {
                    val now = System.currentTimeMillis()
                    // Only accepted taps update lastClickTime, so ignored taps never extend the
                    // window: taps at t, t+400 and t+650 fire at t and t+650 only.
                    if (now - lastClickTime >= 600L) {
                        lastClickTime = now
                        onSortClick()
                    }
                }
            }
            .clip(RoundedCornerShape(100))
            .background(bgColor)
            .border(
                width = dimensionResource(DimenRes.borderWidth),
                shape = RoundedCornerShape(100),
                color = borderColor
            )
            .padding(
                horizontal = dimensionResource(DimenRes.chipPadding),
                vertical = dimensionResource(DimenRes.chipPadding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The leading image gets no tint, so its selected look comes only from picking a different
        // vector resource.
        val txtIcon = if (selected) {
            ImageVector.vectorResource(IconIds.sortSelected)

        } else {
            ImageVector.vectorResource(IconIds.sortUnselected)
        }

        // Any entity type other than COMPANY falls through to the seller label.
        val sortTxt = if (sellersListEntityType == SellersListEntityType.COMPANY) {
            stringResource(ResourceIdTable.companySortLabel)
        } else {
            stringResource(ResourceIdTable.sellerSortLabel)
        }


        val txtColor = if (selected) {
            colorResource(ColorRes.selectedContent)
        } else {
            colorResource(ColorRes.unselectedContent)
        }

        Image(
            imageVector = txtIcon,
            contentDescription = "Icon"
        )

        // The font size reuses the dimension's raw number as sp, so a 14dp resource becomes 14sp
        // and scales with the user's font setting.
        Text(
            text = sortTxt,
            modifier = Modifier.padding(
                horizontal = dimensionResource(DimenRes.chipPadding),
            ),
            color = txtColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(DimenRes.textSize).value.sp,
                fontFamily = FontFamily(
                    Font(ItemIds.textFont)
                )
            )
        )

        // Same content color as the label, so the trailing arrow and text always change color
        // together.
        val iconColor = if (selected) {
            colorResource(ColorRes.selectedContent)
        } else {
            colorResource(ColorRes.unselectedContent)
        }
        Icon(
            ImageVector.vectorResource(DrawableIds.sortArrow),
            contentDescription = "Icon",
            tint = iconColor
        )
    }
}
