/*
 * Shows the locked e-money account screen with the support phone number and buttons to call
 * support, close, or go back to main. On view creation it logs an "error_screen" analytics event,
 * then binds the text and listeners. The event adds the error type from the arguments as "status"
 * when that type is not blank. The back press and the back-to-main button both use
 * navigateBackToMain. In the lite flavor that method finishes the activity and the button is
 * hidden. Otherwise it pops to the main destination and calls openMainFlow when the back stack
 * ends up empty.
 */
package com.velrerel.emoneymodule.platform.view.accountlocked

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.FragmentEMoneyLockedBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.settings3.AppConfig
import app.settings3.StatusTextResolver
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.util.setGone

class EMoneyLockedFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    private val args: EMoneyLockedFragmentArgs by navArgs()

    override fun handleBackNavigation() {
        navigateBackToMain()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * The text is null when the fragment has no context, so nothing is shown instead of a crash
     * from requireContext.
     */
    private fun bindErrorText() {
        (binding as FragmentEMoneyLockedBinding).tvErrorMessage.text = if (context != null) StatusTextResolver.getSupportPhoneNumber(
            requireContext()
        ) else null
        if (AppConfig.instance.isLiteFlavor()) (binding as FragmentEMoneyLockedBinding).btnBackToMain.setGone()
    }

    private fun bindClickListeners() {
        (binding as FragmentEMoneyLockedBinding).btnContactSupport.setOnClickListener { showContactSupport() }
        (binding as FragmentEMoneyLockedBinding).btnClose.setOnClickListener {
            // Close finishes the activity in every flavor, unlike back-to-main, which only does so
            // in the lite flavor.
            finishActivity()
        }
        (binding as FragmentEMoneyLockedBinding).btnBackToMain.setOnClickListener {
            navigateBackToMain()
        }
    }

    private fun navigateBackToMain() {
        // In the lite flavor, going back to main only finishes the activity
        if (AppConfig.instance.isLiteFlavor()) {
            activity?.finish()
            return
        }

        // Other flavors pop back to the main destination
        getNavControllerOrNull()?.popBackStack(ResourceIds.backToMainDestination, true)
        if (getNavControllerOrNull()?.currentDestination == null) {
            getNavControllerOrNull()?.let { openMainFlow() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = Bundle()
        // errorType defaults to an empty string, so "status" is left out unless a non-blank value
        // was passed. For example, "  " is also dropped.
        if (!args.errorType.isNullOrBlank()) bundle.putString("status", args.errorType)
        logAnalyticsEvent("error_screen", bundle)

        bindErrorText()
        bindClickListeners()
    }

    private fun showContactSupport() {
        // As in bindErrorText, callSupport receives null when no context is attached.
        callSupport(if (context != null) StatusTextResolver.getSupportPhoneNumber(
                requireContext()
            ) else null)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentEMoneyLocked
    }

    override fun initViewModel() {
        // An EmptyViewModel scoped to this fragment fills the base class's view model slot.
        setViewModel(ViewModelProviders.of(this).get(EmptyViewModel::class.java))
    }

}
