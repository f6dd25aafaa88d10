/*
 * Shows the screen a retailer sees while waiting for approval, filling a status line from
 * RegistrationManager's current status and wiring logout and support buttons that log analytics
 * events. Back navigation depends on the lite-flavor flag: in lite it closes the activity, and
 * otherwise it unwinds the navigation stack.
 */
package com.velrerel.emoneymodule.platform.view.devices.waitingapprove

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController

import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.FragmentWaitingApprovalBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

import app.settings3.AppConfig
import app.settings3.StatusTextResolver

import app.ids.LayoutIds
import app.ids.ResourceIds
import app.ids.StringIds

import app.util.setVisible
import registration.RegistrationManager

class WaitingApprovalFragment: BaseEMoneyFragment<EmptyViewModel, FragmentWaitingApprovalBinding>() {

    /** The retailer's registration status, which brought the e-money flow here. */
    private val status get() = RegistrationManager.status

    private fun updateDeviceInfo() {
        // If the fragment has no context, the text is set to null rather than resolved.
        binding.tvStatus.text = context?.let { StatusTextResolver.resolve(it, status) }

        // Logout is offered here only in the lite flavor
        if (AppConfig.instance.isLiteFlavor()) {
            // The button is only ever shown here, so outside the lite flavor it keeps whatever
            // visibility the layout gives it.
            setVisible(binding.btnLogout)
        }
    }

    private fun setupClickListeners() {
        binding.btnLogout.setOnClickListener { onLogoutClicked() }
        binding.btnCallSupport.setOnClickListener { onSupportClicked() }
    }

    private fun onLogoutClicked() {
        logEvent("log_out_waiting_approval")
        hostActivity?.performLogout()
    }

    private fun onSupportClicked() {
        logEvent("call_support_waiting_approval")
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentWaitingApproval
    }

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun handleBackNavigation() {
        if (AppConfig.instance.isLiteFlavor()) {
            activity?.finish()
            return
        }
        // Passing true pops the back destination itself as well. If that leaves no current
        // destination, navigateUp is the fallback.
        findNavController().popBackStack(ResourceIds.destinationBack, true)
        if (findNavController().currentDestination == null) {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(StringIds.toolbarTitle), binding.toolbar)

        // This runs each time the view is created, so the event repeats whenever the view is
        // rebuilt.
        logEvent("device_under_review")
        updateDeviceInfo()
        setupClickListeners()
    }
}
