package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/** The painter of an image loaded from [data] (a URL, file or resource id), as the order cards use it. */
@Composable
fun rememberImagePainter(data: Any?): Painter = rememberAsyncImagePainter(data)
