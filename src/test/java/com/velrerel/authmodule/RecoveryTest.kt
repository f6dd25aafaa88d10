/*
 * Covers recovering an account after the phone is lost. The flow runs from the sign-in's code
 * screen through the old phone number and two security questions. It then ends either on the
 * wrong-answers screen with its dial action, or in a phone change with a new number and its
 * one-time code. answerFromTheSignIn drives the shared first half through screen bindings and
 * checks each screen's label with reach before touching it. The last two tests call the view
 * models directly, to show that bad input is refused before any request. The assertions read the
 * backend's recoveries, retailers, sent codes and request log.
 */
package com.velrerel.authmodule

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import auth.AuthScreens.binding
import auth.AuthScreens.host
import auth.AuthScreens.label
import auth.AuthScreens.reach
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.velrerel.authmodule.databinding.FragmentChangePhoneGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentChangePhoneSuccessBinding
import com.velrerel.authmodule.databinding.FragmentChangePhoneVerifyCodeBinding
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentOldPhoneNumberBinding
import com.velrerel.authmodule.databinding.FragmentQuestionOneBinding
import com.velrerel.authmodule.databinding.FragmentQuestionTwoBinding
import com.velrerel.authmodule.databinding.FragmentWrongAnswersBinding
import com.velrerel.authmodule.platform.view.changephone.oldphone.OldPhoneNumberViewModel
import com.velrerel.authmodule.platform.view.changephone.oldphone.OldPhoneNumberViewModelFactory
import com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel
import com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp
import start.await

/** Job 10: recovering an account whose phone is lost, through the security questions. */
@RunWith(RobolectricTestRunner::class)
class RecoveryTest : AuthTestSupport() {
    private val oldPhone = "01011111111"

    /**
     * Builds the old-phone view model and submits the phone for its questions. Callers then read
     * errorCode or errorMessage.
     */
    private fun questionsFor(phone: String): OldPhoneNumberViewModel {
        val model = OldPhoneNumberViewModelFactory(context).create(OldPhoneNumberViewModel::class.java)
        model.phoneNumber.set(phone)
        model.submitPhoneNumber(context)
        return model
    }

    /** From the sign-in's "lost your phone" link to the second question answered with [second]. */
    private fun answerFromTheSignIn(activity: Activity, second: String) {
        // Deep link to the code screen, the sign-in step that holds the lost-phone link.
        host(activity).navController.navigate(Uri.parse("myApp://generateCodeFragment"))
        reach(activity, "generate code")
        binding<FragmentGenerateCodeBinding>(activity).changePhoneText.performClick()
        reach(activity, "old phone number")
        binding<FragmentOldPhoneNumberBinding>(activity).apply {
            phoneNumberInput.setText(oldPhone)
            changePhoneButton.performClick()
        }
        reach(activity, "question one")
        binding<FragmentQuestionOneBinding>(activity).apply {
            // The leading space is typed as it stands, and the flow still reaches question two
            // with it.
            answerInput.setText(" said market")
            submitButton.performClick()
        }
        reach(activity, "question two")
        binding<FragmentQuestionTwoBinding>(activity).apply {
            answerInput.setText(second)
            // Callers pass "450", which leads on to the phone change, or "999", which leads to the
            // wrong-answers screen.
            nextButton.performClick()
        }
    }

    @Test
    fun theUserGoesFromTheSignInToTheNewPhone() {
        val newPhone = "01122222222"
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        // A wrong second answer: the wrong answers screen, whose Confirm offers the customer service
        // line it names in the phone's dialer.
        answerFromTheSignIn(activity, "999")
        reach(activity, "wrong answers")
        // A failed answer starts no recovery on the backend.
        assertFalse(oldPhone in backend.state.recoveries)
        // Registers an activity for the dial intent so the package manager can resolve tel:10000.
        // The intent Confirm starts is then read back from the activity's shadow.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } })
        binding<FragmentWrongAnswersBinding>(activity).confirmButton.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:10000"), listOf(dial.action, dial.data.toString()))

        // The right answers, from the sign-in again, open the phone change.
        answerFromTheSignIn(activity, "450")
        reach(activity, "change phone generate code")
        // The right answers record the old phone among the backend's recoveries.
        assertTrue(oldPhone in backend.state.recoveries)
        binding<FragmentChangePhoneGenerateCodeBinding>(activity).apply {
            phoneInput.setText(newPhone)
            generateCodeButton.performClick()
        }
        reach(activity, "change phone verify code")
        binding<FragmentChangePhoneVerifyCodeBinding>(activity).apply {
            // Types the code the backend last sent to the new number.
            otpView.setText(backend.lastOtpSentTo(newPhone)!!)
            verifyButton.performClick()
        }
        reach(activity, "phone change success")
        val success = binding<FragmentChangePhoneSuccessBinding>(activity)
        assertTrue(success.messageText.text.startsWith("Your new phone number works from today at"))
        // The message's position in the window: its top plus its height must not pass the decor
        // view's height, so the whole text is on screen.
        val onScreen = IntArray(2).also { success.messageText.getLocationInWindow(it) }
        assertTrue(success.messageText.height > 0 && onScreen[1] + success.messageText.height <= activity.window.decorView.height)

        // The account now answers to the new number, and the old number finds none.
        assertEquals(newPhone, backend.state.retailerByMobile(newPhone)?.mobile)
        assertNull(backend.state.retailerByMobile(oldPhone))
    }

    @Test
    fun anotherAppsCodeBroadcastOpensNothingOnTheNewPhoneCodeScreen() {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        answerFromTheSignIn(activity, "450")
        reach(activity, "change phone generate code")
        binding<FragmentChangePhoneGenerateCodeBinding>(activity).apply {
            phoneInput.setText("01122222222")
            generateCodeButton.performClick()
        }
        reach(activity, "change phone verify code")
        val other = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))
        // A consent broadcast whose intent opens a web address instead of a consent screen. The
        // verify screen must start nothing from it.
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, other))
        StartApp.settle(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aNewNumberOfTheWrongLengthIsToldAndNotSent() {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        answerFromTheSignIn(activity, "450")
        reach(activity, "change phone generate code")
        binding<FragmentChangePhoneGenerateCodeBinding>(activity).apply {
            phoneInput.setText("0112")
            generateCodeButton.performClick()
        }
        StartApp.settle(activity)
        // "0112" has 4 digits, not 11. A toast explains this, the screen stays put, and no code is
        // sent.
        assertEquals("Enter a phone number of 11 digits", ShadowToast.getTextOfLatestToast())
        assertEquals("change phone generate code", label(activity))
        assertNull(backend.lastOtpSentTo("0112"))
    }

    @Test
    fun aNumberOfTheWrongLengthAndEmptyAnswersNeverReachTheServer() {
        val model = questionsFor("0101")
        // Read without await, so the length check happens before any request.
        assertEquals("Enter a phone number of 11 digits", model.errorCode.value)
        val one = QuestionOneViewModelFactory(context).create(QuestionOneViewModel::class.java)
        // An answer of only spaces counts as empty.
        one.answer.set("   ")
        assertFalse(one.validateAnswer())
        assertEquals("Can't be empty", one.errorMessage.value)
        // The backend's request log holds no path with security-questions.
        assertTrue(backend.requests.none { "security-questions" in it })
    }

    @Test
    fun anUnknownNumberGetsNoQuestions() {
        val model = questionsFor("01099999999")
        // errorMessage carries the server's 404 status here, so it is awaited.
        assertEquals(404, await { model.errorMessage.value })
    }
}
