/*
 * Runs the splash screen's startup checks. Building the model loads build info and requests remote
 * configs. checkForceUpdate either publishes an update event or works out the login state, using
 * the stored login, the current Firebase user, or a sign-in with a custom token. startSplashTimer
 * fires finishSplashEvent, and mediatorState emits the login state only once both that event and
 * the login state are known. fetchIxraVik is separate and turns each kind of failure into an
 * error, navigation, network event or empty value.
 */
package com.velrerel.authmodule.platform.view.splash

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.config2.ConfigUseCaseImpl
import network.HttpErrorException
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.google.firebase.auth.FirebaseAuth
import com.velrerel.authmodule.core.domain.splash.SplashUseCase
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.CustomToken
import com.velrerel.basemodule.models.SplashUpdateEvent
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

class SplashViewModel(
    private val splashUseCase: SplashUseCase,
    private val eMoneyUseCase: IxraVikUseCase,
    private val configUseCase: ConfigUseCaseImpl
) : BaseViewModel() {

    /**
     * Set only when the update check reports shouldUpdate; in that case routing is skipped.
     */
    val updateEventLiveData = MutableLiveData<SplashUpdateEvent>()
    val releaseFlag = MutableLiveData<Boolean>()
    val updateCheckedEvent = SingleLiveEvent<Unit>()
    val buildType = MutableLiveData<String>()
    val appVersion = MutableLiveData<String>()

    /**
     * Private so only this class's callbacks write it; postValue allows writes from any thread.
     */
    private val loggedInState = MutableLiveData<Boolean>()

    val navigateEvent = SingleLiveEvent<Unit>()
    val networkErrorEvent = SingleLiveEvent<Unit>()
    val finishSplashEvent = SingleLiveEvent<Unit>()

    /**
     * A MediatorLiveData listens to its sources only while it has an active observer, so readiness
     * is combined only while the screen observes mediatorState.
     */
    val mediatorState = MediatorLiveData<Boolean>().apply {
        addSource(loggedInState, ::onLoggedInChanged)
        addSource(finishSplashEvent, ::onReadyChanged)
    }

    val ixraVik = MutableLiveData<IxraVik>()

    init {
        // 1) load build information (version, build type, flag)
        // 2) fetch remote configs
        loadBuildInfo()
        // The config result is discarded, so a failed config fetch never holds up the splash.
        configUseCase.remoteConfigs(::ignoreResult)
    }

    // Checks whether an update is required, then routes the user.
    fun checkForceUpdate() {
        // The outcome arrives in handleUpdateCheck.
        splashUseCase.shouldForceUpdate(::handleUpdateCheck)
    }

    // Keeps the splash a bit longer when the splash image is shown outside POS, then signals the splash is finished.
    fun startSplashTimer(isSplashImageDisplayed: Boolean, isPOS: Boolean) {
        scope().launch {
            if (isSplashImageDisplayed && !isPOS) {
                delay(1500)
            }
            finishSplashEvent.trigger()
        }
    }

    private fun requestCustomToken() {
        splashUseCase.getUserCustomToken(::handleCustomToken)
    }

    private fun handleCustomToken(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Expects Success data to be a CustomToken with a non-null customToken; otherwise
                // the cast or !! throws.
                val customToken = (result.data as CustomToken).customToken!!
                signInWithToken(customToken)
            }

            is ErrorResult -> {
                // loggedInState is left unset here, so mediatorState does not emit on this path.
                errorLiveData().value = result.error
            }
        }
    }

    fun fetchIxraVik() {
        eMoneyUseCase.getIxraVik(::handleIxraVik)
    }

    /**
     * The argument is ignored; emitWhenReady reads both current values itself.
     */
    private fun onLoggedInChanged(loggedIn: Boolean?) {
        emitWhenReady()
    }

    private fun onReadyChanged(ready: Unit?) {
        emitWhenReady()
    }

    private fun signInWithToken(customToken: String) {
        splashUseCase.signInToFirebase(customToken, ::handleFirebaseSignIn)
    }

    private fun handleFirebaseSignIn(result: CoroutinesHelpers) {
        when (result) {
            is Success -> loggedInState.postValue(true)
            is ErrorResult -> {
                // False is posted before the error, so the splash can still finish as logged out.
                loggedInState.postValue(false)
                errorLiveData().postValue(result.error)
            }
        }
    }

    private fun handleIxraVik(result: CoroutinesHelpers) {
        when (result) {
            is Success -> ixraVik.value = result.data as IxraVik
            is ErrorResult -> {
                // A non-HTTP error becomes null, so neither code comparison matches it.
                val error = result.error as? HttpErrorException

                // The blocking code is checked first, on every flavor.
                if (error?.code() == AuthErrorCodes.blockingErrorCode()) {
                    errorLiveData().value = result.error
                } else if (AppConfig.isLiteFlavor()) {
                    val err =
                        result.error as? HttpErrorException
                    if (err?.code() == AuthErrorCodes.navigationErrorCode()) {
                        navigateEvent.trigger()
                    } else if (result.error is IOException) {
                        networkErrorEvent.trigger()
                    } else {
                        // Any other error falls back to an empty IxraVik, so observers still
                        // receive a value and the splash can continue.
                        ixraVik.value = IxraVik()

                    }
                } else {
                    // Outside the lite flavor, every non-blocking error falls back to an empty
                    // IxraVik.
                    ixraVik.value = IxraVik()
                }
            }
        }
    }

    private fun ignoreResult(@Suppress("UNUSED_PARAMETER") result: CoroutinesHelpers) {}

    private fun loadBuildInfo() {
        if (AppConfig.isNotRelease()) {
            buildType.value = "release"
            releaseFlag.value = true
            appVersion.value = "5.4.3"
        }
    }

    // Emits the login state only once both the login state and the splash finish are known.
    private fun emitWhenReady() {
        // If the timer finishes first, loggedIn is null and nothing is emitted; the later login
        // post re-runs this and emits.
        val loggedIn = loggedInState.value ?: return
        finishSplashEvent.value ?: return
        mediatorState.value = loggedIn
    }

    private fun routeAfterUpdateCheck() {
        // The checks go in order: stored login, then the current Firebase user, then a
        // custom-token sign-in.
        if (splashUseCase.isLoggedIn()) {
            if ("release".contains("sage")) {
                loggedInState.postValue(true)
            } else {
                if (FirebaseAuth.getInstance().currentUser != null) {
                    loggedInState.postValue(true)
                } else {
                    // Ends asynchronously in handleCustomToken, then in handleFirebaseSignIn.
                    requestCustomToken()
                }
            }
        } else {
            loggedInState.postValue(false)
        }
    }

    private fun handleUpdateCheck(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val event = result.data as SplashUpdateEvent

                if (event.shouldUpdate) {
                    updateEventLiveData.value = event
                } else {
                    routeAfterUpdateCheck()
                }

                // Fires whether or not an update is required, after any routing has started.
                updateCheckedEvent.trigger()
            }

            is ErrorResult -> {
                // Assumes the error is an Exception. A failed check still routes the user, so it
                // never blocks the splash.
                val error = result.error as Exception
                messageLiveData().value = error.message
                routeAfterUpdateCheck()
            }
        }
    }
}
