package help

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import auth.AuthScreens.host
import backend.BackendStandIn
import backend.helpMessages
import com.google.firebase.firestore.FirebaseFirestore
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.R
import com.velrerel.helpmodule.databinding.FragmentHelpAccountActivationBinding
import com.velrerel.helpmodule.databinding.FragmentHelpBinding
import com.velrerel.helpmodule.databinding.FragmentHelpChangePhoneBinding
import com.velrerel.helpmodule.platform.view.account.AccountHelpFragment
import com.velrerel.helpmodule.platform.view.account.AreaVoteSuccessFragment
import com.velrerel.helpmodule.databinding.FragmentAreaVoteSuccessBinding
import com.velrerel.helpmodule.platform.view.account.ComplaintSuccessFragment
import com.velrerel.helpmodule.databinding.FragmentProfileInfoBinding
import com.velrerel.helpmodule.platform.view.account.profile.ProfileIssuesFragment
import com.velrerel.helpmodule.platform.view.account.activation.HelpAccountActivationFragment
import com.velrerel.helpmodule.platform.view.account.phone.HelpChangePhoneFragment
import com.velrerel.helpmodule.platform.view.faqsdetails.FaqsDetailsFragment
import com.velrerel.helpmodule.platform.view.order.OrderProblemsFragment
import com.velrerel.helpmodule.platform.view.order.SendOrderIssueFragment
import com.velrerel.helpmodule.databinding.FragmentSendOrderIssueBinding
import com.velrerel.helpmodule.platform.view.suggestions.GeneralSuggestionsFragment
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.helpmodule.platform.view.suggestions.HelpFragment
import com.velrerel.helpmodule.platform.view.suggestions.SuggestionSuccessFragment
import com.velrerel.helpmodule.platform.view.suggestions.WriteCommentFragment
import com.velrerel.helpmodule.databinding.FragmentWriteSuggestionBinding
import org.robolectric.shadows.ShadowToast
import com.velrerel.helpmodule.platform.view.tutorial.TutorialListFragment
import com.velrerel.helpmodule.platform.view.tutorial.details.TutorialDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Jobs 86, 87 and 88: the legacy help landing, opened from a menu item's
 * myApp://helpFragment, lists the call centre and, as the help settings switch them on, the FAQs
 * and the tutorials row. An FAQ opens its answer; a tutorial opens its words and plays its audio.
 * Account help's phone-number complaint reaches the server and the complaint-sent page follows (its
 * button leaves the sent form for account help), and
 * so does an active account's out-of-service complaint from the activation help. A suggestion
 * category opens its form, which refuses an empty message and sends a written one to the server;
 * the sent page follows. An order problem with no order picked first opens the orders to pick one
 * for that issue. Account help's missing profile data asks for the first field the profile lacks; an
 * empty shop name is refused, a written one is saved and the next missing field is asked for. An
 * order's problem (the order's help link) opens the issue form with that order; an empty message is
 * refused, a written one goes to the server with the order, the issue and the photo taken. The area
 * vote page, opened by its link, records the retailer's vote and names their area; its button goes back.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyHelpTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun screen(activity: Activity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun list(activity: Activity, id: Int) = screen(activity)?.view?.findViewById<RecyclerView>(id)

    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.getChildAt(position).performClick()
    }

    private fun openHelp(activity: Activity) {
        waitForStart(activity)
        FirebaseFirestore.getInstance().collection("configs").document("help_configs")
            .set(mapOf("enableTutorials" to true, "enableFaqs" to true))
        host(activity).navController.navigate(Uri.parse("myApp://helpFragment"))
        waitUntil(activity) { (list(activity, R.id.faqsRecyclerView)?.adapter?.itemCount ?: 0) == 2 }
    }

    @Test
    fun anFaqOpensItsAnswerAndATutorialPlays() {
        val activity = StartApp.launchMainActivity()
        openHelp(activity)
        val help = screen(activity) as HelpFragment
        assertEquals(View.VISIBLE, help.view!!.findViewById<RecyclerView>(R.id.faqsRecyclerView).visibility)
        val numbers = list(activity, R.id.suggestionsList)!!
        numbers.measure(0, 0); numbers.layout(0, 0, 1080, 4000)
        assertEquals("19999", numbers.getChildAt(0).findViewById<TextView>(R.id.mobileText).text.toString())

        tapRow(list(activity, R.id.faqsRecyclerView)!!, 1)
        waitUntil(activity) { screen(activity) is FaqsDetailsFragment }
        val faq = screen(activity)!!.view!!
        assertEquals("How do I return an item?", faq.findViewById<TextView>(R.id.bodyText).text.toString())
        assertEquals("Report an order problem from the help centre.", faq.findViewById<TextView>(R.id.answerText).text.toString())

        faq.findViewById<View>(R.id.closeButton).performClick()
        waitUntil(activity) { screen(activity) is HelpFragment }
        val tutorialsRow = (screen(activity) as BaseFragment<*, *>).getBinding<FragmentHelpBinding>().tutorialsRow
        assertEquals(View.VISIBLE, tutorialsRow.visibility)
        tutorialsRow.performClick()
        waitUntil(activity) { (list(activity, R.id.recyclerView)?.adapter?.itemCount ?: 0) == 2 }
        assertTrue(screen(activity) is TutorialListFragment)

        tapRow(list(activity, R.id.recyclerView)!!, 0)
        waitUntil(activity) { screen(activity) is TutorialDetailsFragment }
        val details = screen(activity) as TutorialDetailsFragment
        assertEquals("How to order", details.view!!.findViewById<TextView>(R.id.subtitleText).text.toString())
        val player = details.audioPlayer!!
        assertTrue(player.playWhenReady)
        assertEquals(
            "https://media.help.example/how-to-order.mp3",
            (player.mediaSource as ProgressiveMediaSource).mediaItem.uri.toString()
        )
    }

    private fun openAccountHelp(activity: android.app.Activity, row: Int) {
        openHelp(activity)
        (screen(activity) as BaseFragment<*, *>).getBinding<FragmentHelpBinding>().root.let { help ->
            // The account problem row is the first of the landing's rows.
            ((help as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(3).performClick()
        }
        waitUntil(activity) { screen(activity) is AccountHelpFragment }
        screen(activity)!!.view!!.findViewById<View>(row).performClick()
    }

    @Test
    fun anActiveAccountsOutOfServiceComplaintIsSentAndConfirmed() {
        val activity = StartApp.launchMainActivity()
        openAccountHelp(activity, R.id.activateAccountRow)
        waitUntil(activity) { screen(activity) is HelpAccountActivationFragment }
        val activation = (screen(activity) as BaseFragment<*, *>).getBinding<FragmentHelpAccountActivationBinding>()
        // The signed-in retailer is active: only the out-of-service section shows.
        assertEquals(View.VISIBLE, activation.fourthView.visibility)
        assertEquals(View.GONE, activation.firstView.visibility)

        activation.fourthView.findViewById<View>(R.id.outOfServiceButton).performClick()
        waitUntil(activity) { screen(activity) is ComplaintSuccessFragment }
        val sent = helpMessages(backend.state).single()
        assertEquals("out_of_service", sent.get("message").asString)
        assertEquals("4", sent.get("type").asString)
    }

    @Test
    fun aPhoneNumberComplaintIsSentAndConfirmed() {
        val activity = StartApp.launchMainActivity()
        openAccountHelp(activity, R.id.changePhoneRow)
        waitUntil(activity) { screen(activity) is HelpChangePhoneFragment }

        (screen(activity) as BaseFragment<*, *>).getBinding<FragmentHelpChangePhoneBinding>().complaintButton.performClick()
        waitUntil(activity) { screen(activity) is ComplaintSuccessFragment }
        val sent = helpMessages(backend.state).single()
        assertEquals("update_contact_num", sent.get("message").asString)
        assertEquals("4", sent.get("type").asString)
        assertTrue(screen(activity)!!.view!!.findViewById<TextView>(R.id.titleText).text.startsWith("We received your complaint"))
        screen(activity)!!.view!!.findViewById<View>(R.id.button).performClick()
        waitUntil(activity) { screen(activity) is AccountHelpFragment }
        assertTrue(screen(activity) is AccountHelpFragment)
    }

    @Test
    fun aSuggestionNeedsItsTextAndIsSent() {
        val activity = StartApp.launchMainActivity()
        openHelp(activity)
        (screen(activity) as BaseFragment<*, *>).getBinding<FragmentHelpBinding>().root.let { help ->
            // The suggestion row is the second of the landing's rows.
            ((help as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(4).performClick()
        }
        waitUntil(activity) { screen(activity) is GeneralSuggestionsFragment }
        // The price row follows the toolbar.
        (screen(activity)!!.view as android.view.ViewGroup).getChildAt(1).performClick()
        waitUntil(activity) { screen(activity) is WriteCommentFragment }
        val form = (screen(activity) as BaseFragment<*, *>).getBinding<FragmentWriteSuggestionBinding>()
        assertEquals("Price comment", form.toolbar.titleView.text.toString())

        form.submitButton.performClick()
        assertEquals("Write your message first", ShadowToast.getTextOfLatestToast())
        assertTrue(helpMessages(backend.state).isEmpty())

        form.problemMessage.setText("Please add more dairy brands")
        form.submitButton.performClick()
        waitUntil(activity) { screen(activity) is SuggestionSuccessFragment }
        assertTrue(screen(activity) is SuggestionSuccessFragment)
        val sent = helpMessages(backend.state).single()
        assertEquals("price_comment", sent.get("contact_reason").asString)
        assertEquals("Please add more dairy brands", sent.get("message").asString)
    }

    @Test
    fun anOrderProblemWithoutAnOrderAsksForTheOrder() {
        val activity = StartApp.launchMainActivity()
        openHelp(activity)
        (screen(activity) as BaseFragment<*, *>).getBinding<FragmentHelpBinding>().root.let { help ->
            // The order problem row is the third of the landing's rows.
            ((help as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(5).performClick()
        }
        waitUntil(activity) { screen(activity) is OrderProblemsFragment }
        // The broken-products row follows the toolbar.
        (screen(activity)!!.view as android.view.ViewGroup).getChildAt(1).performClick()
        waitUntil(activity) { screen(activity) is OrdersHistoryFragment }
        val orders = screen(activity) as OrdersHistoryFragment
        assertEquals("damaged_sku", orders.arguments?.getString("issueTag"))
        assertEquals(View.VISIBLE, orders.view!!.findViewById<View>(com.velrerel.orderhistory.R.id.selectOrderTxt).visibility)
    }

    @Test
    fun aMissingShopNameIsAskedForAndSaved() {
        val retailer = backend.state.retailerByMobile("01012345678")!!
        retailer.marketName = null
        val activity = StartApp.launchMainActivity()
        openAccountHelp(activity, R.id.fillingInfoRow)
        // Once the profile is in, only the shop name's container shows.
        waitUntil(activity) { (screen(activity) as? ProfileIssuesFragment)?.view?.findViewById<View>(R.id.nameContainer)?.visibility == View.GONE }
        val form = (screen(activity) as BaseFragment<*, *>).getBinding<FragmentProfileInfoBinding>()
        assertEquals(View.VISIBLE, form.addressContainer.visibility)

        form.deleteButton.performClick()
        assertEquals("This field is required", ShadowToast.getTextOfLatestToast())
        assertEquals(null, retailer.marketName)

        form.phoneInput.setText("Ali Market")
        form.deleteButton.performClick()
        // Saved: the profile is loaded again, and the store picture, still missing, is asked for next.
        waitUntil(activity) { form.nameContainer.visibility == View.VISIBLE }
        assertEquals("Ali Market" to "Ahmed Ali", retailer.marketName to retailer.name)
        assertEquals(View.GONE, form.addressContainer.visibility)
    }

    @Test
    fun anOrderIssueIsSentWithItsOrderAndPhoto() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val order = """{"id":501,"status":{"id":4,"name":"Delivered"},"total":120.5}"""
        host(activity).navController.navigate(Uri.parse("myApp://orderProblemsFragment/" + java.net.URLEncoder.encode(order, "UTF-8")))
        waitUntil(activity) { screen(activity) is OrderProblemsFragment }
        // The broken-products row follows the toolbar.
        (screen(activity)!!.view as android.view.ViewGroup).getChildAt(1).performClick()
        waitUntil(activity) { screen(activity) is SendOrderIssueFragment }
        val issue = screen(activity) as SendOrderIssueFragment
        val form = issue.getBinding<FragmentSendOrderIssueBinding>()
        assertEquals("Order number 501", form.orderDetails.orderIssueNumber.text.toString())
        assertEquals("Delivered", form.orderDetails.orderIssueStatus.text.toString())

        form.btSubmit.performClick()
        assertEquals("Write your message first", ShadowToast.getTextOfLatestToast())
        assertTrue(helpMessages(backend.state).isEmpty())

        // The camera hands its picture to the form.
        issue.imageFetched(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888))
        assertEquals(View.VISIBLE, form.changePhotoBtn.visibility)
        form.problemMessage.setText("Two cartons arrived broken")
        form.btSubmit.performClick()
        waitUntil(activity) { screen(activity) is ComplaintSuccessFragment }
        val sent = helpMessages(backend.state).single()
        assertEquals("damaged_sku" to "Two cartons arrived broken", sent.get("contact_reason").asString to sent.get("message").asString)
        assertEquals(501, sent.get("sales_order_id").asInt)
        assertEquals(1, sent.getAsJsonArray("images").size())
    }

    @Test
    fun theAreaVotePageRecordsTheVoteAndGoesBack() {
        // Signed in as the server's sign-in stores the user: with their district.
        val store = app.prefs.shared.PreferencesImpl.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        val user = app.prefs.AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).getLoginDetails()!!
        com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl(store)
            .saveUserDetails(user.copy(districtName = backend.state.retailerByMobile("01012345678")!!.districtName))
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val before = host(activity).navController.currentDestination!!.id
        host(activity).navController.navigate(Uri.parse("myApp://areaVoteSuccessFragment"))
        waitUntil(activity) { screen(activity) is AreaVoteSuccessFragment }
        val page = (screen(activity) as AreaVoteSuccessFragment).getBinding<FragmentAreaVoteSuccessBinding>()
        assertEquals("Thank you! We noted your vote for Nasr City", page.titleText.text.toString())
        // The helper keeps the Firestore of the first app started in this test run: the vote is there.
        val firestore = com.velrerel.talabatbase.utility.ProductsFirestoreHelper::class.java.getDeclaredField("firestore")
            .apply { isAccessible = true }.get(null) as FirebaseFirestore
        val vote = firestore.collection("area_votes").document("1001").get().result
        assertEquals(1001L, vote.getLong("id"))

        page.actionButton.performClick()
        waitUntil(activity) { host(activity).navController.currentDestination!!.id == before }
        assertEquals(before, host(activity).navController.currentDestination!!.id)
    }
}
