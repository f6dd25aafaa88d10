/*
 * Shows the first onboarding page. It starts the screen's animation and fills three text views
 * from its fragment arguments, which the pager adapter supplies under the keys in ArgKeys.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.homemodule.databinding.DialogCreditOnboardingScreenABinding
import com.velrerel.talabatbase.platform.dummy.DummyViewModel
import app.layouts.LayoutIds

@StabilityInferred(parameters = 1)
class CreditOnBoardingAFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Argument keys shared by the adapter, which writes them, and the dialog, which reads its own
     * arguments with the same names.
     */
    object ArgKeys {
        const val creditLimitKey = "creditLimit"
        const val graceDaysKey = "graceDays"
        const val graceDaysMessageKey = "graceDaysMessage"
        const val currencyKey = "currency"
    }

    override fun getLayoutId(): Int {
        return LayoutIds.creditOnboardingA
    }

    override fun initViewModel() {
        setViewModel(DummyViewModel())
    }

    /**
     * The binding is cast to the screen A binding type on each use. A missing argument leaves
     * creditLimitText with null text, while the other two fields fall back to an empty string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as DialogCreditOnboardingScreenABinding).animationView.playAnimation()

        val arguments = arguments
        (binding as DialogCreditOnboardingScreenABinding).creditLimitText.text =
            arguments?.getString(ArgKeys.creditLimitKey)
        (binding as DialogCreditOnboardingScreenABinding).graceDaysMessageText.text =
            arguments?.getString(ArgKeys.graceDaysMessageKey).orEmpty()
        (binding as DialogCreditOnboardingScreenABinding).graceDaysText.text =
            arguments?.getString(ArgKeys.graceDaysKey).orEmpty()
    }
}
