package shell

import android.view.View
import android.widget.TextView
import app.prefs.shared.PreferencesImpl
import backend.BackendStandIn
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.velrerel.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.UserRepositoryImpl
import start.StartApp

/**
 * The nav bar under the homes: from the start a retailer lands on its home with the bar; the
 * Sections tab's guide, then the More tab's, show until their OK is tapped; Sections opens the
 * sections page, More the menu, and Home goes back to the home the start landed on.
 */
@RunWith(RobolectricTestRunner::class)
class NavBarTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    /** The screen shown, under a dialog shown over it. */
    private fun MainActivity.destination() = navController().let { nav ->
        nav.currentDestination?.takeIf { it.navigatorName != "dialog" } ?: nav.previousBackStackEntry?.destination
    }?.id

    private fun MainActivity.tap(tab: Int, destination: Int) {
        findViewById<View>(tab).performClick()
        waitUntil(this) { destination() == destination }
        assertEquals(destination, destination())
        assertEquals(View.VISIBLE, findViewById<View>(R.id.navBar).visibility)
        assertTrue(findViewById<View>(tab).isSelected)
    }

    @Test
    fun theTabsOpenTheSectionsAndTheMenuAndGoHomeAndTheGuidesShowOnce() {
        StartApp.signIn(backend, "01012345678")
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)

        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navBar).visibility)
        val guide = { activity.findViewById<TextView>(R.id.navBarGuideText).text.toString() }
        assertEquals("Find every section of the catalogue under Sections", guide())
        activity.findViewById<View>(R.id.navBarGuideButton).performClick()
        assertEquals("Your wallet, credit, profile and settings are under More", guide())
        activity.findViewById<View>(R.id.navBarGuideButton).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.navBarGuide).visibility)
        val guides = UserRepositoryImpl(UserLocalDataSourceImpl(PreferencesImpl.getInstance(activity)))
        assertTrue(guides.isHomeSectionsNavBarGuideSkipped() && guides.isMoreNavBarGuideSkipped())

        activity.tap(R.id.sectionsTab, R.id.homeSectionsFragment)
        activity.tap(R.id.moreTab, R.id.menuFragment)
        // A screen opened from a tab's page goes without the bar.
        openFromMore(activity, "Settings")
        waitUntil(activity) { activity.destination() == R.id.profileFragment }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.navBar).visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(activity) { activity.destination() == R.id.menuFragment }
        activity.tap(R.id.homeTab, R.id.homeFragment)
        // The tabs' pages went in place of one another over the home, which is left at the bottom.
        assertEquals(R.id.homeFragment, activity.navController().currentDestination?.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.navBarGuide).visibility)
    }

    @Test
    fun anEMoneyRetailerLandsOnTheEMoneyHomeWhichTheHomeTabOpens() {
        StartApp.signIn(backend, "01055555555", 1002)
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        waitUntil(activity) { activity.destination() == R.id.eMoneyHostFragment }

        assertEquals(R.id.eMoneyHostFragment, activity.destination())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navBar).visibility)
        activity.tap(R.id.moreTab, R.id.menuFragment)
        activity.tap(R.id.homeTab, R.id.eMoneyHostFragment)
    }
}
