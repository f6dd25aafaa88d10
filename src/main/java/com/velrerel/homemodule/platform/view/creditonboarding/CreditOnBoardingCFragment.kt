/*
 * Shows the third and last onboarding page from a fixed layout, like the second page: no
 * arguments, no bound data and a DummyViewModel it never reads.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.talabatbase.platform.dummy.DummyViewModel
import app.layouts.LayoutIds

@StabilityInferred(parameters = 1)
class CreditOnBoardingCFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return LayoutIds.creditOnboardingC
    }

    override fun initViewModel() {
        setViewModel(DummyViewModel())
    }
}
