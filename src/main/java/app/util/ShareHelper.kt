package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a chooser to share [uri] with read access granted to the receiving app.
 */
fun Context.shareUri(uri: Uri, chooserTitle: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val resolver: ContentResolver? = this@shareUri.contentResolver
        // The type comes from the resolver and stays unset when the resolver returns null for this
        // URI.
        setDataAndType(uri, resolver?.getType(uri))
        putExtra(Intent.EXTRA_STREAM, uri)
    }
    startActivity(Intent.createChooser(intent, chooserTitle))
}
