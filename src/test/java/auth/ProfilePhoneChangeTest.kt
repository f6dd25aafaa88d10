package auth

import android.net.Uri
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.reach
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneVerifyCodeBinding
import com.velrerel.profile.databinding.FragmentProfileDetailsBinding
import com.velrerel.profile.databinding.ProfileFragmentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Job 11: a signed-in retailer opens the phone change from the profile's details, types the new
 * number, enters a wrong code (the page says it is incorrect) and then the one the server texted to
 * it; the account moves there and the profile shows the new number, the one profile page left:
 * Back leaves the profile.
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
        val beforeProfile = label(activity)
        AuthScreens.host(activity).navController.navigate(Uri.parse("myApp://profileFragment"))
        reach(activity, "profile")
        binding<ProfileFragmentBinding>(activity).profileHeader.btnProfile.performClick()
        reach(activity, "profile details")
        binding<FragmentProfileDetailsBinding>(activity).btnUpdatePhone.performClick()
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
        val wrongCode = binding<FragmentProfileChangePhoneVerifyCodeBinding>(activity).phoneNumberText
        StartApp.settle(activity) { wrongCode.isShown }
        assertEquals("profile change phone verify code", label(activity))
        assertTrue(AuthScreens.onScreen(activity, wrongCode))
        assertEquals("The code is incorrect", wrongCode.text.toString())
        assertEquals(1001, backend.state.retailerByMobile(oldPhone)!!.id)

        binding<FragmentProfileChangePhoneVerifyCodeBinding>(activity).apply {
            otpView.setText(backend.lastOtpSentTo(newPhone)!!)
            verifyButton.performClick()
        }
        reach(activity, "profile")

        assertEquals(1001, backend.state.retailerByMobile(newPhone)!!.id)
        assertNull(backend.state.retailerByMobile(oldPhone))
        val profile = binding<ProfileFragmentBinding>(activity)
        StartApp.settle(activity) { profile.tvPhone.text.contains(newPhone) }
        assertTrue(profile.tvPhone.text.contains(newPhone))

        // The profile with the old number and its details went with the change pages.
        activity.onBackPressed()
        StartApp.settle(activity) { label(activity) == beforeProfile }
        assertEquals(beforeProfile, label(activity))
    }
}
