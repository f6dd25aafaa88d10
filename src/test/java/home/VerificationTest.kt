/*
 * Registers an inactive lead account, signs in as it and starts the main activity. It then drives
 * the verification screen through the screen object that AuthScreens returns, calling
 * navigateToVerification directly instead of tapping. The label of the screen shown before is kept
 * so that back can be checked to return exactly there. The call check registers a dialer in
 * Robolectric's package manager first, then reads the intent the click started from the activity's
 * shadow.
 */
package home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.prefs.AppPreferences
import auth.AuthScreens
import backend.BackendStandIn
import com.velrerel.homemodule.databinding.FragmentVerificationBinding
import com.velrerel.homemodule.platform.view.verification.VerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 7, the wait for verification: a lead retailer's screen opens myApp://verificationFragment as
 * the base screen does (navigateToVerification); it tells that the account is under review, its
 * call button dials the support number and back leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        // Unlike the other tests, sign-in is not done here, because the account is registered
        // inside the test.
        backend = BackendStandIn.start()
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theLeadWaitsForReviewAndCanCallUs() {
        // The lead is registered with statusId 4 and active false, and its mobile and id are
        // passed to signIn.
        val lead = backend.state.register("01077777788") { name = "Lead"; statusId = 4; active = false }
        StartApp.signIn(backend, lead.mobile, id = lead.id)
        AppPreferences(RuntimeEnvironment.getApplication()).setUserType("retailers")
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // This is the screen shown before the verification, compared again after back.
        val from = AuthScreens.label(activity)

        AuthScreens.screen(activity).navigateToVerification()
        waitUntil(activity) { AuthScreens.screen(activity) is VerificationFragment }
        val screen = AuthScreens.binding<FragmentVerificationBinding>(activity)
        assertEquals("Your account is under review", screen.titleText.text.toString())

        // The device has a dialer, as a phone does.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } },
        )
        screen.callButton.performClick()
        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // hands it back.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:12345", dial.data.toString())

        // Back must remove the verification screen and show the one recorded in from.
        screen.backButton.performClick()
        waitUntil(activity) { AuthScreens.screen(activity) !is VerificationFragment }
        assertEquals(from, AuthScreens.label(activity))
    }
}
