package auth

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.args.PluralArgs
import app.auth.generatecode.GenerateCodeComponents
import backend.BackendStandIn
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeViewModel
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeViewModelFactory
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign in (jobs 3 and 4): the phone-number and code screens' view models, built as the screens
 * build them, against the backend stand-in: a new number goes on to registration, and a wrong code
 * or a short number is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var backend: BackendStandIn
    /**
     * It is the ViewModelStoreOwner and the context for every view model built in a test.
     */
    private lateinit var fragment: Fragment

    @Before
    fun start() {
        backend = BackendStandIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = Fragment()
        // commitNow attaches the fragment at once, so requireContext in verify cannot fail on a
        // detached fragment.
        activity.supportFragmentManager.beginTransaction().add(fragment, "sign-in").commitNow()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Makes up to 200 rounds, each idling the main looper, checking done, then sleeping 25 ms,
     * about 5 s in all. On timeout it returns quietly and leaves the caller's assertions to fail.
     */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun requestCode(mobile: String): GenerateCodeViewModel {
        val generate = GenerateCodeComponents.createGenerateCodeViewModel(fragment)
        generate.validateAndRequest(mobile, "device-1")
        // A success or a failure ends the wait, so a refused request does not run out the 5 s.
        until { generate.responseData.value != null || generate.failure().value != null }
        return generate
    }

    private fun verify(mobile: String, code: String): VerifyCodeViewModel {
        // The provider is keyed on the fragment's store, so within one test every call returns the
        // same VerifyCodeViewModel.
        val verify = ViewModelProvider(fragment, VerifyCodeViewModelFactory(fragment.requireContext()))[VerifyCodeViewModel::class.java]
        verify.name.set(mobile)
        verify.code.set(code)
        verify.submitVerifyCode(false, VerifyCode(mobile, code), "device-1")
        // A code the server refuses sets authError rather than verifyResponse, so either ends the
        // wait.
        until { verify.verifyResponse.value != null || verify.authError.value != null }
        return verify
    }

    @Suppress("UNCHECKED_CAST")
    private fun user(verify: VerifyCodeViewModel): User {
        val response = verify.verifyResponse.value as? ApiResponse<User>
        assertNotNull("no answer: ${verify.errorLiveData().value}; requests ${backend.requests}", response)
        return response!!.data
    }

    @Test
    fun aNewNumberGoesOnToRegistration() {
        requestCode("01099999999")
        assertFalse(user(verify("01099999999", backend.lastOtpSentTo("01099999999")!!)).isExist)
    }

    @Test
    fun aWrongCodeIsRefused() {
        requestCode("01012345678")
        assertEquals(422, verify("01012345678", "000000").authError.value)
    }

    @Test
    fun aShortNumberIsNotSent() {
        val generate = GenerateCodeComponents.createGenerateCodeViewModel(fragment)
        // "0101" has 4 digits and fails validation before any request. One looper idle is enough,
        // since nothing asynchronous runs, and sentSms must stay empty.
        generate.validateAndRequest("0101", "device-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(generate.errorEvent.value is PluralArgs)
        assertTrue(backend.sentSms.isEmpty())
    }
}
