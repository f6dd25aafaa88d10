// Stand-in for the Datecs printer SDK's protocol adapter (vendor device SDK, not public; renamed
// printer.io in the tree). The stand-in printer speaks no multiplexed protocol: protocol mode is off
// and the raw streams are handed on.
package printer.io

import java.io.InputStream
import java.io.OutputStream

class DatecsProtocol(val inputStream: InputStream, val outputStream: OutputStream) {

    val isProtocolEnabled: Boolean = false

    fun openChannel(number: Int): Channel = Channel(inputStream, outputStream)

    class Channel(val inputStream: InputStream, val outputStream: OutputStream) {
        fun open() {}
    }

    companion object {
        fun setDebug(on: Boolean) {
            PrinterIo.setDebug(on)
        }
    }
}
