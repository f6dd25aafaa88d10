/*
 * Holds ready-made composable lambdas for search UI slots: a slider slot that draws nothing, a
 * white centered icon sized from a dimension resource, and a plain image.
 */
package app.media.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.res.DimenRes
import app.res.DrawableRes
import app.res.IconRes

object SearchComposables {

    // Draws nothing
    val sliderLambda: @Composable (SliderState) -> Unit = {
    }

    /**
     * The Box aligns children to TopStart by default, but the Icon's own align(Alignment.Center)
     * modifier overrides that, so the icon is centered.
     */
    val iconLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.TopStart) {
            // The White tint is applied over the drawable's own colors, and contentDescription is
            // null, so accessibility services treat it as decorative.
            Icon(
                painter = painterResource(id = DrawableRes.centerIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(dimensionResource(DimenRes.iconSize)),
                tint = Color.White
            )
        }
    }

    val imageLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = IconRes.image),
            contentDescription = null,
        )
    }
}
