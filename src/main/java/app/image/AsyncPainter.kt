package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/** A painter that loads the image at [url] (an icon the server names). */
@Composable
fun asyncPainter(url: String): Painter = rememberAsyncImagePainter(url)

/** [asyncPainter] under the name the transaction rows call it by. */
object AsyncImageLoader {
    @Composable
    fun loadPainter(url: String): Painter = asyncPainter(url)
}
