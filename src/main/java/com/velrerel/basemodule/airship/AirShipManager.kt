/*
 * Declares the contract for Airship-backed messaging: channel registration, contact and language
 * updates, notification toggling, and the message center inbox with its listeners, unread count
 * and message list.
 */
package com.velrerel.basemodule.airship

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.RemoteMessage
import com.velrerel.basemodule.airship.models.NotificationMessage
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import prefs.CurrencyConfig

/**
 * Every member has a default body, so an implementation overrides only what it supports; the rest
 * do nothing or return 0, null or an empty list.
 */
interface AirShipManager{

    fun registerOpenChannel(address: String){}
    fun setOnShowMessageCenterListener(listener: MessageCenter.OnShowMessageCenterListener){}
    fun sendLanguageToAirship(lang:String,country:String){}
    fun addContact(sharedPrefHelper: CurrencyConfig?, airshipUserId: Int?){}
    fun enableUserNotification(enabled: Boolean){}
    fun fetchMessages(){}
    fun markMessagesRead(ids: Set<String>){}
    fun addInboxListener(listener: InboxListener){}
    fun getInboxUnreadCount(): Int = 0
    fun getMessageCenterInstance(messageId:String): Fragment? = null
    fun getMessages():List<com.velrerel.basemodule.airship.models.NotificationMessage> = emptyList()
    fun processMessageSync(context: Context, message: RemoteMessage){}
    fun removeInboxListener(inboxListener: InboxListener){}

}
