package orders

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import backend.Order
import cart.CartTestSupport
import com.velrerel.credit.R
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
 * Job 38's first sheet on screen: the pay-with-credit sheet offered for a cash shipment keeps it
 * on cash when the retailer continues with cash (the server is told), and closes.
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
        activity.navController().navigate(R.id.pelneRexBottomSheet, bundleOf("shipmentId" to 9103L))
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
