/*
 * Draws a clickable row with a localized show-all label followed by a chevron icon, both tinted
 * with the same text color, and calls onClick when any part of the row is tapped.
 */
package app.homepage.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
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
import androidx.compose.ui.unit.sp
import res.ColorRes
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import icons.CouponIcons

@Composable
fun ShowAllButton(onClick: () -> Unit) {
    // Because clickable comes before padding in the chain, the padded vertical space is also
    // tappable, and the test tag lets UI tests locate the button.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(
                vertical = dimensionResource(DimenRes.spacing)
            )
            .testTag("TAG_SUPER_APP_SECTIONS_SHOW_ALL_BUTTON"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(ResourceIdTable.showAll),
            fontFamily = FontFamily(Font(ItemIds.regular)),
            fontSize = dimensionResource(DimenRes.textSize).value.sp,
            color = colorResource(ColorRes.textColor)
        )
        // A null contentDescription marks the chevron as decorative, so accessibility services
        // read only the label.
        Image(
            painter = painterResource(CouponIcons.chevron_right_icon),
            contentDescription = null,
            modifier = Modifier.padding(
                top = dimensionResource(DimenRes.spacing),
            ),
            colorFilter = ColorFilter.tint(colorResource(ColorRes.textColor))
        )
    }
}
