package com.velrerel.authmodule

import com.velrerel.authmodule.platform.view.changephone.oldphone.OldPhoneNumberViewModel
import com.velrerel.authmodule.platform.view.changephone.oldphone.OldPhoneNumberViewModelFactory
import com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel
import com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModelFactory
import com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModel
import com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** Job 10: recovering an account whose phone is lost, through the security questions. */
@RunWith(RobolectricTestRunner::class)
class RecoveryTest : AuthTestSupport() {
    private val oldPhone = "01011111111"

    private fun questionsFor(phone: String): OldPhoneNumberViewModel {
        val model = OldPhoneNumberViewModelFactory(context).create(OldPhoneNumberViewModel::class.java)
        model.phoneNumber.set(phone)
        model.submitPhoneNumber(context)
        return model
    }

    private fun answer(first: String, second: String): QuestionTwoViewModel {
        val asked = questionsFor(oldPhone)
        val questions = await { asked.securityQuestions.value }
        val model = QuestionTwoViewModelFactory(context).create(QuestionTwoViewModel::class.java)
        model.mobile.set(oldPhone)
        model.answerOneText.set(first)
        model.answerTwoText.set(second)
        model.submitAnswers(model.buildParams(questions.toTypedArray()))
        await { model.dummyResult.value ?: model.statusCode.value }
        return model
    }

    @Test
    fun rightAnswersOpenThePhoneChange() {
        val model = answer(" said market", "450")
        assertNull(model.statusCode.value)
        assertTrue(oldPhone in backend.state.recoveries)
    }

    @Test
    fun wrongAnswersAreRefused() {
        val model = answer("Said Market", "999")
        assertEquals(422, model.statusCode.value)
        assertFalse(oldPhone in backend.state.recoveries)
    }

    @Test
    fun aNumberOfTheWrongLengthAndEmptyAnswersNeverReachTheServer() {
        val model = questionsFor("0101")
        assertEquals("Enter a phone number of 11 digits", model.errorCode.value)
        val one = QuestionOneViewModelFactory(context).create(QuestionOneViewModel::class.java)
        one.answer.set("   ")
        assertFalse(one.validateAnswer())
        assertEquals("Can't be empty", one.errorMessage.value)
        assertTrue(backend.requests.none { "security-questions" in it })
    }

    @Test
    fun anUnknownNumberGetsNoQuestions() {
        val model = questionsFor("01099999999")
        assertEquals(404, await { model.errorMessage.value })
    }
}
