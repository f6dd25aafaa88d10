/*
 * Turns the Airship message centre inbox into NotificationMessage rows held in a LiveData that the
 * notifications screen observes. Construction fills the list once, and later refresh calls replace
 * the whole list. Missing extras become empty strings, except the icon URL, which may stay null.
 */
package com.velrerel.homemodule.platform.view.notifications

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.airship.models.NotificationMessage
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.NotificationBody
import com.velrerel.basemodule.models.NotificationExtrasBody
import com.urbanairship.messagecenter.MessageCenter

class NotificationViewModel() : BaseViewModel() {

    /**
     * Always holds the full mapped inbox; it is replaced wholesale, never patched.
     */
    private var notifications = MutableLiveData<List<NotificationMessage>>()

    init {
        // Runs during construction, so the first observer receives a list straight away.
        refresh()
    }

    /** The message centre's inbox, newest first, as the list shows it. */
    fun refresh() {
        // Uses setValue, so refresh must run on the main thread.
        notifications.value = MessageCenter.shared().inbox.messages
            .sortedByDescending { it.sentDate }
            .map { message ->
                val extras = message.extrasMap
                // Each message's id and title are copied across. message_url and the listing
                // fields fall back to "" when absent, while list_icon_url is passed on as is, null
                // included.
                NotificationMessage(
                    messageId = message.messageId,
                    title = message.title,
                    messageUrl = extras["message_url"].orEmpty(),
                    listIconUrl = extras["list_icon_url"],
                    notificationBody = NotificationBody(
                        NotificationExtrasBody(
                            line1 = extras["com.urbanairship.listing.field1"].orEmpty(),
                            line2 = extras["com.urbanairship.listing.field2"].orEmpty(),
                            category = extras["category"].orEmpty()
                        )
                    )
                )
            }
    }

    /**
     * Exposes the mutable holder itself, so any caller holding it could also set values.
     */
    fun getNotifications(): MutableLiveData<List<NotificationMessage>> {
        return notifications
    }
}
