/*
 * Wraps the Freshchat SDK in one process-wide object. It handles one-time setup from
 * server-supplied credentials, user reset, and a flow that opens a tagged support conversation.
 * handleInput drives the main path: it calls initialize, and only if that returns true it launches
 * a main-thread coroutine. That coroutine restores the user, waits one second, sends the optional
 * message and shows conversations filtered by the reason tag. The private initialized flag is the
 * shared state that makes setup run once and gates resetUser.
 */
package app.freshchat

import android.content.Context
import app.prefs.AppPreferences
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatMessage
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Class for all freshchat related actions.
 */
object FreshchatHelper {
    /**
     * Set only after init has been called on the SDK and never cleared, so resetUser does not
     * trigger a second setup.
     */
    private var initialized: Boolean = false

    fun initialize(context: Context, freshchatInfoResponse: FreshchatInfoResponse): Boolean {
        if (initialized) {
            return true
        }

        // A missing id or key returns false before the SDK is touched, and handleInput then does
        // nothing.
        val appId = freshchatInfoResponse.appId ?: return false
        val appKey = freshchatInfoResponse.appKey ?: return false

        val config = FreshchatConfig(appId, appKey)
        config.domain = freshchatInfoResponse.domain
        config.isCameraCaptureEnabled = false //Set true to enable attachment of images captured using camera.
        Freshchat.getInstance(context).init(config)
        initialized = true

        // Runs after the flag is set, so the stored device token is registered only on the first
        // successful setup.
        Freshchat.getInstance(context).setPushRegistrationToken(AppPreferences(context).getDeviceToken())

        // Fixes language
        Freshchat.notifyAppLocaleChange(context)
        return true
    }

    val isInitialized: Boolean
        get() = initialized

    fun resetUser(context: Context) {
        if (initialized) {
            Freshchat.resetUser(context)
        }
    }

    fun getFreshchatUserId2(context: Context): String {
        val instance = Freshchat.getInstance(context)
        return instance.freshchatUserId
    }

    fun handleInput(context: Context, input: FreshChatInput) {
        val freshchatInitialized = initialize(context, input.freshchatInfoResponse)

        if (!freshchatInitialized) {
            return
        }

        // Each call starts its own scope and nothing keeps the job, so the caller cannot cancel
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                restoreFreshchatUser(context, input.freshchatInfoResponse.jwtToken)
                // If restoring throws, the stack trace is printed and the coroutine returns, so
                // neither the message nor the conversations are shown.
                delay(1000)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }

            try {
                sendMessage(context, input.msg, input.reasonTag)
                showConversations(context, input.reasonTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun restoreFreshchatUser(ctx: Context, userToken: String?) {
        val instance = Freshchat.getInstance(ctx)
        // With no token the current SDK user is left as is, and the flow still goes on to send.
        if (userToken == null) {
            return
        }
        instance.restoreUser(userToken)
    }

    private fun sendMessage(context: Context, message: String?, tag: String) {
        if (message == null) {
            return
        }

        val freshchatMessage = FreshchatMessage()
        freshchatMessage.message = message
        freshchatMessage.tag = tag
        Freshchat.sendMessage(context, freshchatMessage)
    }

    private fun showConversations(ctx: Context, tagName: String) {
        val tags = ArrayList<String>()
        tags.add(tagName)
        Freshchat.showConversations(ctx, ConversationOptions().filterByTags(tags, tagName))
    }

    data class FreshChatInput(val msg: String? = null, val reasonTag: String, val freshchatInfoResponse: FreshchatInfoResponse)
}
