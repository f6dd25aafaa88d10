/*
 * Holds one shared composable lambda that draws the topBarIcon drawable as a decorative icon with
 * no content description, padded at its end.
 */
package app.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.res.DimenRes
import app.res.DrawableIds

object IconHolder {
    val icon = @Composable {
        Icon(
            painter = painterResource(id = DrawableIds.topBarIcon),
            contentDescription = null,
            modifier = Modifier.padding(end = dimensionResource(id = DimenRes.iconEndPadding))
        )
    }
}
