/*
 * Wraps content in a Box and, when showImage is true, adds an image sized to the Box that the
 * content defines, stretched to fill it and clipped with fully rounded corners.
 */
package app.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import app.res.DrawableIds

@Composable
fun imageBox(
    showImage: Boolean,
    modifier: Modifier = Modifier,
    drawableId: Int = DrawableIds.boxBackground,
    content: @Composable () -> Unit
) {
    Box {
        if (showImage) {
            Image(
                painter = painterResource(id = drawableId),
                contentDescription = null,
                modifier = modifier.matchParentSize()
                    .clip(RoundedCornerShape(100))
                    .zIndex(1f),
                contentScale = ContentScale.FillBounds
            )
        }
        content()
    }
}
