/*
 * Draws the placeholder drawable as a decorative image at its natural size, with horizontal
 * padding taken from the shared content padding dimension. TransactionComposables wraps it as the
 * image slot lambda.
 */
package app.transaction.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.res.DimenRes
import app.res.DrawableIds

/** Stateless slot content showing the placeholder image. */
internal object PlaceholderImageContent {
    @Composable
    fun renderImage() {
        // A null contentDescription makes accessibility services skip this image.
        Image(
            painter = painterResource(DrawableIds.placeholderImage),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = dimensionResource(DimenRes.contentPadding))
        )
    }
}
