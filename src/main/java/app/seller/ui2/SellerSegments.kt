/*
 * Draws a white panel with rounded top corners that lists seller segments from a
 * SellerSegmentState. It shows a tappable icon, a title, a divider, a scrollable list and a button
 * row. The state supplies the segment list and whether confirm is enabled. User actions only go
 * out through the callbacks: tapping the icon and the cancel button both call onCancelClick, and
 * tapping a segment passes its model to onSellerSegmentClick.
 */
package app.seller.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.seller.state.SellerSegmentState
import app.seller.ui.SellerSegmentItem
import app.tabpager.ButtonRow
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel

/**
 * The confirm and cancel callbacks default to no-ops, so callers can leave them out. The segment
 * click handler has no default and must be supplied.
 */
@Composable
fun SellerSegmentList(
    sellerSegmentState: SellerSegmentState,
    onConfirmClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onSellerSegmentClick: (SellerSegmentUiModel) -> Unit
) {
    // The interop nested-scroll connection lets scrolling inside this Compose content work with a
    // View-based scrolling parent. The clip comes before the background so the white fill also
    // gets the rounded top corners; swapping them would paint square corners.
    Column(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = dimensionResource(DimenRes.cornerRadius), topEnd = dimensionResource(DimenRes.cornerRadius)))
            .background(Color.White),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Clickable sits between the paddings, so the touch area includes the inner iconPadding
        // but not the outer default padding.
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.sellerIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = dimensionResource(DimenRes.paddingDefault))
                .padding(top = dimensionResource(DimenRes.paddingDefault))
                .clickable { onCancelClick() }
                .padding(dimensionResource(DimenRes.iconPadding))
        )
        Text(
            text = stringResource(ResourceIdTable.sellerSegmentsTitle),
            style = TextStyle(
                color = colorResource(ColorRes.textColor),
                fontSize = dimensionResource(DimenRes.textSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.fontRegular))
            ),
            modifier = Modifier
                .padding(horizontal = dimensionResource(DimenRes.paddingDefault))
        )

        // The bottom gap reuses the corner-radius dimension rather than a padding value.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = dimensionResource(DimenRes.paddingDefault), bottom = dimensionResource(DimenRes.cornerRadius)),
            color = colorResource(ColorRes.dividerColor),
            thickness = dimensionResource(DimenRes.dividerThickness)
        )
        // With weight(1f, fill = false), the list takes only the height its items need, capped at
        // the space left over. A long list then scrolls while the button row below stays on
        // screen, and a short list lets the column shrink to fit.
        LazyColumn(
            modifier = Modifier
                .weight(1f, false)
                .padding(horizontal = dimensionResource(DimenRes.paddingDefault)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacing))
        ) {
            // No key is given, so items are tracked by their position in the list.
            items(
                sellerSegmentState.sellerSegments
            ) { sellerSegment ->
                SellerSegmentItem(
                    sellerSegment = sellerSegment,
                    onClick = onSellerSegmentClick
                )
            }
        }
        // Confirm is enabled only when the state's isConfirmEnable flag is true.
        ButtonRow(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(DimenRes.paddingDefault),
                    vertical = dimensionResource(DimenRes.bottomPadding)
                ),
            onCancelClick = onCancelClick,
            onConfirmClick = onConfirmClick,
            enabled = sellerSegmentState.isConfirmEnable
        )
    }
}
