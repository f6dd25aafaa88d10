/*
 * Renders a ZXing bit matrix into an ARGB_8888 bitmap by painting set modules in the foreground
 * colour and unset ones in the background colour, in place of the base encoder's bitmap step.
 */
package app.barcode

import android.graphics.Bitmap
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder

class MatrixBitmapEncoder(
    private val foregroundColor: Int,
    private val backgroundColor: Int
) : BarcodeEncoder() {
    override fun createBitmap(matrix: BitMatrix): Bitmap {
        val width = matrix.width
        val height = matrix.height

        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Pixels are filled row by row, so the index is y * width + x; for a 3-wide
                // matrix, (2, 1) lands at 5.
                pixels[offset + x] = if (matrix.get(x, y)) foregroundColor else backgroundColor
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
