package cart

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import backend.BackendStandIn
import backend.commerceCart
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import com.velrerel.cartandcheckout.platform.view.invoice.InvoiceFragmentV3
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment.DigitalPaymentDialog
import com.velrerel.velrerel.platform.view.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import start.StartApp
import start.await

/**
 * Job 29's digital payment: the invoice offers a retailer with the e-money service to pay from its
 * wallet; tapping it opens DigitalPaymentDialog (myApp://digitalPaymentDialog/...), whose number and
 * amount the server prices (its fee) and the invoice takes on; the order then takes amount and fee
 * from the wallet's balance.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalPaymentTest {
    /**
     * Started anew in signIn and stopped in end, so each test sees fresh server state.
     */
    private lateinit var backend: BackendStandIn
    /**
     * The retailer's phone number: it signs in, and the first test expects the wallet sheet to
     * offer it as a number and then picks it.
     */
    private val mobile = "01055555555"

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        StartApp.newProcess()
        // The token from the sign-in is saved to the app's preferences before any screen opens, so
        // the screens find the session signed in with 1002.
        AppPreferences(RuntimeEnvironment.getApplication()).saveToken(StartApp.signIn(backend, mobile, 1002))
    }

    @After
    fun end() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theWalletPaymentChosenOnTheInvoiceIsTakenFromTheWallet() {
        val screen = openInvoice()
        screen.click(screen.invoiceNodes(), "Pay from wallet")
        // This is a lambda rather than a list because the dialog is added only after the click,
        // and every call looks it up and reads its nodes anew.
        val sheet = screen.sheetNodes()
        screen.waitUntil { sheet().any { mobile in texts(it) } }
        screen.click(sheet(), mobile)
        screen.type(sheet(), "AmountNumberValue", "50")
        // The sheet prices 50 after its 600 ms pause and shows 50.5, which is the amount plus a
        // fee of 0.5.
        screen.waitUntil { sheet().any { node -> texts(node).any { it.contains("50.5") } } }
        screen.tag(sheet(), "DigitalPaymentConfirmButton").config[SemanticsActions.OnClick].action!!.invoke()
        // The invoice takes on the fee: two bottles at 39 make 78, and 0.5 more makes 78.5.
        screen.waitUntil { screen.texts(screen.invoiceNodes()).any { it.startsWith("78.5") } }
        screen.click(screen.invoiceNodes(), "Confirm order")
        screen.waitUntil { screen.host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment }
        val order = backend.state.orders.single { it.retailerId == 1002 }
        assertEquals("digital_payment", order.paymentMethod)
        // The amount with its fee, 50.5, leaves the starting balance of 2500.
        assertEquals(2500.0 - 50.5, backend.state.retailerByMobile(mobile)!!.balance, 0.001)
    }

    /** A number that is no wallet number keeps the sheet open with the server's message, and nothing is paid. */
    @Test
    fun aWrongWalletNumberIsRefusedOnTheSheet() {
        val screen = openInvoice()
        screen.click(screen.invoiceNodes(), "Pay from wallet")
        val sheet = screen.sheetNodes()
        screen.waitUntil { sheet().isNotEmpty() }
        // 0105 has four digits, so confirming it brings back the server's message awaited below.
        screen.type(sheet(), "WalletNumberValue", "0105")
        screen.type(sheet(), "AmountNumberValue", "50")
        screen.waitUntil { sheet().any { node -> texts(node).any { it.contains("50.5") } } }
        screen.tag(sheet(), "DigitalPaymentConfirmButton").config[SemanticsActions.OnClick].action!!.invoke()
        screen.waitUntil { sheet().any { "Enter the 11-digit number of your wallet." in texts(it) } }
        // The dialog is still among the nav host's fragments, and the balance is exactly the
        // starting 2500.
        assertTrue(screen.host.childFragmentManager.fragments.any { it is DigitalPaymentDialog })
        assertEquals(2500.0, backend.state.retailerByMobile(mobile)!!.balance, 0.0)
    }

    private inner class Screen(val activity: MainActivity, val host: NavHostFragment) {
        fun invoiceNodes() = nodes(host.childFragmentManager.fragments.filterIsInstance<InvoiceFragmentV3>().lastOrNull()?.view as? ComposeView)
        /**
         * The dialog's view holds its Compose content as its first child, and that ComposeView's
         * nodes are the sheet's.
         */
        fun sheetNodes(): () -> List<SemanticsNode> = {
            nodes((host.childFragmentManager.fragments.filterIsInstance<DigitalPaymentDialog>().lastOrNull()?.view as? ViewGroup)?.getChildAt(0) as? ComposeView)
        }
        fun texts(nodes: List<SemanticsNode>) = nodes.flatMap { texts(it) }
        fun tag(nodes: List<SemanticsNode>, tag: String) = nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        fun type(nodes: List<SemanticsNode>, tag: String, text: String) {
            // Sets the text through the field's semantics action, then settles the activity so the
            // change is handled before the next lookup.
            tag(nodes, tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            StartApp.settle(activity)
        }
        /**
         * Clicks the first clickable node whose subtree has a node showing exactly this text.
         */
        fun click(nodes: List<SemanticsNode>, text: String) = nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { text in texts(it) }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        /** Runs the app, its clock too (the sheet prices an amount once it was left for 600 ms), until [done]. */
        fun waitUntil(done: () -> Boolean) {
            // Runs at most 40 rounds of settling plus a one-second advance of the main looper, so
            // the sheet's 600 ms pause passes within one round.
            repeat(40) {
                if (done()) return
                StartApp.settle(activity, done)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            assertTrue("the screen never got there", done())
        }
    }

    /** Puts two bottles of water (78 EGP) in the cart and opens the invoice from the cart's confirm bar. */
    private fun openInvoice(): Screen {
        val context = RuntimeEnvironment.getApplication()
        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).addToCart(Product().apply {
            id = 102
            quantity = 2
            selectedPackingUnitPosition = 0
            packingUnits = arrayListOf(PackingUnit(id = 1021, itemPrice = 39.0))
        })
        await { commerceCart(backend.state.data, 1002).takeIf { lines -> lines.any { it.productId == 102 } } }
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        activity.navController().navigate("myApp://cartFragment".toUri())
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val screen = Screen(activity, host)
        val confirm = { host.requireView().all().firstOrNull { it.id == R.id.showCartLayout && it.isShown } }
        screen.waitUntil { confirm() != null }
        confirm()!!.performClick()
        // The invoice counts as ready once it offers the wallet payment, which both tests click
        // first.
        screen.waitUntil { screen.texts(screen.invoiceNodes()).contains("Pay from wallet") }
        return screen
    }

    /**
     * Walks depth first, each view before its children, so firstOrNull finds the outermost match.
     */
    private fun android.view.View.all(): List<android.view.View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
        (0 until group.childCount).flatMap { group.getChildAt(it).all() }
    } ?: emptyList())
}
