/*
 * Loads images with Glide: straight into an ImageView, with a placeholder and an error image that
 * both default to ImageDefaults.placeholder, or into the cache ahead of use.
 */
package app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun loadImage(url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImageWithPlaceholder(
        url: String?,
        imageView: ImageView,
        placeholder: Int = ImageDefaults.placeholder,
        error: Int = ImageDefaults.placeholder
    ) {
        Glide.with(imageView)
            .load(url)
            .placeholder(placeholder)
            .error(error)
            .into(imageView)
    }

    fun preloadImages(context: Context, imageUrls: List<String>) {
        for (url in imageUrls) {
            // Each URL is fetched into Glide's cache without a target view, under the given
            // context's lifecycle.
            Glide.with(context).load(url).preload()
        }
    }
}
