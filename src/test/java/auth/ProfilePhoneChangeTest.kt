package auth

import android.net.Uri
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.reach
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneVerifyCodeBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Job 11: a signed-in retailer opens the phone change from the profile (myApp://profileChangePhone),
 * types the new number, enters the code the server texted to it, and the account moves there.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePhoneChangeTest {
    private lateinit var backend: BackendStandIn
    private val oldPhone = "01012345678"
    private val newPhone = "01198765432"

    @Before
    fun start() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, oldPhone)
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theAccountMovesToTheNewNumberOnceItsCodeIsEntered() {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        AuthScreens.host(activity).navController.navigate(Uri.parse("myApp://profileChangePhone"))
        reach(activity, "profile change phone")

        binding<FragmentProfileChangePhoneGenerateCodeBinding>(activity).apply {
            phoneInput.setText(newPhone)
            generateCodeButton.performClick()
        }
        reach(activity, "profile change phone verify code")
        binding<FragmentProfileChangePhoneVerifyCodeBinding>(activity).apply {
            otpView.setText("000000")
            verifyButton.performClick()
        }
        StartApp.settle(activity) { backend.requests.any { "validate-code" in it } }
        assertEquals("profile change phone verify code", label(activity))
        assertEquals(1001, backend.state.retailerByMobile(oldPhone)!!.id)

        binding<FragmentProfileChangePhoneVerifyCodeBinding>(activity).apply {
            otpView.setText(backend.lastOtpSentTo(newPhone)!!)
            verifyButton.performClick()
        }
        StartApp.settle(activity) { label(activity) != "profile change phone verify code" }

        assertEquals(1001, backend.state.retailerByMobile(newPhone)!!.id)
        assertNull(backend.state.retailerByMobile(oldPhone))
    }
}
