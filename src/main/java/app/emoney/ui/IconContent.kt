/*
 * Draws a fixed trailing icon whose size, tint and end padding come from dimension and color
 * resources. It has no content description, so accessibility services treat it as decorative.
 */
package app.emoney.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds

object IconContent {
    @Composable
    fun renderIcon() {
        // Padding is applied before size, so the end padding adds space beside the icon rather
        // than shrinking it.
        Icon(
            painter = painterResource(DrawableIds.ic_trailing_icon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = dimensionResource(DimenRes.icon_end_padding),
                    bottom = 0.dp
                )
                .size(dimensionResource((DimenRes.icon_size))),
            tint = colorResource(ColorRes2.icon_tint)
        )
    }
}
