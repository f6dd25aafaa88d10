package emoney.cashin

import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.cashplus.CashPlusFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Instant Plus (CashPlus, job 73) behind its KYC gate: the method requires KYC, and with no
 * application for it on the server the page keeps the account number hidden under the
 * customer-service status card.
 */
@RunWith(RobolectricTestRunner::class)
class CashPlusScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(view: ComposeView) = view.semanticsOwners.flatMap { all(it.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun withoutAnApprovedKycTheAccountNumberStaysHidden() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://eMoneyCashInOptionsFragment"))
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CASH_PLUS) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.CASH_PLUS).performClick()

            waitUntil(activity) { (screen() as? CashPlusFragment)?.view != null }
            val page = screen()!!.requireView().findViewById<ComposeView>(R.id.composeView)
            waitUntil(activity) { "Kyc customer service" in texts(page) }
            assertTrue(texts(page).toString(), "Kyc customer service" in texts(page))
            assertTrue(texts(page).any { it.startsWith("Account number label") })
            assertFalse(texts(page).toString(), texts(page).any { "CP-000123" in it })
        } finally {
            StartApp.endProcess()
        }
    }
}
