/*
 * Resolves an android.resource URI into image data: the authority picks which package's Resources
 * to read, the first path segment is parsed as the numeric resource ID, and the resource's file
 * path decides the branch. XML resources are inflated as Drawables, with vectors rasterized to a
 * bitmap, while everything else is streamed as raw bytes into an image source carrying the
 * package, ID and density. The nested Factory hands out a fetcher only when the URI scheme is
 * android.resource, returning null otherwise.
 */
package app.fetch

import android.content.ContentResolver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import app.decode.DataSource
import app.decode.ResourceMetadata
import app.decode.createImageSource
import app.loader.ImageLoader
import app.request.Options
import app.util.DrawableUtils
import app.util.getDrawableCompat
import app.util.getMimeTypeFromUrl
import app.util.getXmlDrawableCompat
import app.util.isVector
import okio.buffer
import okio.source

class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): ImageResult {
        // Check that the URI authority (the resource's package) and the first path segment (the resource ID) are present.
        val authority = uri.authority?.takeIf(String::isNotBlank) ?: throwInvalidUri(uri)
        // A missing or non-numeric first segment, such as a resource name instead of an ID, fails
        // here with the same invalid-URI error as a blank authority.
        val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        // Load the resources. Only reuse the local context if the authority is the current package name.
        val context = options.context
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            // Another app's resources come from the package manager, which throws if that package
            // is not installed.
            context.packageManager.getResourcesForApplication(authority)
        }

        // Determine the MIME type from the resource's file path.
        val value = TypedValue()
        resources.getValue(id, value, true)
        // Keeps the path from the first slash onward, so a value string of "res/drawable/icon.xml"
        // becomes "/drawable/icon.xml" for the extension-based MIME lookup.
        val path = value.string!!.subSequence(value.string.indexOf('/'), value.string.length)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(path.toString())

        return when (mimeType) {
            // Load resources with a mime type of 'text/xml' as Drawables.
            ANDROID_RESOURCE_MIME_TYPE_XML -> {
                var drawable = if (authority == context.packageName) {
                   getDrawableCompat(context, id)

                } else {
                    getXmlDrawableCompat(context, resources, id)

                }
                // Only vectors are rasterized and flagged as sampled; other XML drawables are
                // returned as inflated.
                val isVector = drawable.isVector
                if (isVector) {
                    // Rasterize vector drawables to a Bitmap.
                    drawable = BitmapDrawable(
                        context.resources,
                        DrawableUtils.convertToBitmap(
                            drawable = drawable,
                            size = options.size,
                            scale = options.scale,
                            addPadding = options.addPadding,
                            colorSpace = options.colorSpace
                        )
                    )


                }
                DrawableResult(
                    drawable = drawable,
                    isSampled = isVector,
                    dataSource = DataSource.DISK
                )
            }
            // Load all other resources as a source.
            else -> {
                val value2 = TypedValue()
                // This second TypedValue is filled by openRawResource so its density can be
                // recorded in the metadata.
                val source = resources.openRawResource(id, value2).source().buffer()
                val density = value2.density
                SourceImageResult(
                    source = createImageSource(source, context, ResourceMetadata(authority, id, density)),
                    mimeType = mimeType,
                    dataSource = DataSource.DISK
                )
            }
        }
    }

    class Factory : FetcherFactory {
        override fun build(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
            // The cast throws if data is not a Uri.
            return createFor(data as Uri, options, imageLoader)
        }

        fun createFor(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isAndroidResourceUri(
                    data
                )
            ) return null
            return AndroidResourceFetcher(data, options)
        }
        private fun isAndroidResourceUri(uri: Uri) = uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
    }


    /**
     * Returning Nothing lets callers use this on the right of the elvis operator; error() raises
     * IllegalStateException.
     */
    private fun throwInvalidUri(uri: Uri): Nothing {
        error("Invalid android.resource URI: $uri")
    }

    companion object {
        private const val ANDROID_RESOURCE_MIME_TYPE_XML = "text/xml"
    }
}
