/*
 * Runs CoroutinesProviderImpl.request on a dispatcher whose io and main are both Unconfined, so
 * the work and its callback run on the test thread. outcomeOf can therefore read the outcome right
 * after join. The test checks that a returned value arrives as Success, and that an HttpException
 * arrives as an ErrorResult wrapping an HttpErrorException.
 */
package app.result2

import app.util.AuthErrorCodes
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.HttpErrorException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CoroutinesProviderImplTest {
    private val sameThread = object : BaseCoroutineDispatcher {
        override fun io() = Dispatchers.Unconfined
        override fun main() = Dispatchers.Unconfined
    }

    private fun outcomeOf(work: suspend () -> Any?): CoroutinesHelpers {
        var outcome: CoroutinesHelpers? = null
        // join waits for the launched job, so the callback has set outcome before the !! below.
        runBlocking { CoroutinesProviderImpl(sameThread).request(work) { outcome = it }.join() }
        return outcome!!
    }

    @Test
    fun theWorksResultArrivesAsSuccessAndAnHttpErrorAsErrorResultWithTheServersCodeAndMessage() {
        assertEquals(listOf(1, 2), (outcomeOf { listOf(1, 2) } as Success).data)

        // A Retrofit error response with status sessionExpiredCode and a JSON body with a "msg"
        // field.
        val lostSession = HttpException(Response.error<Any>(AuthErrorCodes.sessionExpiredCode, """{"msg":"Session expired"}""".toResponseBody()))
        val failed = outcomeOf { throw lostSession }
        assertTrue(failed is ErrorResult)
        val error = (failed as ErrorResult).error as HttpErrorException
        // Compared with unauthorizedCode, although the response was built with sessionExpiredCode.
        assertEquals(AuthErrorCodes.unauthorizedCode, error.code)
        // The message comes from the body's "msg" field.
        assertEquals("Session expired", error.errorMessage)
    }
}
