/*
 * Draws a tappable, bordered menu tile that stacks a menu item's icon above its title, both
 * aligned to the start edge. The caller's modifier is extended with outer padding, a rounded
 * background and border, a click handler and inner padding before the Column uses it. Every size,
 * color and font comes from resource ids, while the icon, the title and the text color come from
 * the MenuItemModel.
 */
package app.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.menu.model.MenuItemModel
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

@Composable
fun CompactMenuItem(
    modifier: Modifier, menuItemModel: MenuItemModel, onMenuItemClick: () -> Unit
) {
    val shape = RoundedCornerShape(dimensionResource(DimenRes.menuItemCornerRadius))
    val color = colorResource(ColorRes2.menuItemBorder)
    // Order matters here: the outer padding comes before the background and border, so it leaves a
    // gap outside the tile, and clickable comes after the border but before the inner padding, so
    // the whole padded inside of the tile reacts to taps. The horizontal inner padding reuses the
    // icon-size dimension.
    val modifier = modifier
        .padding(
            top = dimensionResource(DimenRes.menuItemOuterPadding),
            bottom = dimensionResource(DimenRes.menuItemOuterPadding)
        )
        .background(
            color = colorResource(ColorRes2.menuItemBackground),
            shape = RoundedCornerShape(dimensionResource(DimenRes.menuItemCornerRadius))
        )
        .border(dimensionResource(DimenRes.menuItemBorderWidth), color = color, shape = shape)
        .clickable(onClick = onMenuItemClick)
        .padding(
            start = dimensionResource(DimenRes.menuItemIconSize),
            end = dimensionResource(DimenRes.menuItemIconSize),
            top = dimensionResource(DimenRes.menuItemInnerPadding),
            bottom = dimensionResource(DimenRes.menuItemInnerPadding),
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Color.Unspecified applies no tint, so the drawable keeps its own colors.
        Icon(
            painter = painterResource(menuItemModel.icon),
            contentDescription = "",
            tint = Color.Unspecified,
            modifier = Modifier.size(dimensionResource(DimenRes.compactMenuItemIconSize))
        )
        Spacer(Modifier.height(dimensionResource(DimenRes.menuItemSpacing)))
        val title = LocalContext.current.getString(menuItemModel.title)
        val fontFamily: androidx.compose.ui.text.font.FontFamily = FontFamily(Font(ItemIds.compactMenuItemFont))
        // The dimension's numeric value is reused as sp, so a 12dp resource gives 12sp text.
        Text(
            title,
            fontSize = dimensionResource(DimenRes.compactMenuItemTextSize).value.sp,
            color = Color(menuItemModel.textColor),
            fontFamily = fontFamily
        )
    }
}
