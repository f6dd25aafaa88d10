/*
 * Builds full-width menu rows from a MenuItemModel: a leading gap, the icon, a title that takes
 * the remaining width, and an optional trailing label. MenuItem chooses the trailing part from
 * labelText and itemId. It hands a plain text label to MenuSectionHeader or a badge to LabelChip,
 * and when labelText is empty only one spacer follows the title. Dimensions, colors and fonts all
 * come from resource ids.
 */
package app.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.menu.model.MenuItemModel
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

/**
 * Plain text label, shown instead of a badge for the languages menu item
 */
@Composable
fun MenuSectionHeader(label: String) {
    val fontFamily: androidx.compose.ui.text.font.FontFamily = FontFamily(Font(ItemIds.menuItemFont))
    // Color, size and font are bundled into one TextStyle, with the size being the dimension's
    // number read as sp.
    val textStyle = TextStyle(
        color = colorResource(ColorRes2.menuLabelText),
        fontSize = dimensionResource(DimenRes.menuLabelTextSize).value.sp,
        fontFamily = fontFamily
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = textStyle
        )
    }
}

@Composable
fun MenuItem(menuItemModel: MenuItemModel, onMenuItemClick: () -> Unit) {
    val shape = RoundedCornerShape(dimensionResource(DimenRes.menuItemCornerRadius))
    val color = colorResource(ColorRes2.menuItemBorder)
    // No horizontal inner padding is set here, because the spacers inside the Row provide the side
    // insets. The outer padding sits before the background so it stays outside the tile, and
    // clickable comes before the inner padding so the whole tile takes taps.
    val modifier = Modifier
        .fillMaxWidth()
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
            top = dimensionResource(DimenRes.menuItemInnerPadding),
            bottom = dimensionResource(DimenRes.menuItemInnerPadding)
        )
    // Because the title is weighted, it absorbs all free width, so SpaceBetween adds no gaps and
    // the trailing content ends at the row's end.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This leading inset equals the icon size and is matched by the trailing spacer when a
        // label is shown.
        Spacer(Modifier.width(dimensionResource(DimenRes.menuItemIconSize)))
        Icon(
            painter = painterResource(menuItemModel.icon),
            contentDescription = "",
            tint = Color.Unspecified,
            modifier = Modifier.size(dimensionResource(DimenRes.menuItemIconSize))
        )
        Spacer(Modifier.width(dimensionResource(DimenRes.menuItemSpacing)))
        val title = LocalContext.current.getString(menuItemModel.title)
        val fontFamily: androidx.compose.ui.text.font.FontFamily = FontFamily(Font(ItemIds.menuItemFont))
        // weight(1f) gives the title whatever width the fixed-size children leave.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            fontSize = dimensionResource(DimenRes.menuItemTextSize).value.sp,
            color = Color(menuItemModel.textColor),
            fontFamily = fontFamily
        )
        Spacer(Modifier.width(dimensionResource(DimenRes.menuItemSpacing)))
        val badgeOrEmpty: String = menuItemModel.labelText
        // An empty labelText means there is no trailing label and no trailing spacer.
        val hasBadge = badgeOrEmpty.length > 0
        if (hasBadge) {
            // This is an exact, case-sensitive match on the item id, and only this id gets the
            // plain label instead of a badge chip.
            if (menuItemModel.itemId == "LANGUAGES") {
                MenuSectionHeader(menuItemModel.labelText)
            } else {
                LabelChip(
                    badgeOrEmpty,
                    colorResource(ColorRes2.badgeColorPrimary),
                    colorResource(ColorRes2.badgeColorSecondary)
                )
            }
            Spacer(Modifier.width(dimensionResource(DimenRes.menuItemIconSize)))
        }
    }
}
