/*
 * Exercises the PIN flow through several view models built by their factories. The steps are
 * skipping the suggestion, validating a new PIN and requesting its OTP, verifying the OTP,
 * creating the PIN, and checking PIN entries against the server. Two helpers carry the shared
 * steps. createPinWithOtp runs the OTP screen's send, verify and create in that order. verify
 * builds a fresh verifier for each entry and waits for whichever outcome arrives. Because tries
 * are counted on the server across separate verifiers, the block and the reset are driven through
 * its state, not through any one view model.
 */
package com.velrerel.emoneymodule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.res.ResourceIdTable
import backend.eMoneyAccount
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.platform.view.pincode.blocked.EMoneyBlockedViewModel
import com.velrerel.emoneymodule.platform.view.pincode.blocked.EMoneyBlockedViewModelFactory
import com.velrerel.emoneymodule.platform.view.pincode.create.CreatePinViewModel
import com.velrerel.emoneymodule.platform.view.pincode.create.CreatePinViewModelFactory
import com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin.SuggestCreatePinViewModel
import com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin.SuggestCreatePinViewModelFactory
import com.velrerel.emoneymodule.platform.view.pincode.otp.PinOtpViewModel
import com.velrerel.emoneymodule.platform.view.pincode.otp.PinOtpViewModelFactory
import com.velrerel.emoneymodule.platform.view.pincode.verify.OtpOperation
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinCodeViewModel
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinCodeViewModelFactory
import network.HttpErrorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.PinOtpStatus
import start.await

/** The e-money PIN (jobs 58-60) through the screens' view models, as their factories build them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EMoneyPinTest {
    @get:Rule
    val backend = EMoneyBackend()
    private val context get() = backend.context
    private val mobile get() = backend.mobile

    /**
     * Calls the factory directly instead of going through a ViewModelProvider, so each call
     * returns a new instance with no owner.
     */
    private fun <T : ViewModel> make(factory: ViewModelProvider.Factory, type: Class<T>): T = factory.create(type)


    /** Sends and types the OTP, then sets [pin] (the PIN OTP screen). */
    private fun createPinWithOtp(pin: String, version: OtpVersion) {
        val otp = make(PinOtpViewModelFactory(context), PinOtpViewModel::class.java)
        otp.sendOtp(version, null, OtpOperation.CREATE_PIN)
        await { otp.generatedOtp.value }
        // The code is read back from what the server sent to this mobile. Awaiting generatedOtp
        // first makes sure the send has finished before that read.
        otp.verifyOtp(version, backend.server.lastOtpSentTo(mobile)!!, OtpOperation.CREATE_PIN)
        assertEquals(PinOtpStatus.OTP_VERIFIED, await { otp.verificationStatus.value })
        var created = false
        // Observed before createPin so the event cannot be missed. The flag only records that the
        // event fired, not its value.
        otp.pinCreatedEvent.observeForever { created = true }
        otp.createPin(pin)
        await { created.takeIf { it } }
    }

    private fun verify(pin: String): PinCodeViewModel {
        val verifier = make(PinCodeViewModelFactory(context), PinCodeViewModel::class.java)
        verifier.verifyPin(pin)
        // Waits for the first of three outcomes: success carrying the PIN, a wrong-PIN message, or
        // another error such as an HTTP refusal.
        await { verifier.pinSuccessEvent.value ?: verifier.errorEvent.value ?: verifier.error().value }
        return verifier
    }

    @Test
    fun createPinWithOtpThenAuthorizeWithIt() {
        // The suggestion screen may be skipped; creating the PIN is then still open.
        val suggest = make(SuggestCreatePinViewModelFactory(context), SuggestCreatePinViewModel::class.java)
        suggest.skip()
        assertEquals(true, await { suggest.skipRequested.value })

        val create = make(CreatePinViewModelFactory(context), CreatePinViewModel::class.java)
        create.pin.value = "4826"
        assertTrue(create.validatePin())
        create.requestOtp()
        // The OTP request answers with its lifetime in expiresIn, which this server sets to 90.
        assertEquals(90L, await { create.otpResponse.value }.expiresIn)

        createPinWithOtp("4826", OtpVersion.V2)

        // On success, pinSuccessEvent carries the entered PIN back.
        assertEquals("4826", verify("4826").pinSuccessEvent.value)
    }

    @Test
    fun threeWrongPinsBlockThenResetWithOtpAndANewPin() {
        createPinWithOtp("4826", OtpVersion.V2)

        // Each wrong entry counts once (the app's retry after its token refresh is the same entry).
        val first = verify("1111")
        // The message counts down from three tries, so after one wrong entry two are left.
        assertEquals("Wrong PIN\n2 tries left", first.errorEvent.value)
        // wrongPasswordTries belongs to the verifier, and this fresh one has seen one wrong entry.
        assertEquals(1, first.wrongPasswordTries)
        assertEquals("Wrong PIN\n1 tries left", verify("2222").errorEvent.value)
        // The third wrong entry gets no message; the verifier's error is an HTTP error with code
        // 452 instead.
        assertEquals(452, (verify("2222").error().value as HttpErrorException).code)
        // Blocked: even the right PIN is refused until the PIN is reset.
        assertEquals(452, (verify("4826").error().value as HttpErrorException).code)

        val blocked = make(EMoneyBlockedViewModelFactory(context), EMoneyBlockedViewModel::class.java)
        var resetDone = false
        blocked.navigationEvent.observeForever { resetDone = true }
        // The navigation event marks the reset as finished. After it a new PIN can be created,
        // here through the V1 OTP version.
        blocked.resetPin()
        await { resetDone.takeIf { it } }
        createPinWithOtp("1357", OtpVersion.V1)

        assertEquals("1357", verify("1357").pinSuccessEvent.value)
    }

    @Test
    fun aWrongOtpIsRefusedAPinCheckWithoutAPinIsAPlainErrorAndTheNewPinFollowsThePinRules() {
        // Only a wrong-PIN answer is shown as a PIN message; any other refusal is a plain error.
        val noPinYet = verify("4826")
        assertEquals(null, noPinYet.errorEvent.value)
        // The refusal only surfaces in error(), as an HTTP 422.
        assertEquals(422, (noPinYet.error().value as HttpErrorException).code)

        val otp = make(PinOtpViewModelFactory(context), PinOtpViewModel::class.java)
        otp.sendOtp(OtpVersion.V2, null, OtpOperation.CREATE_PIN)
        await { otp.generatedOtp.value }
        // Picks a code that differs from the one sent, whatever the server generated.
        val wrong = if (backend.server.lastOtpSentTo(mobile) == "000000") "111111" else "000000"
        otp.verifyOtp(OtpVersion.V2, wrong, OtpOperation.CREATE_PIN)
        assertEquals(PinOtpStatus.OTP_INVALID, await { otp.verificationStatus.value })

        val create = make(CreatePinViewModelFactory(context), CreatePinViewModel::class.java)
        // Each candidate fails validatePin and sets its resource id on pinErrorEvent. Three digits
        // is too short, four equal digits are refused, and an ascending run is refused.
        for ((pin, error) in listOf(
            "482" to ResourceIdTable.error_pin_too_short,
            "7777" to ResourceIdTable.error_pin_same_digits,
            "3456" to ResourceIdTable.error_pin_sequential_digits,
        )) {
            create.pin.value = pin
            assertFalse(create.validatePin())
            assertEquals(error, create.pinErrorEvent.value)
        }
    }
}
