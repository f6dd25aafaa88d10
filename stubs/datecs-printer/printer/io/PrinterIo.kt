// Stand-in for the Datecs printer SDK's printer (vendor device SDK, not public; renamed printer.io in
// the tree): writes ESC/POS commands for what it is asked to print to the printer's output stream.
package printer.io

import java.io.InputStream
import java.io.OutputStream

class PrinterIo(private val input: InputStream, private val output: OutputStream) {

    fun reset() = output.write(byteArrayOf(0x1B, 0x40))

    /** A raster image (GS v 0): one bit a pixel, dark pixels set; [align] and [dither] are kept as the SDK takes them. */
    fun printImage(pixels: IntArray, width: Int, height: Int, align: Int, dither: Boolean) {
        val rowBytes = (width + 7) / 8
        output.write(byteArrayOf(0x1D, 0x76, 0x30, 0, (rowBytes and 0xFF).toByte(), (rowBytes shr 8).toByte(),
            (height and 0xFF).toByte(), (height shr 8).toByte()))
        val row = ByteArray(rowBytes)
        for (y in 0 until height) {
            row.fill(0)
            for (x in 0 until width) {
                val p = pixels[y * width + x]
                val luminance = ((p shr 16 and 0xFF) * 299 + (p shr 8 and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
                if ((p ushr 24) > 127 && luminance < 128) row[x / 8] = (row[x / 8].toInt() or (0x80 ushr (x % 8))).toByte()
            }
            output.write(row)
        }
    }

    fun feedLines(lines: Int) = output.write(byteArrayOf(0x1B, 0x64, lines.toByte()))

    fun printString(text: String) = output.write(text.toByteArray(Charsets.UTF_8))

    fun flush() = output.flush()

    fun close() {
        input.close()
        output.close()
    }

    companion object {
        private var debug = false

        fun isDebug() = debug

        fun setDebug(on: Boolean) {
            debug = on
        }
    }
}
