/*
 * Renders a coupon selection panel made of a badge, a count line, a header and a
 * CouponSelectionList. The badge icon depends on the clipped flag. couponList owns one piece of
 * state, the count shown in the count line, which starts at the size of items. The list reports
 * each selection or deselection with an item and a count. selectItem and deselectItem pass the
 * item to the caller's callback and then store that count, which recomposes the count text.
 */
package app.coupon.ui4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.FontIds
import app.res.PluralIds
import app.res.StringIds
import com.velrerel.basemodule.models.ui.CouponUiModel
import java.util.Locale

/**
 * Stacks a full-width white strip, rounded only at its top corners, under a circular icon.
 * BottomCenter alignment pins both to the bottom edge, so the icon sits over the strip, and any
 * height it has beyond the strip's rises above it.
 */
@Composable
private fun drawBadge(clipped:Boolean){
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ){
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimenRes.badgeBackgroundHeight))
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(DimenRes.contentPadding),
                        topEnd = dimensionResource(DimenRes.contentPadding)
                    ),
                )
        )
        // Modifier order builds the rings from the outside in. The ring colour fills the whole
        // icon size, ring padding shrinks the area, the inner colour fills what is left, and the
        // small spacing insets the painted icon further.
        Image(
            painter = painterResource(if(clipped) DrawableIds.badgeIconOn else DrawableIds.badgeIconOff),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.badgeIconSize))
                .background(colorResource(ColorRes2.badgeRingColor),CircleShape)
                .padding(dimensionResource(DimenRes.badgeRingPadding))
                .background(colorResource(ColorRes2.badgeIconBackground),CircleShape)
                .padding(dimensionResource(DimenRes.smallSpacing))
        )
    }
}
@Composable
fun couponList(
    modifier:Modifier = Modifier,
    items:List<CouponUiModel>,
    clipped: Boolean = false,
    onSelectedItem:(CouponUiModel) -> Unit,
    onItemDeselected:(CouponUiModel) -> Unit
){
    // Remembered without a key, so it takes items.size only on first composition and keeps its
    // value through recomposition. After that, only selectItem and deselectItem change it.
    val availableCouponsCount = remember { mutableStateOf(items.size) }
    // The dimension's dp number is reused as an sp size, so a 14dp resource becomes 14.sp and the
    // text follows the user's font scale.
    val defaultStyle = TextStyle(
        color = colorResource(ColorRes2.countTextColor),
        fontSize = dimensionResource(DimenRes.countTextSize).value.sp,
        fontFamily = FontFamily(Font(FontIds.countFont))
    )
    val headerStyle = TextStyle(
        color = colorResource(ColorRes2.headerTextColor),
        fontSize = dimensionResource(DimenRes.headerTextSize).value.sp,
        fontFamily = FontFamily(Font(FontIds.headerFont))
    )
    // The interop connection lets this column take part in nested scrolling with an enclosing
    // View-based scrolling parent.
    Column(
        modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        drawBadge(clipped)
        // Content
        Column(
            modifier = Modifier.background(Color.White).padding(dimensionResource(DimenRes.contentPadding)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.topSpacing)))
            // Reading availableCouponsCount.value here makes this text recompose when the count
            // changes. The count picks the plural form and is also passed, as a string, as the
            // format argument.
            Text(
                text = String.format(
                    Locale.ENGLISH,
                    pluralStringResource(
                        PluralIds.availableCoupons,
                        availableCouponsCount.value,
                        availableCouponsCount.value.toString()
                    )
                ),
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding)),
                style = defaultStyle
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.textSpacing)))
            Text(
                text = stringResource(StringIds.couponListHeader),
                modifier = Modifier.padding(horizontal = dimensionResource(DimenRes.contentPadding)),
                style = headerStyle
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.smallSpacing)))
            // Each lambda hands the item and count reported by the list to a helper that both
            // notifies the caller and updates the shown count.
            CouponSelectionList(
                modifier = Modifier,
                items = items,
                onSelectedItem = {item,count -> selectItem(onSelectedItem,availableCouponsCount,item,count)},
                onItemDeselected = {item,count -> deselectItem(onItemDeselected,availableCouponsCount,item,count)},
            )
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.bottomSpacing)))
        }
    }
}
/**
 * Calls the caller's callback first, then replaces the shown count with the count the list
 * reported. The state write schedules recomposition of the count text.
 */
private fun selectItem(
    onSelectedItem: (CouponUiModel) -> Unit,
    availableCouponsCount:MutableState<Int>,
    selectedItem: CouponUiModel,
    selectedCount:Int
){
    onSelectedItem(selectedItem)
    availableCouponsCount.value = selectedCount
}
/**
 * Mirrors selectItem for deselection, in the same order: callback first, then count update.
 */
private fun deselectItem(
    onItemDeselected:(CouponUiModel) -> Unit,
    availableCouponsCount:MutableState<Int>,
    deselectedItem: CouponUiModel,
    deselectedCount:Int
){
    onItemDeselected(deselectedItem)
    availableCouponsCount.value = deselectedCount
}
