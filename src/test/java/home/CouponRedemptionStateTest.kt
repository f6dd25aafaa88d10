package home

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.homemodule.R
import com.velrerel.homemodule.platform.view.coupon.CouponRedemptionStateDialog
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelFragment
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel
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
 * A removed coupon's dialog (myApp://couponRedemptionStateDialog/{couponAmount}/{is_marketplace}) shows the
 * coupon's amount in its compose dialog; its button opens the coupons screen, which lists the retailer's
 * coupons from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CouponRedemptionStateTest {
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

    private fun host(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    private fun nodes(activity: Activity): List<SemanticsNode> =
        host(activity).childFragmentManager.fragments.filterIsInstance<CouponRedemptionStateDialog>().firstOrNull()
            ?.view?.findViewById<ComposeView>(R.id.composeView)?.semanticsOwners
            ?.flatMap { it.unmergedRootSemanticsNode.all() }.orEmpty()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun theDialogShowsTheAmountAndOpensTheCoupons() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://couponRedemptionStateDialog/50/false".toUri())
        waitUntil(activity) { nodes(activity).any { it.text() == "50" } }

        nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.all().any { n -> n.text() == "Track your request" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val state = { (host(activity).childFragmentManager.fragments.lastOrNull() as? MelmeVelFragment)?.getViewModel<MelmeVelViewModel>()?.screenState }
        waitUntil(activity) { state()?.currentCoupons?.isSelectedPageLoaded == true }
        assertEquals(listOf(401, 402, 403), state()!!.currentCoupons.couponsList.map { it.id })
    }
}
