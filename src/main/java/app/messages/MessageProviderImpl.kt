/*
 * Serves messages by key from a MessageCache map that is built once for each provider instance.
 */
package app.messages

import android.content.Context
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider

class MessageProviderImpl(private val context: Context): MessageProvider {

    private val messageMap: HashMap<String,String> = MessageCache(context).messages

    override fun getMessage(key: String): String {
        // A key missing from the map throws, because the lookup result is forced to be non-null.
        return messageMap[key]!!
    }
}
