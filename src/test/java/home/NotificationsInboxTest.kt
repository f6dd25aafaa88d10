package home

import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.velrerel.homemodule.platform.view.notifications.NotificationViewModel
import com.velrerel.homemodule.platform.view.notifications.NotificationViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * Job 15, the notifications inbox: the inbox's view model, built by its factory as the screen
 * builds it, lists the messages the message centre received, newest first, with their title,
 * listing line and icon; a message that arrives later shows after a refresh.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsInboxTest {
    private val inbox = MessageCenter.shared().inbox

    @After
    fun emptyInbox() = inbox.deleteMessages(inbox.messages.map { it.messageId }.toSet())

    private fun message(id: String, title: String, line: String, sentAt: Long) = Message(
        id, title, Date(sentAt),
        mapOf("com.urbanairship.listing.field1" to line, "list_icon_url" to "https://cdn.retail.example/n/$id.png")
    )

    @Test
    fun theInboxListsTheReceivedMessagesNewestFirst() {
        inbox.addMessage(message("m1", "Flash sale", "20% off soft drinks", 1_000))
        inbox.addMessage(message("m2", "Order delivered", "Your order 5001 arrived", 2_000))
        val viewModel = NotificationViewModelFactory(RuntimeEnvironment.getApplication())
            .create(NotificationViewModel::class.java)

        val shown = viewModel.getNotifications().value!!
        assertEquals(listOf("Order delivered", "Flash sale"), shown.map { it.title })
        assertEquals("Your order 5001 arrived", shown.first().notificationBody.extra?.line1)
        assertEquals("https://cdn.retail.example/n/m2.png", shown.first().listIconUrl)

        inbox.addMessage(message("m3", "New arrivals", "Olive oil is back", 3_000))
        viewModel.refresh()
        assertEquals(listOf("m3", "m2", "m1"), viewModel.getNotifications().value!!.map { it.messageId })
    }
}
