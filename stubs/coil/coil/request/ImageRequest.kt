// Stand-in for io.coil-kt:coil (Android AAR, Coil 2): ImageRequest, what to load and which drawables
// to show while it loads and when it fails. AsyncImage and rememberAsyncImagePainter load it.
package coil.request

import android.content.Context

class ImageRequest private constructor(
    val context: Context,
    val data: Any?,
    val placeholder: Int?,
    val error: Int?,
    val crossfade: Boolean,
) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var placeholder: Int? = null
        private var error: Int? = null
        private var crossfade = false

        fun data(data: Any?) = apply { this.data = data }
        fun placeholder(drawableResId: Int) = apply { placeholder = drawableResId }
        fun error(drawableResId: Int) = apply { error = drawableResId }
        fun crossfade(enable: Boolean) = apply { crossfade = enable }
        fun build() = ImageRequest(context, data, placeholder, error, crossfade)
    }
}
