/*
 * Draws a full-width header image with a body image below it, spaced from the header by a
 * dimension resource; neither image has a content description. Only the header sets
 * ContentScale.FillWidth.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.res.DimenRes
import app.res.DrawableIds

@Composable
fun BannerScreen() {

    // The two images have no layout container of their own, so the caller's layout decides how
    // they are placed.
    Image(
        painter = painterResource(id = DrawableIds.bannerHeader),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )

    Image(
        painter = painterResource(id = DrawableIds.bannerBody),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = DimenRes.bannerBodyTopPadding))
    )

}
