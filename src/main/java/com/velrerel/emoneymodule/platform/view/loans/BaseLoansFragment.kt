/*
 * Provides the shared behaviour of the loan screens: back navigation, building the loans view
 * model through LoansViewModelFactory, and a payment notification banner. The banner runs in a
 * fixed order: presentNotification first fills its two text views with bindNotification, then
 * slides the root in with slideInNotification. showNotificationWithDelay wraps that in a coroutine
 * that calls hideNotification afterwards. trackCreditPageOpened turns a LoansSummary plus a
 * caller-given source into a single "credit_page_opened" event.
 */
package com.velrerel.emoneymodule.platform.view.loans

import com.velrerel.basemodule.base.platform.view.BaseViewModel

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.util.hideAnimated
import app.util.setVisible
import com.velrerel.emoneymodule.core.domain.loans.models.LoansPaymentNotification
import com.velrerel.emoneymodule.core.domain.loans.models.LoansSummary
import com.velrerel.emoneymodule.databinding.LayoutLoansPaymentNotificationBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Instrumented
abstract class BaseLoansFragment<V : ViewDataBinding> : BaseEMoneyFragment<LoansViewModel, V>() {

    /**
     * Back simply pops this destination off the navigation back stack, with no confirmation or
     * state checks.
     */
    override fun handleBackNavigation() {
        findNavController().popBackStack()
    }

    fun slideInNotification(
        loansPaymentNotificationBinding: LayoutLoansPaymentNotificationBinding,
        sceneRoot: ViewGroup
    ) {
        val notificationRoot = loansPaymentNotificationBinding.root
        val slideTransition = Slide(Gravity.BOTTOM).apply {
            duration = 700
        }
        // The target limits this slide to the notification root, so other views changing inside
        // sceneRoot are not animated by it.
        slideTransition.addTarget(notificationRoot)
        // This must run before the visibility change on the next line, so the transition records
        // the hidden state as its starting scene and animates the change.
        TransitionManager.beginDelayedTransition(sceneRoot, slideTransition)
        notificationRoot.setVisible()
    }

    fun bindNotification(
        loansNotification: LoansPaymentNotification,
        loansPaymentNotificationBinding: LayoutLoansPaymentNotificationBinding
    ) {
        loansPaymentNotificationBinding.tvLoanPaymentMessage.setTextOrHide(loansNotification.message)
        loansPaymentNotificationBinding.tvLoanPaymentDetails.setTextOrHide(loansNotification.details)
    }

    /**
     * Blank means empty or whitespace only; such a view becomes GONE so it takes no space, for
     * example a details string of "  " collapses its row.
     */
    private fun TextView.setTextOrHide(content: String) {
        text = content
        visibility = if (content.isBlank()) View.GONE else View.VISIBLE
    }

    fun hideNotification(includeLoansNotification: LayoutLoansPaymentNotificationBinding) {
        includeLoansNotification.root.hideAnimated(true)
    }

    fun trackCreditPageOpened(
        loansSummary: LoansSummary,
        source: String,
    ) {
        // Each LoansSummary field is sent under a fixed key, and these key strings are what the
        // event is reported with, so renaming one changes the logged data.
        logCreditEvent(
            "credit_page_opened",
            bundleOf(
                "outstanding_loan_count" to loansSummary.outstandingLoanCount,
                "overdue_loan_count" to loansSummary.overdueLoanCount,
                "owned_balance" to loansSummary.ownedBalance,
                "outstanding_amount" to loansSummary.loansRemainingAmount,
                "overdue_amount" to loansSummary.overdueAmount,
                "credit_balance" to loansSummary.availableBalance,
                "has_installments" to loansSummary.hasInstallments,
                "source" to source
            )
        )
    }

    // Shows the notification, then hides it again after 11 seconds.
    fun showNotificationWithDelay(
        loansNotification: LoansPaymentNotification,
        loansPaymentNotificationBinding: LayoutLoansPaymentNotificationBinding,
        sceneRoot: ViewGroup,
    ) {
        // When both texts are blank, bindNotification would hide both views and only an empty
        // banner would slide in, so nothing is shown and no hide is scheduled.
        if (loansNotification.message.isBlank() && loansNotification.details.isBlank()) return
        // The coroutine is bound to the fragment's lifecycleScope, so if that lifecycle is
        // destroyed during the delay, the hide call never runs.
        lifecycleScope.launch {
            presentNotification(
                loansNotification = loansNotification,
                loansPaymentNotificationBinding = loansPaymentNotificationBinding,
                sceneRoot = sceneRoot,
            )
            delay(11_000)
            hideNotification(loansPaymentNotificationBinding)
        }
    }

    fun presentNotification(
        loansNotification: LoansPaymentNotification,
        loansPaymentNotificationBinding: LayoutLoansPaymentNotificationBinding,
        sceneRoot: ViewGroup,
    ) {
        bindNotification(loansNotification, loansPaymentNotificationBinding)
        slideInNotification(loansPaymentNotificationBinding, sceneRoot)
    }

    /**
     * The provider is scoped to this fragment, so repeated calls return the same LoansViewModel
     * until the fragment's store is cleared.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(
                this,
                LoansViewModelFactory(requireContext()),
            ).get(LoansViewModel::class.java),
        )
    }

    companion object
}
