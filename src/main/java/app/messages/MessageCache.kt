/*
 * Fills a key-to-text map from string resources once, when constructed; it holds one entry.
 */
package app.messages

import android.content.Context
import app.res.R

class MessageCache(private val context: Context) {
    val messages = hashMapOf<String,String>()

    init {
        messages["INVALID_ORDER_TYPE_MESSAGE"] = context.getString(R.string.messages_box_ar9na)
    }
}
