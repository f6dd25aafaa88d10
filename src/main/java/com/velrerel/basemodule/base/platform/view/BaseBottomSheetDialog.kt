package com.velrerel.basemodule.base.platform.view

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.prefs.AppPreferences
import android.widget.ProgressBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that can show a blocking progress dialog over itself while a call runs.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        if (loadingDialog?.isShowing == true) return
        loadingDialog = Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    /**
     * Sends an analytics event through the host activity, which adds the user and device. A member
     * extension, so that a sheet may declare its own private trackEvent.
     */
    fun BaseBottomSheetDialog.trackEvent(eventName: String, bundle: Bundle = bundleOf()) {
        (activity as? AbstractBaseActivity)?.trackEvent(eventName, bundle)
    }

    fun BaseBottomSheetDialog.logEvent(eventName: String, bundle: Bundle = bundleOf()) = trackEvent(eventName, bundle)

    fun logAnalyticsEvent(eventName: String, bundle: Bundle) = trackEvent(eventName, bundle)

    /** The stored session and settings. */
    fun getPreferences(): AppPreferences = AppPreferences(requireContext())

    fun preferences(): AppPreferences = getPreferences()

    /** Navigates with [action] iff the current destination has an action matching it. */
    fun navigate(navController: NavController, action: NavDirections) {
        if (navController.currentDestination?.getAction(action.actionId) != null) {
            navController.navigate(action)
        }
    }

    fun navigateTo(navController: NavController, action: NavDirections) = navigate(navController, action)

    /** Navigates with [action] and [navOptions] iff the current destination has an action matching it. */
    fun navigateTo(navController: NavController, action: NavDirections, navOptions: NavOptions?) {
        if (navController.currentDestination?.getAction(action.actionId) != null) {
            navController.navigate(action, navOptions)
        }
    }

    fun navigateSafely(navController: NavController, action: NavDirections) = navigate(navController, action)

    fun safeNavigate(navController: NavController, action: NavDirections) = navigate(navController, action)

    fun showProgress() = showLoading()

    fun dismissProgress() = hideLoading()
}
