// Stand-in for androidx.core:core (Google-only AAR): FileProvider, which shares an app file under a content://
// URI of its authority and opens it again for whoever reads that URI.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

open class FileProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = if (fileFor(uri).delete()) 1 else 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode))

    private fun fileFor(uri: Uri): File = File(uri.path ?: throw IllegalArgumentException("No path in $uri"))

    companion object {
        // Here the URI just carries the file's canonical path. androidx maps the file through the
        // provider's configured path roots and throws for a file outside them.
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri =
            Uri.Builder().scheme("content").authority(authority).path(file.canonicalPath).build()
    }
}
