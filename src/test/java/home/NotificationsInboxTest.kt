package home

import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import backend.BackendStandIn
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.velrerel.homemodule.platform.view.notifications.NotificationViewModel
import com.velrerel.homemodule.platform.view.notifications.NotificationViewModelFactory
import shell.isBelow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shell.find
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.util.Date

/**
 * Job 15, the notifications inbox: the inbox's view model, built by its factory as the screen
 * builds it, lists the messages the message centre received, newest first, with their title,
 * listing line and icon; a message that arrives later shows after a refresh. On screen, the inbox
 * shows its title and the messages, and a tapped message opens its details, marked read.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsInboxTest {
    /**
     * The inbox belongs to the shared message centre, not to one test, so messages left in it
     * would carry over into the next test.
     */
    private val inbox = MessageCenter.shared().inbox

    /**
     * Collects every message id and deletes them all after each test, so each test starts from an
     * empty inbox.
     */
    @After
    fun emptyInbox() = inbox.deleteMessages(inbox.messages.map { it.messageId }.toSet())

    /**
     * Builds a message sent sentAt milliseconds after the epoch; its extras carry the listing line
     * and an icon URL made from the id, so "m2" gives ".../n/m2.png", as the second test expects.
     */
    private fun message(id: String, title: String, line: String, sentAt: Long) = Message(
        id, title, Date(sentAt),
        mapOf("com.urbanairship.listing.field1" to line, "list_icon_url" to "https://cdn.retail.example/n/$id.png")
    )

    /** From the start, the inbox's link (the menu's notifications row opens it) lists the messages; a tap opens one. */
    @Test
    fun theInboxScreenOpensAMessage() {
        StartApp.newProcess()
        val backend = BackendStandIn.start()
        try {
            StartApp.signIn(backend, "01012345678")
            // Messages are added before the activity launches, so the inbox screen finds them on
            // its first load.
            inbox.addMessage(message("m1", "Flash sale", "20% off soft drinks", 1_000))
            inbox.addMessage(message("m2", "Order delivered", "Your order 5001 arrived", 2_000))
            val activity = StartApp.launchMainActivity()
            waitForStart(activity)
            host(activity).navController.navigate("myApp://notificationFragment".toUri())
            val top = { host(activity).childFragmentManager.fragments.lastOrNull()?.view }
            val list = { top()?.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.notificationsList) }
            // Waiting for position 1 ensures both rows are bound before the title, empty text and
            // layout are checked.
            waitUntil(activity) { list()?.findViewHolderForAdapterPosition(1) != null }
            assertEquals("Notifications", top()!!.findViewById<TextView>(com.velrerel.velrerel.R.id.notificationsTitle).text.toString())
            assertEquals(View.GONE, top()!!.findViewById<View>(com.velrerel.velrerel.R.id.notificationsEmptyText).visibility)
            assertTrue(isBelow(list()!!, top()!!.findViewById(com.velrerel.velrerel.R.id.notificationsTitle)))

            // Position 0 holds m2, sent at 2_000 and so the newest, which is why the details must
            // show its line and title and m2 must end up read.
            list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.velrerel.velrerel.R.id.cardView).performClick()
            // The details screen is matched by its simple class name, and only once it is the
            // host's top fragment.
            val details = { host(activity).childFragmentManager.fragments.lastOrNull()?.takeIf { it.javaClass.simpleName == "NotificationDetailsFragment" }?.view }
            waitUntil(activity) { details()?.let { find(it, "Your order 5001 arrived") } != null }
            assertNotNull(find(details()!!, "Order delivered"))
            assertTrue(inbox.getMessage("m2").isRead)
        } finally {
            StartApp.endProcess()
            backend.stop()
        }
    }

    @Test
    fun theInboxListsTheReceivedMessagesNewestFirst() {
        inbox.addMessage(message("m1", "Flash sale", "20% off soft drinks", 1_000))
        inbox.addMessage(message("m2", "Order delivered", "Your order 5001 arrived", 2_000))
        val viewModel = NotificationViewModelFactory(RuntimeEnvironment.getApplication())
            .create(NotificationViewModel::class.java)

        // Read at once with !!, so the list must already be filled when the factory returns the
        // view model.
        val shown = viewModel.getNotifications().value!!
        assertEquals(listOf("Order delivered", "Flash sale"), shown.map { it.title })
        assertEquals("Your order 5001 arrived", shown.first().notificationBody.extra?.line1)
        assertEquals("https://cdn.retail.example/n/m2.png", shown.first().listIconUrl)

        // Sent at 3_000, m3 is the newest and must lead the list once refresh reloads the inbox.
        inbox.addMessage(message("m3", "New arrivals", "Olive oil is back", 3_000))
        viewModel.refresh()
        assertEquals(listOf("m3", "m2", "m1"), viewModel.getNotifications().value!!.map { it.messageId })
    }
}
