/*
 * Shows a landing screen with a fixed phone number in the footer. Tapping the divider view dials
 * that number, while the action button and back navigation both finish the host activity.
 */
package com.velrerel.emoneymodule.platform.view.landing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentEMoneyLandingBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

class EMoneyLandingFragment :
    BaseEMoneyFragment<EmptyViewModel, FragmentEMoneyLandingBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDefaultNumber()
        bindClickListeners()
    }


    /**
     * The screen keeps no state, so an EmptyViewModel satisfies the base fragment's view-model
     * requirement.
     */
    override fun initViewModel() {
        setViewModel(ViewModelProvider(this)[EmptyViewModel::class.java])
    }

    override fun getLayoutId(): Int = R.layout.fragment_e_money_landing
    override fun handleBackNavigation() {
        finishActivity()
    }


    private fun showDefaultNumber() {
        // The footer text and the number passed to dialPhone are separate literals, so changing
        // one needs the other changed too.
        binding().footerText.text = "19999"
    }

    private fun bindClickListeners() {
        binding().dividerView.setOnClickListener { onDialClick(it) }
        binding().actionButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onDialClick(view: View) {
        dialNumber()
    }

    private fun onCloseClick(view: View) {
        finishActivity()
    }

    private fun dialNumber() {
        dialPhone("19999")
    }


    private fun finishActivity() {
        activity?.finish()
    }
}
