package app.ui.image

import androidx.compose.runtime.Composable
import coil.compose.AsyncImage

/** An image loaded from its address, as the onboarding pages show their pictures. */
@Composable
fun CreateAsyncImage(url: String?, contentDescription: String?) {
    AsyncImage(model = url, contentDescription = contentDescription)
}
