/*
 * Exposes a single composable icon lambda, created once when IconComposables is initialised. The
 * lambda loads a drawable, a tint colour and two dimensions from resources and draws them with a
 * Material 3 Icon.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import res.ColorIds
import app.res.DimenRes
import app.res.DrawableIds

object IconComposables {
    private val iconContent: @Composable () -> Unit =
        { IconContent.renderIcon() }

    /**
     * Returns the same lambda instance on every call.
     */
    fun getIconContent(): @Composable () -> Unit = iconContent

    private object IconContent {
        @Composable
        fun renderIcon() {
            val iconPainter = painterResource(id = DrawableIds.icon)
            val iconTint = colorResource(id = ColorIds.iconTint)
            val iconMargin = dimensionResource(id = DimenRes.iconEndMargin)
            val iconSize = dimensionResource(id = DimenRes.iconSize)

            // Padding comes before size, so the icon keeps iconSize and the end margin is added
            // outside it. A null contentDescription gives the icon no accessibility label.
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = iconMargin)
                    .size(iconSize),
                tint = iconTint
            )
        }
    }
}
