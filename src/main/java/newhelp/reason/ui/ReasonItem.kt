/*
 * Draws one tappable list row for a Reason: an icon loaded from the item's icon value, the reason
 * name with a trailing arrow, an optional active-complaint badge, and a closing divider or spacer.
 * Tapping anywhere in the column calls onClick with the same item, and the row's test tag is the
 * item's name. The isLast flag decides how the row ends, so a caller rendering a list passes true
 * only for its final entry.
 */
package newhelp.reason.ui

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import coil.compose.rememberAsyncImagePainter
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable

/**
 * With the defaults, taps do nothing and the row ends with a divider.
 */
@Composable
fun reasonItem(
    item: Reason,
    onClick: (Reason) -> Unit = { noOpReason(it) },
    isLast: Boolean = false
) {
    // Modifier order matters: clickable comes first, so the tap area spans the padding too;
    // background comes before padding, so the colour fills the padded area. The top padding reuses
    // the icon-size dimension, not the spacing one. Two reasons with the same name get the same
    // test tag.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .background(color = colorResource(ColorRes2.itemBackground))
            .padding(horizontal = dimensionResource(DimenRes.itemSpacing))
            .padding(top = dimensionResource(DimenRes.iconSize))
            .testTag(item.name)
    ) {
        // Coil loads the icon asynchronously, so the slot stays blank until loading finishes; a
        // null content description keeps it out of accessibility output.
        Image(
            painter = rememberAsyncImagePainter(item.icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(DimenRes.itemSpacing))
                .size(dimensionResource(DimenRes.iconSize))
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = dimensionResource(DimenRes.itemSpacing)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F) gives the name all width left over after the arrow, so a long name wraps
            // instead of pushing the arrow off the row.
            Text(
                text = item.name,
                modifier = Modifier.weight(1F),
                color = colorResource(ColorRes2.reasonName),
                fontSize = dimensionResource(DimenRes.reasonNameTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.itemFont)),
                textAlign = TextAlign.Start
            )
            Image(
                painter = painterResource(DrawableIds.arrowIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(ColorRes2.arrowTint))
            )
        }

        // The badge row is added only when the reason has an active complaint; otherwise nothing
        // takes its place.
        if (item.hasActiveComplaint) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = dimensionResource(DimenRes.itemSpacing))
                    .padding(start = dimensionResource(DimenRes.itemSpacing)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A fixed-size box with a circular background draws a dot in the same colour as
                // the label next to it.
                Box(
                    modifier = Modifier
                        .size(dimensionResource(DimenRes.indicatorSize))
                        .background(
                            color = colorResource(ColorRes2.activeComplaint),
                            shape = CircleShape
                        )
                )
                Text(
                    text = stringResource(ResourceIdTable.activeComplaintLabel),
                    modifier = Modifier.padding(start = dimensionResource(DimenRes.indicatorLabelSpacing)),
                    color = colorResource(ColorRes2.activeComplaint),
                    fontSize = dimensionResource(DimenRes.complaintLabelTextSize).value.sp,
                    fontFamily = FontFamily(Font(ItemIds.itemFont))
                )
            }
        }

        // The last row gets bottom space instead of a divider, so no line is drawn below the final
        // item.
        if (isLast) {
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.bottomSpacing)))
        } else {
            Divider(
                color = colorResource(ColorRes2.divider),
                modifier = Modifier.padding(top = dimensionResource(DimenRes.itemSpacing)),
                thickness = dimensionResource(DimenRes.dividerThickness)
            )
        }
    }
}

/**
 * Ignores its argument; it only serves as the default click handler.
 */
private fun noOpReason(reason: Reason) {}
