/*
 * Builds SplashViewModel from fakes that answer at once: a signed-out session whose update check
 * returns the given result, an e-money use case with an empty IxraVik, a config repository with no
 * configs, and a dispatcher that runs coroutines on the calling thread. splash() also observes
 * mediatorState, and each test calls startSplashTimer and checkForceUpdate in a chosen order,
 * idles the main looper and reads the view model's LiveData.
 */
package start

import android.os.Looper
import app.config2.ConfigUseCaseImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.authmodule.core.domain.splash.SplashUseCase
import com.velrerel.authmodule.platform.view.splash.SplashViewModel
import com.velrerel.basemodule.base.core.data.repo.config.ConfigRepository
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.data.remote.coroutines.dispatchers.BaseCoroutineDispatcher
import com.velrerel.basemodule.models.ConfigrationResponse
import com.velrerel.basemodule.models.SplashUpdateEvent
import com.velrerel.basemodule.models.emoney.IxraVik
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/**
 * The splash's routing rules: it routes (mediatorState) only once both the update check has
 * settled the sign-in state and the splash timer has ended; a required update stops routing; a
 * failed update check still routes.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    /**
     * Both dispatchers are Unconfined, so coroutines launched through the config use case start on
     * the calling thread, and idling the main looper is enough to see what they post.
     */
    private val sameThread = object : BaseCoroutineDispatcher {
        override fun io() = Dispatchers.Unconfined
        override fun main() = Dispatchers.Unconfined
    }

    /** A signed-out session whose force-update check answers [update]. */
    private class SignedOut(private val update: CoroutinesHelpers) : SplashUseCase {
        override fun isLoggedIn() = false
        /**
         * Each callback here runs inside the call, so checkForceUpdate has its answer before it
         * returns.
         */
        override fun shouldForceUpdate(callback: (CoroutinesHelpers) -> Unit) = callback(update)
        override fun signInToFirebase(customToken: String, callback: (CoroutinesHelpers) -> Unit) = callback(Success(null))
        /**
         * The custom token fetch always fails, with no exception attached.
         */
        override fun getUserCustomToken(callback: (CoroutinesHelpers) -> Unit) = callback(ErrorResult(null))
    }

    private fun splash(update: CoroutinesHelpers): SplashViewModel {
        val noEMoney = object : IxraVikUseCase {
            override fun getIxraVik(callback: (CoroutinesHelpers) -> Unit) = callback(Success(IxraVik()))
        }
        val noConfigs = object : ConfigRepository {
            override suspend fun remoteConfigs() = arrayListOf<ConfigrationResponse>()
        }
        val configUseCase = ConfigUseCaseImpl(noConfigs, AppPreferences(RuntimeEnvironment.getApplication()), CoroutinesProviderImpl(sameThread))
        return SplashViewModel(SignedOut(update), noEMoney, configUseCase).also {
            // The splash observes the mediator; its sources count only while it is observed.
            it.mediatorState.observeForever {}
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSignedOutUserIsRoutedOnlyAfterTheUpdateCheckAndTheTimer() {
        val viewModel = splash(Success(SplashUpdateEvent(shouldUpdate = false)))
        viewModel.checkForceUpdate()
        idle()
        // The update check has settled but the timer has not started, so the mediator must still
        // hold no value.
        assertNull(viewModel.mediatorState.value)

        viewModel.startSplashTimer(isSplashImageDisplayed = false, isPOS = false)
        idle()
        // The routed value, false, is the same as SignedOut.isLoggedIn().
        assertEquals(false, viewModel.mediatorState.value)
    }

    @Test
    fun aRequiredUpdateShowsTheUpdateInsteadOfRouting() {
        val viewModel = splash(Success(SplashUpdateEvent(shouldUpdate = true, title = "Update", message = "A new version")))
        // Timer first and update check second, the reverse of the first test, so the timer has
        // ended when the required update arrives; the mediator must still stay null.
        viewModel.startSplashTimer(isSplashImageDisplayed = false, isPOS = false)
        viewModel.checkForceUpdate()
        idle()
        // The !! fails the test with a NullPointerException if no update event was posted.
        assertTrue(viewModel.updateEventLiveData.value!!.shouldUpdate)
        assertNull(viewModel.mediatorState.value)
    }

    @Test
    fun aFailedUpdateCheckStillRoutesAndSaysWhy() {
        val viewModel = splash(ErrorResult(IOException("No connection")))
        viewModel.startSplashTimer(isSplashImageDisplayed = false, isPOS = false)
        viewModel.checkForceUpdate()
        idle()
        // The message shown is the IOException's own message, and routing still happens with
        // false.
        assertEquals("No connection", viewModel.messageLiveData.value)
        assertEquals(false, viewModel.mediatorState.value)
    }
}
