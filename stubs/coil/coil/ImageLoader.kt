// Stand-in for io.coil-kt:coil (Android AAR, Coil 2): ImageLoader, built with the components (extra
// decoders) that AsyncImage loads through. The stand-in's loader decodes images with Skia; the
// components are kept for the decoders that can work without a device codec.
package coil

import android.content.Context

class ImageLoader private constructor(val context: Context, val components: ComponentRegistry) {

    class Builder(private val context: Context) {
        private var components = ComponentRegistry.Builder().build()

        fun components(components: ComponentRegistry) = apply { this.components = components }
        fun components(builder: ComponentRegistry.Builder.() -> Unit) =
            apply { components = ComponentRegistry.Builder().apply(builder).build() }

        fun build() = ImageLoader(context, components)
    }
}
