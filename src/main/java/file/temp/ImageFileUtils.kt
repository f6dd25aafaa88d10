package file.temp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * The picture steps [TempFileHelper] runs on a captured photo: a copy in the cache, scaled down,
 * turned upright and written back compressed.
 */
object ImageFileUtils {

    /** Copies [file] into the app's cache (the copy is what later steps rewrite). */
    fun createTempFile(context: Context, file: File): File =
        file.copyTo(File(File(context.cacheDir, "temp_images"), file.name), overwrite = true)

    /** Decodes [imageFile] sampled down by powers of two while it stays at least [width] by [height]. */
    fun resizeImage(imageFile: File, width: Int, height: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** Turns [bitmap] as the photo's EXIF orientation says. */
    fun correctOrientation(imageFile: File, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(imageFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }

    /** Writes [bitmap] over [imageFile] in [format] at [quality]. */
    fun compressImage(imageFile: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): File {
        FileOutputStream(imageFile).use { bitmap.compress(format, quality, it) }
        return imageFile
    }
}
