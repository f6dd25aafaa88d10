/*
 * Dialog for a wallet operation that has outlasted its countdown. It takes a request id, an
 * operation type and an optional payment method from its navigation arguments. When the base class
 * reports a finished status, it routes to one of two final pages depending on the status type. The
 * argument values are read lazily on first use, so the fragment's arguments must be set before
 * operationType or amount is accessed.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.models.emoney.response.BasePollingStatus
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.BaseCashInOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType

class DWCashInTimeoutDialogFragment : BaseCashInOperationDialogFragment() {


    private val navArgs: DWCashInTimeoutDialogFragmentArgs by navArgs()
    private val requestIdLazy: Long by lazy { args.requestId }
    private val operationTypeLazy: WalletOperationType by lazy { args.operationType }


    override val operationType: WalletOperationType
        get() = operationTypeLazy

    override val amount: Long
        get() = requestIdLazy

    override fun getLayoutId(): Int = app.emoney.R.layout.fragment_dw_cashin_timeout

    override fun getTheme(): Int {
        return app.res.R.style.DialogTheme
    }

    /**
     * Any other BasePollingStatus subtype falls through the when, and the dialog stays where it
     * is.
     */
    override fun onOperationFinished(status: BasePollingStatus) {
        when (status) {
            is PollDWCashInOperationResponse -> navigateToPollResult(status)
            is CreditTransactionDetailsResponse -> navigateToReview(status)
        }
    }

    private fun navigateToPollResult(status: PollDWCashInOperationResponse) {
        navigateTo(
            findNavController(),
            ActionDWCashInTimeoutDialogFragmentDirections.actionToUpgWalletFinalPageFragment(
                args.requestId,
                "flow",
                cashinDetails =  status.cashInDetails ?: CashInDetailsResponse(
                    _isSuccess = status.isSuccess()
                ),
                paidOutStandingAmount = status.paidOutstandingAmount?.toFloat() ?: 0F,
                currency = status.currencySymbol
            )
        )
    }

    private fun navigateToReview(status: CreditTransactionDetailsResponse) {
        navigateTo(
            findNavController(),
            ActionDWCashInTimeoutDialogFragmentDirections.actionToCreditFinalPageFragment(
                status,
                paymentMethod = args.paymentMethod,
                source = "review_page"
            )
        )
    }

    private val args: DWCashInTimeoutDialogFragmentArgs
        get() = navArgs
}
