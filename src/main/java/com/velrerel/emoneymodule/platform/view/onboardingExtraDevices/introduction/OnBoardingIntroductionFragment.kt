/*
 * Shows the intro screen for extra-device onboarding. After the base setup, onViewCreated sets the
 * toolbar title and then styles the toolbar: the back icon is hidden in the lite flavor and the
 * title gets a fixed pixel size. After that it wires the action button, which logs an event and
 * navigates to the camera screen. Back handling reads the back icon's visibility that styleToolbar
 * set, so in the lite flavor back goes to the base handling rather than a plain pop.
 */
package com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.introduction

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.FragmentOnBoardingExtraDevicesIntroductionBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented

import app.settings3.AppConfig

import app.res.DimenRes
import app.res.ViewIds

import app.ids.LayoutIds
import app.ids.StringIds

@Instrumented
class OnBoardingIntroductionFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = LayoutIds.fragmentOnBoardingExtraDevicesIntroduction

    /**
     * binding() is cast to this screen's binding type; this only works while getLayoutId returns
     * the matching layout, and otherwise throws ClassCastException.
     */
    private fun styleToolbar() = with(binding() as FragmentOnBoardingExtraDevicesIntroductionBinding) {
        val toolbarBackIcon = this.toolbar.findViewById<View>(ViewIds.iconBack)
        // The back icon is visible in every flavor except lite.
        toolbarBackIcon.isVisible = AppConfig.isLiteFlavor().not()
        toolbar.findViewById<AppCompatTextView>(ViewIds.toolbarTitleStringIds).run {
            this.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                toolbar.context.resources.getDimension(DimenRes.toolbarTitleTextSize)
            )
        }
    }

    private fun setupClickListeners() = with(binding() as FragmentOnBoardingExtraDevicesIntroductionBinding) {
        actionButton.setOnClickListener {
            trackEvent("open_camera_screen", Bundle())
            // The label makes navigate refer to the fragment rather than to the binding receiver
            // of with.
            this@OnBoardingIntroductionFragment.navigate(
                findNavController(),
                OnBoardingIntroductionNavigation.getOpenCameraAction()
            )
        }
    }

    /**
     * The screen has no state of its own, so it uses an empty view model.
     */
    override fun initViewModel() {
        this.viewModel = EmptyViewModel()
    }

    // While the toolbar back icon is shown, back only pops this screen.
    override fun handleBackNavigation(): Unit = with(binding() as FragmentOnBoardingExtraDevicesIntroductionBinding) {
        val toolbarBackIcon = this.toolbar.findViewById<View>(ViewIds.iconBack)
        if (toolbarBackIcon.isVisible) {
            findNavController().popBackStack()
        } else {
            super.handleBackNavigation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarTitle = getString(StringIds.extraDevicesIntroductionTitle)
        val toolbar = (binding() as FragmentOnBoardingExtraDevicesIntroductionBinding).toolbar
        // styleToolbar runs after setupToolbar, so its visibility and text size are applied last.
        setupToolbar(toolbarTitle, toolbar)
        this.styleToolbar()
        this.setupClickListeners()
    }
}
