/*
 * Resolver that resizes the image to the given bounds, corrects its orientation, then writes it
 * compressed with the given format and quality.
 */
package files.io

import android.graphics.Bitmap
import file.temp.ImageFileUtils
import java.io.File

class ResizeCompressConstraint(
        private val width: Int,
        private val height: Int,
        private val format: Bitmap.CompressFormat,
        private val quality: Int
) : FileResolver {
    /**
     * Set by resolveFile and never reset, so isReadable is false before the first resolve and true
     * for any file afterwards.
     */
    private var compressed = false

    override fun resolveFile(imageFile: File): File {
        val bitmap = ImageFileUtils.correctOrientation(imageFile,
                ImageFileUtils.resizeImage(imageFile, width, height))
        val compressedFile = ImageFileUtils.compressImage(imageFile, bitmap, format, quality)
        compressed = true
        return compressedFile
    }

    override fun isReadable(imageFile: File): Boolean = compressed
}
