/*
 * Holds one composable lambda that draws a drawable with no content description. It is typed as an
 * AnimatedVisibilityScope extension, so it can be passed directly as animated-visibility content.
 */
package app.deliverydate.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

object AnimatedIconHolder {
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(id = DrawableIds.animatedIcon),
            contentDescription = null
        )
    }
}
