/*
 * Runs the credit onboarding as a dialog the user cannot cancel by back press or outside touch: a
 * three-page pager with a button row that changes per page. Page changes update currentStep and
 * previousStep and log each move, and the buttons move the pager, close the dialog or ask the
 * shared CreditOnboardingViewModel for the credit status. An availed status dismisses the dialog
 * and opens the commerce service, and onDismiss logs the step the user was on.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.content.DialogInterface
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.res.DimenIds
import common.ServiceType
import app.util.gone
import app.util.visible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velrerel.basemodule.HomeGuideManager
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.homemodule.databinding.DialogCreditOnboardingMainBinding
import app.layouts.LayoutIds

@StabilityInferred(parameters = 0)
class CreditOnBoardingDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Step label of the page now shown. It starts at step1 because the pager opens on page 0, and
     * it is logged on dismissal and as the start of exit events.
     */
    private var currentStep: String = "step1"
    /**
     * Step shown before the last page change; empty until the first change.
     */
    private var previousStep: String = ""
    /**
     * True until page 0 is first selected, so the automatic selection when the pager opens is not
     * logged.
     */
    private var firstVisit: Boolean = true

    /**
     * Scoped to the host activity, so the guide state advanced here is the one other screens of
     * that activity see.
     */
    private val guideManager: HomeGuideManager by activityViewModels()


    override fun getLayoutId(): Int {
        return LayoutIds.creditOnboardingMain
    }

    /**
     * The view model is taken from the activity's store, so the dialog gets the same instance on
     * each open and it outlives the dialog.
     */
    override fun initViewModel() {
        val store = requireActivity()
        setViewModel(
            ViewModelProvider(
                store,
                CreditOnboardingViewModelFactory(requireContext())
            ).get(CreditOnboardingViewModel::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.dialogStyle)
        // Back press and outside touch no longer dismiss, so only the close, ok and availed-status
        // paths end the dialog.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("open_credit_onboarding", Bundle())
        setupPager()
        bindClickListeners()
        observeViewModel()
    }

    private fun setupPager() {
        val args = arguments
        // Missing arguments become empty strings; currency falls back to a fixed text when
        // appPreferences is null or returns no currency.
        val adapter = CreditOnBoardingAdapter(
            fragment = this,
            creditLimit = args?.getString(CreditOnBoardingAFragment.ArgKeys.creditLimitKey).orEmpty(),
            graceDays = args?.getString(CreditOnBoardingAFragment.ArgKeys.graceDaysKey).orEmpty(),
            graceDaysMessage = args?.getString(CreditOnBoardingAFragment.ArgKeys.graceDaysMessageKey).orEmpty(),
            currency = appPreferences?.getCurrency() ?: "ج.م"
        )
        (binding as DialogCreditOnboardingMainBinding).viewPager.adapter = adapter
        // attach() builds one tab per adapter item and keeps tab selection and pager position in
        // step.
        TabLayoutMediator(
            (binding as DialogCreditOnboardingMainBinding).tabLayout,
            (binding as DialogCreditOnboardingMainBinding).viewPager
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        (binding as DialogCreditOnboardingMainBinding).viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Example: opening selects page 0 with firstVisit true, so nothing is logged; swiping
            // to page 1 logs start step1, end step2; swiping back logs start step2, end step1.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        previousStep = currentStep
                        (binding as DialogCreditOnboardingMainBinding).checkBtn.visible()
                        (binding as DialogCreditOnboardingMainBinding).nextBtn.gone()
                        (binding as DialogCreditOnboardingMainBinding).goToCreditBtn.gone()
                        (binding as DialogCreditOnboardingMainBinding).okBtn.gone()
                        currentStep = "step1"
                        // The first page's initial selection is not tracked as a step change
                        if (!firstVisit) trackEvent(currentStep, previousStep)
                        firstVisit = false
                    }
                    1 -> {
                        previousStep = currentStep
                        (binding as DialogCreditOnboardingMainBinding).checkBtn.gone()
                        (binding as DialogCreditOnboardingMainBinding).nextBtn.visible()
                        (binding as DialogCreditOnboardingMainBinding).goToCreditBtn.gone()
                        (binding as DialogCreditOnboardingMainBinding).okBtn.gone()
                        currentStep = "step2"
                        trackEvent(currentStep, previousStep)
                    }
                    2 -> {
                        previousStep = currentStep
                        (binding as DialogCreditOnboardingMainBinding).checkBtn.gone()
                        (binding as DialogCreditOnboardingMainBinding).nextBtn.gone()
                        (binding as DialogCreditOnboardingMainBinding).goToCreditBtn.visible()
                        (binding as DialogCreditOnboardingMainBinding).okBtn.visible()
                        currentStep = "step3"
                        trackEvent(currentStep, previousStep)
                    }
                }
            }
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {}

    private fun trackEvent(end: String, start: String) {
        logEvent("proceed_in_credit_onbaording", Bundle().apply {
            putString("start", start)
            putString("end", end)
        })
    }

    /**
     * Observers follow the view lifecycle and stop when the dialog's view is destroyed. The casts
     * assume Boolean and CreditStatus values.
     */
    private fun observeViewModel() {
        getViewModel<CreditOnboardingViewModel>().loading.observe(viewLifecycleOwner) { value ->
            onBusyChanged(value as Boolean)
        }
        getViewModel<CreditOnboardingViewModel>().status.observe(viewLifecycleOwner) { value ->
            onCreditStatusChanged(value as CreditStatus)
        }
    }

    private fun onBusyChanged(busy: Boolean) {
        if (busy) showLoading() else hideLoading()
    }
    /**
     * A status that is not availed is ignored, leaving the dialog open on the last page.
     */
    private fun onCreditStatusChanged(status: CreditStatus) {
        if (status.isAvailed) {
            dialog?.dismiss()
            openService(ServiceType.COMMERCE.code)
        }
    }

    private fun bindClickListeners() {
        (binding as DialogCreditOnboardingMainBinding).closeBtn.setOnClickListener { v -> onCloseClicked(v) }
        (binding as DialogCreditOnboardingMainBinding).checkBtn.setOnClickListener { v -> onCheckClicked(v) }
        (binding as DialogCreditOnboardingMainBinding).nextBtn.setOnClickListener { v -> onNextClicked(v) }
        (binding as DialogCreditOnboardingMainBinding).goToCreditBtn.setOnClickListener { v -> onGoToCreditClicked(v) }
        (binding as DialogCreditOnboardingMainBinding).okBtn.setOnClickListener { v -> onOkClicked(v) }
    }

    /**
     * Advances the guide and dismisses without logging a step move; onDismiss still logs the exit.
     */
    private fun onCloseClicked(v: View) {
        guideManager.advanceGuide()
        dialog?.dismiss()
    }

    /**
     * Moving the pager triggers onPageSelected, which swaps the buttons and logs the step.
     */
    private fun onCheckClicked(v: View) {
        (binding as DialogCreditOnboardingMainBinding).viewPager.setCurrentItem(1, true)
    }

    private fun onNextClicked(v: View) {
        (binding as DialogCreditOnboardingMainBinding).viewPager.setCurrentItem(2, true)
    }

    /**
     * Logs the move to credit_page but leaves the dialog open; it closes only when the fetched
     * status is availed.
     */
    private fun onGoToCreditClicked(v: View) {
        trackEvent("credit_page", currentStep)
        getViewModel<CreditOnboardingViewModel>().fetchCreditStatus()
    }

    /**
     * Unlike the credit button, this ends onboarding at once and advances the home guide, as the
     * close button does.
     */
    private fun onOkClicked(v: View) {
        trackEvent("home_page", currentStep)
        guideManager.advanceGuide()
        dialog?.dismiss()
    }

    /**
     * Runs for each dismissal path, including the availed-status one, and logs before the
     * superclass handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        logEvent("exit_credit_onboarding", Bundle().apply {
            putString(" step", currentStep)
        })
        super.onDismiss(dialog)
    }
}
