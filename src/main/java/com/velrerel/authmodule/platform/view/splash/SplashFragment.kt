/*
 * Runs the splash screen and decides where the app goes after launch. onViewCreated binds the view
 * model, starts the splash timer, picks which splash image to show, saves the device id and
 * session flag, and then registers observers; onResume asks for a force-update check each time.
 * LiveData events from SplashViewModel drive everything else: an update event shows a dialog that
 * opens a store, a notification choice leads into routeAfterAuth (sometimes after logging the root
 * status), and the IxraVik status chooses between the e-money flow and the main flow. Every
 * observer casts viewModel to SplashViewModel, so initViewModel must run before them.
 */
package com.velrerel.authmodule.platform.view.splash

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.authmodule.resources.LayoutIds
import app.authmodule.resources.ViewIds
import app.settings3.AppConfig
import app.prefs.deviceId
import app.prefs.session
import app.prefs.userType
import app.settings3.LocaleDefaults
import app.settings3.OnboardingUtils
import app.res.StringIds
import com.google.firebase.auth.FirebaseAuth
import com.velrerel.authmodule.databinding.FragmentSplashBinding
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.delegates.pushnotification.PushNotificationManager
import com.velrerel.basemodule.models.SplashUpdateEvent
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.utility.RootStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import rating.prompt.CashInMode
import v4.PushNotificationDelegate
import app.util.RootDetector
import features.AppFeatures
import kotlin.coroutines.CoroutineContext

class SplashFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), CoroutineScope, PushNotificationManager {

    override fun getLayoutId(): Int = LayoutIds.fragment_splash

    /**
     * Parent job for coroutines launched in this scope; onDestroy cancels it, which cancels those
     * coroutines along with the fragment.
     */
    private val scopeJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scopeJob

    /**
     * Backs the PushNotificationManager override at the end of the class.
     */
    private val notificationDelegate = PushNotificationDelegate()


    private fun routeOnStartup() {
        // The main flow opens immediately only when the splash flow is disabled and the build is
        // not the lite flavor. Otherwise routing waits for the e-money status, which arrives
        // through handleIxraVik.
        if (!AppFeatures.isSplashFlowEnabled() && !AppConfig.isLiteFlavor) {
            openMainFlow()
        } else {
            (viewModel as SplashViewModel).fetchIxraVik()
        }
    }

    /**
     * The root check only feeds the analytics event; routing then goes on with the same isLoggedIn
     * value whatever the result.
     */
    private fun routeByRootStatus(isLoggedIn: Boolean) {
        val rootStatus = RootDetector.detectRootStatus(requireContext().packageManager)
        logRootAndRoute(rootStatus, isLoggedIn)
    }

    private fun isEgyptRegion(): Boolean =
        LocaleDefaults.getNetworkCountryCode(requireContext()).equals("EG", ignoreCase = true)

    /**
     * True only when all three checks pass; a null baseActivity or theme config makes the `==
     * true` comparison false.
     */
    private fun shouldShowSplashBackground(): Boolean {
        return baseActivity?.getAppThemeConfig()?.isSplashBGEnabled == true && isEgyptRegion() && AppConfig.isFullFlavor
    }

    private fun logRootStatus(rootStatus: RootStatus) {
        Bundle().apply {
            // user_type is added only on these two branches, but root_status is always added
            // before the bundle is tracked.
            if ("release".contains("sage") && appPreferences.isLoggedIn) {
                putString("user_type", appPreferences.userType)
            } else if (!"release".contains("sage")) {
                putString("user_type", "retailers")
            }
            putString("root_status", rootStatus.name)
            trackEvent("root_status", this)
        }
    }

    private fun logSplashViewed() {
        logEvent("view_splash_screen")
    }

    /**
     * A null event, or one with shouldUpdate false, does nothing.
     */
    private fun handleUpdateEvent(event: SplashUpdateEvent?) {
        event?.let { event ->
            if (event.shouldUpdate) {
                showUpdateDialog(event.title, event.message)
            }
        }
    }

    private fun handleActivityEvent() {
        baseActivity?.finishFlow()
    }

    /**
     * The same flag turns notifications on or off and is passed on as the signed-in flag used for
     * routing.
     */
    private fun handleNotificationChoice(isEnabled: Boolean) {
        toggleNotification(isEnabled)
        if (!AppConfig.isNotRelease) {
            routeByRootStatus(isEnabled)
        } else {
            routeAfterAuth(isEnabled)
        }
    }

    private fun handleIxraVik(status: IxraVik) {
        // Pops the back stack up to and including pop_up_destination before navigating, so back
        // does not return to the splash entries.
        findNavController().popBackStack(ViewIds.pop_up_destination, true)
        if (status.active) {
            openEMoneyFlow(status)
        } else {
            openMainFlow()
        }
    }

    private fun handleScopeDenied() {
        logError("not_in_the_scope")
    }

    private fun handleRetry() {
        retry()
    }

    private fun logRootAndRoute(rootStatus: RootStatus, isLoggedIn: Boolean) {
        logRootStatus(rootStatus)
        routeAfterAuth(isLoggedIn)
    }

    private fun navigateToOnboarding() {
        navigate(findNavController(), SplashFragmentDirections.toOnboarding())
    }

    private fun routeSignedInUser() {
        if (FirebaseAuth.getInstance().currentUser != null) {
            openMainFlow()
        } else {
            navigateToSignIn()
        }
    }

    private fun navigateToSignIn() {
        navigate(findNavController(), SplashFragmentDirections.toLogin())
    }

    private fun navigateToRetailerPick() {
        navigate(findNavController(), SplashFragmentDirections.toRetailerPick())
    }

    private fun navigateToHome() {
        navigate(findNavController(), SplashFragmentDirections.toHome())
    }

    private fun openStoreListing() {
        var intent: Intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.velrerel.velrerel")
        )
        if ("release".contains("sage")) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringIds.play_store_url)))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (activity?.packageManager != null && intent.resolveActivity(activity?.packageManager!!) != null) {
            requireActivity().startActivity(intent)
        }
    }

    private fun openAlternateStore() {
        val url = String.format(
            "market://woyou.market/appDetail?packageName=%s&isUpdate=%s",
            "com.velrerel.velrerel",
            true
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openStoreOnError() {
        // Any exception from either store launch, such as a missing handler, is swallowed, so the
        // dialog callback cannot crash the screen.
        try {
            if (AppFeatures.isDebugMode()) {
                openAlternateStore()
            } else {
                openStoreListing()
            }
        } catch (_: Exception) {}
    }

    /**
     * The two images are mutually exclusive: when the background applies, splashImage is GONE and
     * ivSplashImage is VISIBLE, and the reverse otherwise.
     */
    private fun updateSplashViews() {
        (binding as FragmentSplashBinding).splashImage.visibility = if (shouldShowSplashBackground()) View.GONE else View.VISIBLE
        (binding as FragmentSplashBinding).ivSplashImage.visibility = if (shouldShowSplashBackground()) View.VISIBLE else View.GONE
        // The app-open ad is shown only to logged-in users.
        if (appPreferences.isLoggedIn) {
            showAd(CashInMode.APP_OPEN)
        }
    }
    /**
     * Branch order matters: the signed-in case is checked first, then completed onboarding sends
     * the user to sign-in, and only after that are onboarding or home chosen.
     */
    fun routeAfterAuth(isSignedIn: Boolean) {
        when {
            isSignedIn -> {
                if ("release".contains("sage")) {
                    if (user?.isRetailerPicked == true) {
                        routeSignedInUser()
                    } else {
                        navigateToRetailerPick()
                    }
                } else {
                    routeOnStartup()
                }
            }
            OnboardingUtils.isOnboardingDone() -> navigateToSignIn()
            "release".contains("sage") -> navigateToOnboarding()
            else -> navigateToHome()
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and added again on the next onViewCreated.
     */
    fun observeViewModel() {
        (viewModel as SplashViewModel).updateEventLiveData.observe(viewLifecycleOwner) { event ->
            handleUpdateEvent(event)
        }

        (viewModel as SplashViewModel).updateCheckedEvent.observe(viewLifecycleOwner) {
            handleActivityEvent()
        }

        (viewModel as SplashViewModel).mediatorState.observe(viewLifecycleOwner) {
            handleNotificationChoice(it)
        }

        (viewModel as SplashViewModel).ixraVik.observe(viewLifecycleOwner) { status ->
            handleIxraVik(status)
        }

        (viewModel as SplashViewModel).navigateEvent.observe(viewLifecycleOwner) {
            handleScopeDenied()
        }

        (viewModel as SplashViewModel).networkErrorEvent.observe(viewLifecycleOwner) {
            handleRetry()
        }
    }

    /**
     * If either the title or the message is null, no dialog is shown; pressing OK tries to open a
     * store page.
     */
    fun showUpdateDialog(title: String?, message: String?) {
        val nonNullTitle = title ?: return
        val nonNullMessage = message ?: return

        val strings = listOf(nonNullTitle, nonNullMessage)
        showAlert(
            strings[0],
            strings[1],
            getString(StringIds.ok)
        ) {
            openStoreOnError()
        }
    }

    override fun initViewModel() {
        val factory = SplashViewModelFactory(requireContext())
        // The factory receives the context; ViewModelProvider returns the existing instance for
        // this fragment if one is already stored.
        viewModel = ViewModelProvider(this, factory)[SplashViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        scopeJob.cancel()
    }

    /**
     * Runs on every resume, so coming back from the store triggers the update check again.
     */
    override fun onResume() {
        super.onResume()
        (viewModel as SplashViewModel).checkForceUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentSplashBinding).viewModel = viewModel as SplashViewModel
        (viewModel as SplashViewModel).startSplashTimer(
            shouldShowSplashBackground(),
            AppFeatures.isSplashFlowEnabled()
        )
        // Runs after startSplashTimer has received the same background decision that sets the
        // image visibility here.
        updateSplashViews()
        baseActivity?.hideLoader()
        // Stores the device id and marks a session as started before any routing event can arrive.
        appPreferences?.deviceId = deviceId
        appPreferences?.session = true
        logSplashViewed()
        // Registered last, after the binding and preferences are set up, so event handlers see a
        // prepared screen.
        observeViewModel()
    }

    override fun toggleNotification(isEnable: Boolean) = notificationDelegate.toggleNotification(isEnable)
}
