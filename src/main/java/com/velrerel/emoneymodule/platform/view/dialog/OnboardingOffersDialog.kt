/*
 * Shows a non-cancelable onboarding dialog for e-money offers with two ways out. Skipping logs an
 * event and records through app preferences that the onboarding was shown. Viewing offers logs an
 * event and posts a fragment result of true under "onboarding_offers" for the caller to act on.
 * Both paths then dismiss.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import baseres.StyleIds
import com.velrerel.basemodule.base.platform.view.BaseEMoneyDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.DialogEmoneyOffersOnboardingBinding
import app.ids.LayoutIds

class OnboardingOffersDialog : BaseEMoneyDialogFragment<DialogEmoneyOffersOnboardingBinding, EmptyViewModel>() {

    override fun getTheme(): Int = StyleIds.dialog_theme

    override fun getLayoutId() = LayoutIds.dialog_emoney_offers_onboarding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel turned off, back presses and outside taps do nothing, so the dialog closes
        // only through one of the two click handlers.
        dialog?.setCancelable(false)
        setUpClickListeners()
    }

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    private fun setUpClickListeners() = with(binding) {
        closeIcon.setOnClickListener { onSkipClicked() }
        actionButton.setOnClickListener { onViewOffersClicked() }
    }

    private fun onSkipClicked() {
        logEvent("skip_offers_onboarding")
        // If appPreferences is null, the shown flag is not written. Only this skip path writes it
        // in this class.
        appPreferences?.setEmoneyOffersOnboardingShown(true)
        dismiss()
    }

    private fun onViewOffersClicked() {
        logEvent("view_offers_onboarding")
        // The request key and the bundle key are the same string. The result is posted before
        // dismissing.
        setFragmentResult("onboarding_offers", bundleOf("onboarding_offers" to true))
        dismiss()
    }
}
