package auth

import android.net.Uri
import app.settings3.OnboardingUtils
import auth.AuthScreens.host
import auth.AuthScreens.label
import auth.AuthScreens.screen
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentLandingBinding
import com.velrerel.authmodule.databinding.FragmentVerifyCodeBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shell.waitUntil
import start.StartApp

/**
 * Sign in from the start (jobs 1 to 4): a first-time user passes the splash, chooses Egypt, types
 * a number too short (the screen says how many digits it wants), then the number, gets the code by
 * SMS from the backend stand-in, types it, and the existing retailer leaves the sign-in screens for
 * home with no loading window left over it.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        OnboardingUtils.enabled = true
    }

    @After
    fun stopBackend() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun anExistingRetailerSignsInWithTheCodeTheServerSent() {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity) { label(activity) == "landing" && (screen(activity).mViewDataBinding as FragmentLandingBinding).countriesRecyclerView.childCount > 1 }
        assertEquals("landing", label(activity))

        val landing = screen(activity).mViewDataBinding as FragmentLandingBinding
        landing.countriesRecyclerView.getChildAt(0).performClick()
        landing.confirmButton.performClick()
        StartApp.settle(activity) { label(activity) == "generate code" }
        assertEquals("generate code", label(activity))

        val phone = screen(activity).mViewDataBinding as FragmentGenerateCodeBinding
        phone.codeInput.setText("0101234")
        phone.generateButton.performClick()
        StartApp.settle(activity) { phone.helpText.text.isNotEmpty() }
        assertEquals("Enter a mobile number of 11 digits", phone.helpText.text.toString())
        assertEquals("generate code", label(activity))

        phone.codeInput.setText("01012345678")
        phone.generateButton.performClick()
        StartApp.settle(activity) { label(activity) == "verify code" }
        assertEquals("verify code", label(activity))

        val code = backend.lastOtpSentTo("01012345678")!!
        (screen(activity).mViewDataBinding as FragmentVerifyCodeBinding).otpView.setText(code)
        StartApp.settle(activity) { label(activity) != "verify code" }

        val controller = host(activity).navController
        assertFalse(label(activity) in setOf("verify code", "generate code"))
        // The home's own load may show its loading window for a moment; none is left once it settles.
        waitUntil(activity) { ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertFalse("a loading window stays shown", ShadowDialog.getShownDialogs().any { it.isShowing })
        if (controller.graph.hasDeepLink(Uri.parse("myApp://homeFragment"))) {
            assertTrue(controller.currentDestination!!.hasDeepLink(Uri.parse("myApp://homeFragment")))
        }
    }
}
