/*
 * Draws a remote image inside a bordered white circle, loading it through Coil's AsyncImage. Every
 * size and colour defaults to an app resource, and each call can override it.
 */
package app.tabpager

import coil.compose.AsyncImage
import app.res.ColorRes
import app.res.DimenRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

@Composable
fun CircleImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    borderWidth: Dp = dimensionResource(DimenRes.borderWidth),
    borderColor: Color = colorResource(ColorRes.circleImageBorder),
    size: Dp = dimensionResource(DimenRes.circleImageSize),
    imageSize: Dp = dimensionResource(DimenRes.circleImageInnerSize),
) {
    // Order matters: size fixes the outer box, clip trims the border and white background to the
    // circle, and padding insets the content last, so the image sits inside the ring.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = CircleShape
            )
            .background(Color.White)
            .padding(dimensionResource(DimenRes.circleImagePadding)),
        contentAlignment = Alignment.Center
    ) {
        // The image is clipped to its own circle of imageSize and has no content description, so
        // accessibility services skip it.
        AsyncImage(
            imageUrl,
            modifier = Modifier.size(imageSize).clip(CircleShape),
            contentDescription = null
        )
    }
}
