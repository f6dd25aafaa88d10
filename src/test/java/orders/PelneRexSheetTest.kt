package orders

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import backend.Order
import cart.CartTestSupport
import app.prefs.AppPreferences
import com.google.firebase.firestore.FirebaseFirestore
import com.velrerel.credit.platform.view.credit.cashtocredithandshake.suggest.PelneRexBottomSheet
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 38's first sheet on screen: a cash shipment offered for credit in Firestore opens the
 * pay-with-credit sheet over the app; continuing with cash keeps it on cash (the server is told),
 * and the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
class PelneRexSheetTest : CartTestSupport() {

    @Before
    fun storeSession() {
        StartApp.signIn(backend, "01012345678")
        backend.state.orders += Order(9103, retailerId, productsCount = 3, totalPrice = 648.0, createdAt = "2026-12-13 10:00:00")
    }

    @After
    fun endProcess() = StartApp.endProcess()

    private fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

    @Test
    fun continuingWithCashClosesTheSheet() {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        // The server marks the cash shipment as offered for credit in the retailer's change-to-credit document.
        val country = AppPreferences(activity).getCountryIdentifier().uppercase()
        FirebaseFirestore.getInstance().collection("change_to_credit_$country").document(retailerId.toString())
            .set(mapOf("shipments" to listOf(mapOf("shipment_id" to 9103L, "parent_order_id" to 9103L, "status" to 0))))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val sheet = { host.childFragmentManager.fragments.filterIsInstance<PelneRexBottomSheet>().firstOrNull() }
        val nodes = { (sheet()?.view as? ComposeView)?.semanticsOwners?.flatMap { it.unmergedRootSemanticsNode.tree() }.orEmpty() }
        val button = { nodes().firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.tree().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Continue with cash" } } } }
        waitUntil(activity) { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(activity) { sheet() == null }
        assertEquals(null, sheet())
        assertEquals("cash", backend.state.orders.single { it.id == 9103 }.paymentMethod)
    }
}
