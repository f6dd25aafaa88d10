/*
 * Shows the cash-in methods and routes a tap through KYC to the chosen method. onViewCreated
 * subscribes to the view model's eligibility, KYC, active-transaction and bank results, then uses
 * the eligibility from its Args or asks for a fresh check. showMethods stores that result in
 * eligibility, which the later routing steps read. A row's tap calls handleKycRequirement, and the
 * type and status posted back reach openMethod. openMethod either navigates or asks the view model
 * for more data (an active token or the banks), whose arrival opens the next screen.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cashin.handleEligibility
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel
import com.velrerel.basemodule.models.kyc.KycStatus
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionVersion
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.databinding.FragmentCashinOptionsBinding
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions.ChaabiCashInstructionsAction

/**
 * The ways to add e-money balance (myApp://eMoneyCashInOptionsFragment): one row for each method
 * the eligibility check offers, enabled when the retailer is eligible for it. A tap resolves the
 * method's KYC requirement first, then opens the method's own flow.
 */
class CashInOptionsFragment : BaseFragment<CashInOptionsViewModel, FragmentCashinOptionsBinding>() {

    private val args by navArgs<CashInOptionsFragmentArgs>()
    /**
     * Stays null until showMethods runs. While it is null, openMethod, openToken and
     * openBankTransferAmount return without navigating.
     */
    private var eligibility: CashinEligibility? = null

    override fun getLayoutId(): Int = R.layout.fragment_cashin_options

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this, CashInOptionsViewModelFactory(requireContext()))[CashInOptionsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.eligibilityResult.observe(viewLifecycleOwner) { handleEligibility(it, ::showMethods) }
        mViewModel.paymentMethodKycStatus.observe(viewLifecycleOwner) { (type, status) -> openMethod(type, status) }
        mViewModel.activeCashInTransaction.observe(viewLifecycleOwner) { openToken(it) }
        mViewModel.subPaymentMethods.observe(viewLifecycleOwner) { openBanks(it) }
        // Eligibility passed in the Args is shown directly with no check; without it,
        // checkEligibility runs and its answer comes back through eligibilityResult.
        args.checkEligibilityResponse?.let { showMethods(it) } ?: mViewModel.checkEligibility()
        // The banks sheet answers under this key; a result without a selected bank is ignored.
        setFragmentResultListener("select_sub_payment_method_request_key") { _, result ->
            openBankTransferAmount(result.getParcelable("selected_sub_payment_method") ?: return@setFragmentResultListener)
        }
    }

    /** The bank picked in the banks sheet: the transfer's amount, within that bank's limits. */
    private fun openBankTransferAmount(bank: SubPaymentMethod) {
        // The picked bank's own limits become the range; e.g. a bank with minLimit 100 and
        // maxLimit 20000 lets the amount screen accept 100 to 20000. The bank also goes along as
        // the sub-method.
        val bankTransfer = eligibility?.bankTransfer ?: return
        go(
            CashInOptionsFragmentDirections.toPaymentMethodCashInAmount(
                null, bankTransfer.paymentMethod, PaymentMethodConfigurations(bank.minLimit, bank.maxLimit), null, bank
            )
        )
    }

    private fun showMethods(result: CashinEligibility) {
        eligibility = result
        // The binding's root itself is the list, so its rows are rebuilt from scratch on each
        // result.
        val list = mViewDataBinding.root as ViewGroup
        list.removeAllViews()
        // Methods that are not availed are left out; availed but ineligible ones still appear,
        // disabled.
        result.getEligibilityList().filter { it.isAvailed }.forEach { method ->
            list.addView(TextView(requireContext()).apply {
                text = method.paymentMethod.displayName
                tag = method.paymentMethod.type
                isEnabled = method.isEligible
                setOnClickListener {
                    // A tap does not navigate directly: the KYC check runs first, and its answer
                    // arrives through paymentMethodKycStatus.
                    mViewModel.handleKycRequirement(method.kycRequirement, method.kycVertical, method.paymentMethod.type)
                }
            })
        }
    }

    private fun openMethod(type: PaymentMethodType, kycStatus: KycStatus) {
        val methods = eligibility ?: return
        when (type) {
            // Collection version V1_0 goes to the older amount input; any other version goes to
            // the revamped flow.
            PaymentMethodType.COLLECTION -> go(
                if (methods.collection.collectionVersion == CollectionVersion.V1_0)
                    CashInOptionsFragmentDirections.toCashRequestAmountInput(methods.collection)
                else CashInOptionsFragmentDirections.toCashInRevamp(methods.collection)
            )
            PaymentMethodType.DIGITAL_WALLET -> go(CashInOptionsFragmentDirections.toDigitalWalletNumbers(methods.digitalWallet))
            PaymentMethodType.CASH_PLUS -> go(
                CashInOptionsFragmentDirections.toCashPlus(
                    methods.cashPlus.accountNumber,
                    methods.cashPlus.nationalId,
                    KycRequirementLevel.entries.find { it.value.equals(methods.cashPlus.kycRequirement, true) }
                        ?: KycRequirementLevel.NOT_REQUIRED,
                    kycStatus.application
                )
            )
            PaymentMethodType.CHAABI_CASH -> with(methods.chaabiCash) {
                when {
                    // An existing token is fetched and opened by openToken. Otherwise the
                    // instructions are shown when flagged, and else the amount screen opens
                    // straight away with no wallet number.
                    hasActiveToken -> mViewModel.fetchActiveCashInTransaction(paymentMethod.type.value)
                    showInstructions -> go(
                        CashInOptionsFragmentDirections.toChaabiCashInstructions(
                            ChaabiCashInstructionsAction.GENERATE_TOKEN, configuration, paymentMethod
                        )
                    )
                    else -> go(CashInOptionsFragmentDirections.toPaymentMethodCashInAmount(null, paymentMethod, configuration))
                }
            }
            PaymentMethodType.CMI -> go(
                CashInOptionsFragmentDirections.toPaymentMethodCashInAmount(null, methods.cmi.paymentMethod, methods.cmi.configuration)
            )
            // The banks arrive through subPaymentMethods and open the picker sheet. The picked
            // bank returns through the fragment result registered in onViewCreated.
            PaymentMethodType.BANK_TRANSFER -> mViewModel.loadAvailableBanks()
            // M2M navigates by destination id with no arguments.
            PaymentMethodType.M2M -> navigate(findNavController(), R.id.m2mInputFragment, null)
        }
    }

    private fun openToken(details: ActiveCashInTransactionDetails) {
        // The token screen also gets the cashInSource from this screen's Args.
        val chaabiCash = eligibility?.chaabiCash ?: return
        go(
            CashInOptionsFragmentDirections.toPaymentMethodToken(
                chaabiCash.configuration, chaabiCash.paymentMethod, details, args.cashInSource
            )
        )
    }

    private fun openBanks(banks: List<SubPaymentMethod>) {
        go(
            CashInOptionsFragmentDirections.toSelectSubPaymentMethodBottomSheet(
                banks.toTypedArray(), mViewModel.isBankTransferListingOnboardingPending()
            )
        )
    }

    private fun go(directions: NavDirections) = navigate(findNavController(), directions)
}
