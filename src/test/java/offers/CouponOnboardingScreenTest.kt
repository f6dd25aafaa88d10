/*
 * Drives the coupon onboarding through the running app, with a fresh BackendStandIn and a
 * signed-in process, and reads each screen through its Compose semantics tree. shown returns the
 * nav host's top fragment when it has the requested type. nodes collects that fragment's semantics
 * nodes. click invokes the OnClick action of the first clickable node that matches a label or test
 * tag. One test walks the first page, the second page and back to the coupons screen; the other
 * checks that a malformed model leaves the first page empty.
 */
package offers

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.R
import com.velrerel.homemodule.platform.view.coupononboarding.CouponOnboardingFirstDialog
import com.velrerel.homemodule.platform.view.coupononboarding.CouponOnboardingSecondDialog
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelFragment
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 50's onboarding: the coupons screen's "know more" opens the onboarding's first page
 * (myApp://couponOnboardingFirstDialog/{model}); its start opens the second page, whose button leads to the
 * coupons screen again (source "onboarding"), which lists the backend stand-in's coupons.
 */
@RunWith(RobolectricTestRunner::class)
class CouponOnboardingScreenTest {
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

    private inline fun <reified F : Fragment> shown(activity: Activity) =
        host(activity).childFragmentManager.fragments.lastOrNull() as? F

    /**
     * Uses the fragment's root when it is itself a ComposeView, otherwise the ComposeView with id
     * composeView inside it, so both kinds of layout are read the same way.
     */
    private fun nodes(fragment: Fragment?) = nodes(fragment?.view as? ComposeView ?: fragment?.view?.findViewById<ComposeView>(R.id.composeView))

    /**
     * A label matches either the node's exact test tag or one of its texts, which lets click find
     * buttons known only by tag, such as BUTTON_TEST_TAG.
     */
    private fun SemanticsNode.matches(label: String) =
        config.getOrNull(SemanticsProperties.TestTag) == label || label in texts(this)

    /**
     * Picks the first node with a click action whose nodes, as all returns them, hold a match.
     * This taps a clickable container even when the text sits on a child. With no such node, the
     * test fails and the message lists every node's config.
     */
    private fun click(fragment: Fragment?, label: String) =
        (nodes(fragment).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && all(it).any { n -> n.matches(label) } }
            ?: error("no $label to click on $fragment: ${nodes(fragment).map { it.config }}"))
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun theOnboardingShowsAndItsStartLeadsToTheCoupons() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://discountCouponFragment/home_page".toUri())
        waitUntil(activity) { nodes(shown<MelmeVelFragment>(activity)).any { it.matches("Know more") } }

        click(shown<MelmeVelFragment>(activity), "Know more")
        waitUntil(activity) { nodes(shown<CouponOnboardingFirstDialog>(activity)).any { it.matches("BUTTON_TEST_TAG") } }
        click(shown<CouponOnboardingFirstDialog>(activity), "BUTTON_TEST_TAG")
        waitUntil(activity) { nodes(shown<CouponOnboardingSecondDialog>(activity)).any { it.matches("Next") } }
        click(shown<CouponOnboardingSecondDialog>(activity), "Next")

        val coupons = { shown<MelmeVelFragment>(activity) }
        // Waits on the view model's state rather than on drawn rows, because the ids below are
        // read from currentCoupons.
        waitUntil(activity) { coupons()?.getViewModel<MelmeVelViewModel>()?.screenState?.currentCoupons?.isSelectedPageLoaded == true }
        assertEquals("onboarding", coupons()!!.requireArguments().getString("source"))
        assertEquals(listOf(401, 402, 403), coupons()!!.getViewModel<MelmeVelViewModel>()!!.screenState.currentCoupons.couponsList.map { it.id })
    }

    @Test
    fun aModelThatIsNoJsonShowsNothingOnTheFirstPage() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://couponOnboardingFirstDialog/not-a-model".toUri())
        StartApp.settle(activity)

        // The !! requires the first page to still be on top after the bad argument; zero nodes
        // means it drew nothing at all.
        assertEquals(0, nodes(shown<CouponOnboardingFirstDialog>(activity)!!).size)
    }
}
