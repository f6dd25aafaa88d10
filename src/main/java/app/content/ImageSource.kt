/*
 * Models an image as either a drawable resource id or a URL, parcelable so it can be carried in
 * Bundles. It can be shown two ways: loadInto writes to a classic ImageView, and painter returns a
 * painter for Compose. Both branch on the subtype with an exhaustive when.
 */
package app.content

import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.util.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.parcelize.Parcelize

/**
 * Supports loading images via either a drawable resource or a URL.
 */
sealed class ImageSource : Parcelable {

    @Parcelize
    data class DrawableResource(
        @DrawableRes
        val resId: Int
    ) : ImageSource()

    @Parcelize
    data class Url(
        val url: String
    ) : ImageSource()

    fun loadInto(imageView: ImageView){
        when(this) {
            is DrawableResource -> {
                imageView.setImageResource(resId)
            }
            is Url -> {
                ImageLoader.loadImage(url, imageView)
            }
        }
    }

    /**
     * Must be called during composition. For a URL, the Coil painter is remembered across
     * recompositions and crossfades in once loaded; a resource resolves immediately.
     */
    @Composable
    fun painter(): Painter {
        return when (this) {
            is DrawableResource -> {
                painterResource(resId)
            }

            is Url -> {
                rememberAsyncImagePainter(
                    ImageRequest.Builder(context = LocalContext.current)
                        .data(url)
                        .crossfade(true)
                        .build()
                )
            }
        }
    }

    /**
     * Forces every subclass to provide hashCode; both data classes meet this with their generated
     * one.
     */
    abstract override fun hashCode(): Int
}
