/*
 * Shows the home onboarding dialog with its own theme and layout, and records that it was seen
 * when the user presses its button. Once the view exists, onViewCreated locks the dialog open and
 * wires the button, using the inherited binding, event logging and e-money listener. The dialog
 * keeps no state, so initViewModel attaches an EmptyViewModel.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.DialogUpgHomeOnboardingBinding

import layouts.LayoutIds

import styles.StyleIds

@StabilityInferred(parameters = 1)
class UPGOnboardingDialog : BaseEMoneyDialogFragment<ViewDataBinding, BaseViewModel>() {

    override fun getTheme() = StyleIds.onboardingDialog

    override fun getLayoutId() = LayoutIds.dialogUpgHomeOnboarding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps won't close the dialog, so the button is the path that
        // records the seen flag.
        isCancelable = false
        setUpDismissClick()
    }

    // Reports the click, marks the onboarding as seen and closes the dialog.
    private fun setUpDismissClick() = with(getBinding() as DialogUpgHomeOnboardingBinding) {
        dismissButton.setOnClickListener {
            logEvent("upg_notification")
            // With no listener available, the seen flag is not recorded, but the dialog still
            // closes.
            getEMoneyListener()?.setUpgOnboardingSeen(true)
            dismiss()
        }
    }

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }
}
