/*
 * Drives the newer help centre in the main activity against a backend started fresh for each test,
 * with a retailer signed in. Tests reach the landing through openHelp, read its reasons from the
 * landing view model, and press rows or buttons by invoking the fragments' private handlers
 * through reflection (tapReason, call). Outcomes are read from the backend's help tickets, the
 * chats and messages Freshchat records, the navigation arguments, and Robolectric's started
 * activities and toasts. Tickets or orders a test needs are seeded into the backend state before
 * the activity launches.
 */
package help

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import backend.BackendStandIn
import backend.HelpTicket
import backend.Order
import backend.helpTickets
import com.freshchat.consumer.sdk.Freshchat
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.platform.view.newhelp.addComment.ComplaintAddCommentFragment
import com.velrerel.helpmodule.platform.view.newhelp.contactus.ContactUsBottomSheet
import com.velrerel.helpmodule.platform.view.newhelp.currentComplaints.CurrentComplaintsFragment
import com.velrerel.helpmodule.platform.view.newhelp.currentComplaints.CurrentComplaintsFragmentArgs
import com.velrerel.helpmodule.platform.view.newhelp.finalPage.ComplaintFinalPageFragment
import com.velrerel.helpmodule.platform.view.newhelp.issueReasons.IssueReasonsFragment
import com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpFragment
import com.velrerel.helpmodule.platform.view.newhelp.orderIssue.OrderIssueFragment
import com.velrerel.helpmodule.platform.view.newhelp.orderIssue.OrderIssueViewModel
import com.velrerel.helpmodule.platform.view.newhelp.runningConversation.RunningConversationDialog
import com.velrerel.helpmodule.platform.view.newhelp.suggestions.SuggestionsFragment
import com.velrerel.helpmodule.platform.view.newhelp.suggestions.SuggestionsViewModel
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.time.Duration

/**
 * Jobs 84, 85 and 86: the help centre. myApp://newHelpFragment shows the reasons the backend stand-in serves;
 * a chat reason sends a ticket and opens the chat on it, and "Contact us" opens the sheet with the
 * support numbers, whose call button dials. A suggestion is sent with the picked sub-reasons and
 * the comment that "Something else" needs, and the final page follows. The running requests card
 * lists the tickets the retailer has open. An order problem's reason list sends the ticket for the
 * sub-reason picked and opens the chat on it. "Problem with an order" first lists the retailer's
 * orders to pick one; the ticket names the order picked.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    /**
     * Started anew in signIn for each test and stopped in stop, so tickets and orders never carry
     * over between tests.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        // A new app process comes first, then the backend, then the sign-in against that backend;
        // stop undoes these in the reverse order.
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * The fragment now on top of the nav host, or null while nothing is shown.
     */
    private fun screen(activity: Activity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()

    /** What a tap on a reason row of the Compose list does (the row's onReasonClick). */
    private fun tapReason(fragment: NewHelpFragment, reason: Reason) =
        NewHelpFragment::class.java.getDeclaredMethod("onItemClicked", Reason::class.java).apply { isAccessible = true }.invoke(fragment, reason)

    /**
     * Reads the reasons from the landing view model's appSupport live data; while nothing has
     * loaded it returns an empty list, which openHelp waits past.
     */
    private fun reasons(fragment: NewHelpFragment) =
        (fragment as BaseFragment<*, *>).getViewModel<com.velrerel.helpmodule.platform.view.newhelp.landing.NewHelpViewModel>().appSupport.value?.reasons.orEmpty()

    @Test
    fun aChatReasonSendsATicketAndOpensTheChatAndContactUsDials() {
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)
        // The landing lists the backend's four reasons in this order.
        assertEquals(listOf("Problem with an order", "Account and profile", "Suggestions", "Contact us"), reasons(help).map { it.name })

        // Counting first means only a chat shown by this tap satisfies the wait, not one shown
        // earlier.
        val chatsBefore = Freshchat.getShownConversations().size
        tapReason(help, reasons(help).single { it.name == "Account and profile" })
        waitUntil(activity) { Freshchat.getShownConversations().size > chatsBefore }
        // Two more seconds on the main looper let the work after the chat opens, such as the
        // message carrying the ticket id, run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // single() requires exactly one ticket: none, or a second one, fails the test.
        val ticket = helpTickets(backend.state).single()
        assertEquals("20", ticket.reasonId)
        // The chat message tagged "account" carries the new ticket's id, tying the chat to the
        // ticket.
        assertTrue(Freshchat.getSentMessages().any { it.tag == "account" && it.message == ticket.ticketId })

        tapReason(help, reasons(help).single { it.name == "Contact us" })
        waitUntil(activity) { screen(activity) is ContactUsBottomSheet }
        val sheet = screen(activity) as ContactUsBottomSheet
        // The device has a dialer, as a phone does.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:19999")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } },
        )
        // The call button's private handler, invoked through reflection; with the dialer
        // registered above, it starts the dial intent.
        ContactUsBottomSheet::class.java.getDeclaredMethod("onCallUsClicked").apply { isAccessible = true }.invoke(sheet)
        // Robolectric records the activities the app starts; the next one is the dial intent for
        // the support number 19999.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:19999", dial.data.toString())
    }

    /**
     * Waits for the app to start, opens the landing by its deep link, and returns only once the
     * landing is on top with its reasons loaded.
     */
    private fun openHelp(activity: Activity): NewHelpFragment {
        waitForStart(activity)
        host(activity).navController.navigate(Uri.parse("myApp://newHelpFragment"))
        waitUntil(activity) { (screen(activity) as? NewHelpFragment)?.let { reasons(it).isNotEmpty() } == true }
        return screen(activity) as NewHelpFragment
    }

    /**
     * Looks among the fragment class's own declared methods, not inherited ones, for exactly one
     * with that name; an absent or overloaded name throws. It makes the method accessible and
     * invokes it with the given arguments.
     */
    private fun call(fragment: Fragment, name: String, vararg args: Any) =
        fragment.javaClass.declaredMethods.single { it.name == name }.apply { isAccessible = true }.invoke(fragment, *args)

    @Test
    fun aSuggestionNeedsItsCommentAndReachesTheFinalPage() {
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)
        tapReason(help, reasons(help).single { it.name == "Suggestions" })
        waitUntil(activity) { screen(activity) is SuggestionsFragment }
        val suggestions = screen(activity) as SuggestionsFragment
        val model = (suggestions as BaseFragment<*, *>).getViewModel<SuggestionsViewModel>()

        // "Something else" is checked: sending stays off until a comment is written.
        model.onReasonChecked(true, "31")
        model.onReasonChecked(true, "32")
        // Idling the main looper delivers the posted live data updates, so canSubmit reflects both
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.canSubmit.value!!)
        // Pressing the dimmed send only shows a toast; no ticket reaches the backend.
        call(suggestions, "onSendDimmedClicked")
        assertEquals("Comment text is not valid", ShadowToast.getTextOfLatestToast())
        assertTrue(helpTickets(backend.state).isEmpty())
        // Once the comment is written, canSubmit turns true and the real send is allowed.
        call(suggestions, "onCommentTextChanged", "Please add more dairy brands")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.canSubmit.value!!)

        call(suggestions, "onSendClicked")
        waitUntil(activity) { screen(activity) is ComplaintFinalPageFragment }
        assertTrue(screen(activity) is ComplaintFinalPageFragment)
        val ticket = helpTickets(backend.state).single()
        // The ticket goes under reason "30", with both checked ids as its tags and the comment as
        // its message.
        assertEquals("30", ticket.reasonId)
        assertEquals(setOf("31", "32"), ticket.tags.toSet())
        assertEquals("Please add more dairy brands", ticket.message)
    }

    @Test
    fun theRunningRequestsCardListsTheOpenTickets() {
        val retailer = backend.state.retailerByMobile("01012345678")!!.id
        // Two tickets are seeded before launch, so the landing loads them as open conversations.
        helpTickets(backend.state) += HelpTicket("T2001", retailer, "11", 7001, "1 carton missing", emptyList())
        helpTickets(backend.state) += HelpTicket("T2002", retailer, "20", null, null, emptyList())
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)

        // The running requests card's private click handler opens the list screen, passing the
        // open conversations in its arguments.
        call(help, "onCurrentComplaintClicked")
        waitUntil(activity) { screen(activity) is CurrentComplaintsFragment }
        val listed = CurrentComplaintsFragmentArgs.fromBundle(screen(activity)!!.requireArguments()).configurations.activeConversations.orEmpty()
        // Each ticket is listed under its reason's title: reason "11" shows as "Missing item" and
        // "20" as "Account and profile".
        assertEquals(listOf("T2001" to "Missing item", "T2002" to "Account and profile"), listed.map { it.ticketId to it.title })
    }

    @Test
    fun anOrderProblemReasonSendsItsTicketAndOpensTheChat() {
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)
        // The order problem's sub-reasons, as the screen shows them once an order is picked.
        call(help, "navigateSublist", reasons(help).single { it.name == "Problem with an order" })
        waitUntil(activity) { screen(activity) is IssueReasonsFragment }
        val issue = screen(activity) as IssueReasonsFragment

        val chatsBefore = Freshchat.getShownConversations().size
        // The row handler receives the "Missing item" sub-reason taken from the landing's own
        // reasons.
        call(issue, "onItemClicked", reasons(help).single { it.name == "Problem with an order" }.subReasons!!.single { it.name == "Missing item" })
        waitUntil(activity) { Freshchat.getShownConversations().size > chatsBefore }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val ticket = helpTickets(backend.state).single()
        // The ticket carries the sub-reason's id "11", and the chat message tagged "missing_item"
        // carries that ticket's id.
        assertEquals("11", ticket.reasonId)
        assertTrue(Freshchat.getSentMessages().any { it.tag == "missing_item" && it.message == ticket.ticketId })
    }

    @Test
    fun aChatReasonWithARunningConversationOffersToResumeIt() {
        val retailer = backend.state.retailerByMobile("01012345678")!!.id
        // A ticket already open under reason "20", the same id the account reason sent in the
        // first test.
        helpTickets(backend.state) += HelpTicket("T2002", retailer, "20", null, null, emptyList())
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)

        tapReason(help, reasons(help).single { it.name == "Account and profile" })
        waitUntil(activity) { screen(activity) is RunningConversationDialog }
        // No new ticket while one runs; resuming opens the running conversation's chat.
        assertTrue(helpTickets(backend.state).size == 1)
        val chatsBefore = Freshchat.getShownConversations().size
        // The dialog's resume handler opens the chat and sends no second ticket.
        call(screen(activity)!!, "onGoToCurrentConversationClicked")
        waitUntil(activity) { Freshchat.getShownConversations().size > chatsBefore }
        // The chat just shown is tagged "account", the account reason's tag.
        assertEquals(listOf("account"), Freshchat.getShownConversations().last().tags)
    }

    /**
     * The order list state of the order issue screen's view model.
     */
    private fun orders(fragment: Fragment) = (fragment as BaseFragment<*, *>).getViewModel<OrderIssueViewModel>().orderListState

    @Test
    fun anOrderProblemPicksTheOrderAndItsTicketNamesIt() {
        val retailer = backend.state.retailerByMobile("01012345678")!!.id
        // One delivered order seeded for the retailer before launch, so the order issue screen has
        // a past order to list.
        backend.state.orders += Order(7001, retailer, status = "delivered", productsCount = 2, totalPrice = 78.0, createdAt = "2026-12-01 09:30:00")
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)
        tapReason(help, reasons(help).single { it.name == "Problem with an order" })
        // Waits until the past orders page has loaded, not just until the screen is shown.
        waitUntil(activity) { (screen(activity) as? OrderIssueFragment)?.let { orders(it).pastOrders.isSelectedPageLoaded } == true }
        val state = orders(screen(activity)!!)
        assertFalse(state.isEmptyData)
        val order = state.pastOrders.orderList.single()
        assertEquals(7001, order.parentOrderId)

        // Picking the order opens the sub-reasons for it; the ticket sent from there names order
        // 7001.
        call(screen(activity)!!, "onOrderClicked", order)
        waitUntil(activity) { screen(activity) is IssueReasonsFragment }
        val chatsBefore = Freshchat.getShownConversations().size
        call(screen(activity)!!, "onItemClicked", reasons(help).single { it.name == "Problem with an order" }.subReasons!!.single { it.name == "Missing item" })
        waitUntil(activity) { Freshchat.getShownConversations().size > chatsBefore }
        val ticket = helpTickets(backend.state).single()
        // The ticket carries both the sub-reason "11" and the picked order 7001.
        assertEquals("11" to 7001, ticket.reasonId to ticket.orderId)
    }

    @Test
    fun anOrderProblemWithNoOrdersShowsTheEmptyState() {
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)
        tapReason(help, reasons(help).single { it.name == "Problem with an order" })
        // With no orders seeded, the screen reaches its empty state, and the recent orders list is
        // empty too.
        waitUntil(activity) { (screen(activity) as? OrderIssueFragment)?.let { orders(it).isEmptyData } == true }
        assertTrue(orders(screen(activity)!!).recentOrders.isEmpty())
    }

    @Test
    fun withLiveChatOffForTheRetailerAReasonOpensTheCommentFormWhoseCommentGoesWithTheTicket() {
        // The server turns live chat off for Omar Said, who uses the app in English.
        StartApp.signIn(backend, "01011111111")
        // The language is stored before the activity launches, so the app starts with the English
        // UI.
        app.prefs.AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).setLanguageCode("en")
        val activity = StartApp.launchMainActivity()
        val help = openHelp(activity)
        // In the English UI the landing lays out left to right.
        assertEquals(android.view.View.LAYOUT_DIRECTION_LTR, help.requireView().layoutDirection)
        tapReason(help, reasons(help).single { it.name == "Account and profile" })
        // For this retailer, the reason opens the comment form instead of a chat.
        waitUntil(activity) { screen(activity) is ComplaintAddCommentFragment }
        val form = screen(activity)!!
        call(form, "onCommentTextChanged", "The shop name on my account is wrong")
        call(form, "onSendClicked")
        waitUntil(activity) { screen(activity) is ComplaintFinalPageFragment }
        val ticket = helpTickets(backend.state).single()
        assertEquals("20", ticket.reasonId)
        // The ticket sent from the form has the reason "20" and the comment written there as its
        // message.
        assertEquals("The shop name on my account is wrong", ticket.message)
    }
}
