/*
 * Opens the marketplace intro bottom sheet by deep link and checks that its view model's details
 * state carries the page titles and audio URL the backend serves. The sheet is found by type among
 * the host's fragments. Its state is read through a lambda that yields null until both the sheet
 * and its state exist.
 */
package marketplace

import android.app.Activity
import androidx.core.net.toUri
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.platform.view.onboardingdetails.MpOnboardingDetailsBottomSheet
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
 * Job 41, the marketplace intro: the sheet the More menu opens (myApp://mpOnboardingDetailsBottomSheet)
 * shows the intro's pages and voice-over the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceIntroTest {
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

    /**
     * filterIsInstance finds the sheet even when it is not the last fragment; lastOrNull picks the
     * newest one if there are several.
     */
    private fun sheet(activity: Activity) =
        host(activity)
            .childFragmentManager.fragments.filterIsInstance<MpOnboardingDetailsBottomSheet>().lastOrNull()

    @Test
    fun theIntroSheetShowsTheServersPages() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The query's source value is passed along with the deep link.
        host(activity)
            .navController.navigate("myApp://mpOnboardingDetailsBottomSheet?source=more".toUri())
        val state = { sheet(activity)?.viewModel?.getDetailsState() }
        // A non-empty onboarding list means the state has loaded, so both assertions see the
        // served data.
        waitUntil(activity) { state()?.onBoardingList?.isNotEmpty() == true }

        // The titles are compared as an ordered list, so the sheet must keep the served page
        // order.
        assertEquals(
            listOf("Order from many sellers in one place", "Compare prices and pack sizes", "Track every seller's delivery"),
            state()!!.onBoardingList.map { it.title }
        )
        assertEquals("https://cdn.retail.example/mp/intro.mp3", state()!!.audioUrl)
    }
}
