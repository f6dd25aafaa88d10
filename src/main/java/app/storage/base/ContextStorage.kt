/*
 * Defines a storage base bound to an Android Context, which subclasses complete with stream
 * access, clearing, flushing and a lookup for a cached PrinterMessage.
 */
package app.storage.base

import android.content.Context
import bluetooth.datecs.PrinterMessage
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

abstract class ContextStorage(context: Context) {

    val context: Context = context

    abstract fun openInput(): InputStream
    abstract fun openOutput(): OutputStream
    abstract fun clear()
    abstract fun getCacheEntry(): PrinterMessage?

    @Throws(IOException::class)
    abstract fun flush()
}
