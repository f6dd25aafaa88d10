/*
 * Looks up localized messages by key in a MessageStore built with the provider; an unknown key
 * throws NullPointerException.
 */
package pelmetor

import android.content.Context
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider

class LocalizedMessageProvider(private val context: Context) : MessageProvider {
    private val store = MessageStore(context)
    override fun getMessage(key: String): String {
        return store.messages[key]!!
    }
}
