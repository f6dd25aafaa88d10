// Stand-in for androidx.compose.ui:ui-graphics (Android AAR): Bitmap.asImageBitmap, an Android
// bitmap's pixels as a Compose image (the desktop Compose draws Skia images).
package androidx.compose.ui.graphics

import org.jetbrains.skia.Bitmap as SkiaBitmap
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ImageInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder

fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    val bytes = ByteBuffer.allocate(pixels.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    pixels.forEach { bytes.putInt(it) }
    val skia = SkiaBitmap()
    skia.allocPixels(ImageInfo.makeN32(width, height, ColorAlphaType.UNPREMUL))
    skia.installPixels(bytes.array())
    return skia.asComposeImageBitmap()
}
