/*
 * Binds each NotificationMessage to an item_notification row. The row shows the title, the first
 * listing line and an icon. A tap on the card is forwarded to the NotificationListener given at
 * construction, which the notifications screen implements in order to navigate.
 */
package com.velrerel.homemodule.platform.view.notifications

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.airship.models.NotificationMessage
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.ItemNotificationBinding
import homeresources.LayoutIds
import app.util.ImageLoader
import app.res.DrawableIds

class NotificationsAdapter(
    private var listener: NotificationListener
) : BaseQuickAdapter<NotificationMessage, DataBindBaseViewHolder>(LayoutIds.item_notification) {

    init {
        // Tells the RecyclerView that items keep the same ids, so it can match rows across list
        // updates.
        setHasStableIds(true)
    }

    override fun convert(holder: DataBindBaseViewHolder, message: NotificationMessage) {
        // The cast depends on the holder having been inflated from item_notification.
        val itemNotificationLegacyBinding = holder.getDataBindings() as ItemNotificationBinding

        val notificationBody = message.notificationBody
        itemNotificationLegacyBinding.secondaryTextView.text = message.title

        // Becomes null when the body has no extras, which leaves the text view empty.
        itemNotificationLegacyBinding.textView.text = notificationBody.extra?.line1
        // The icon is loaded on every bind; an empty listIconUrl shows the placeholder, so a
        // recycled row never keeps the previous message's image.
        ImageLoader.loadImageWithPlaceholder(
            message.listIconUrl,
            itemNotificationLegacyBinding.notificationImage,
            DrawableIds.image_placeholder
        )

        // The listener is replaced on every bind, so a recycled row reports the message it
        // currently shows.
        itemNotificationLegacyBinding.cardView.setOnClickListener {
            listener.onNotificationClicked(message)
        }
    }

    /**
     * Implemented by the hosting screen, which receives the tapped message.
     */
    interface NotificationListener {
        fun onNotificationClicked(message: NotificationMessage)
    }
}
