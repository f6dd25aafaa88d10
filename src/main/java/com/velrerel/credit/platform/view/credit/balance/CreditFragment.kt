/*
 * Shows the user's credit screen from a balance response held by an activity-scoped view model.
 * onViewCreated registers the LiveData observers, binds the click listeners and then starts the
 * load. handleCreditResponse picks one of two layouts: a summary card (case A) for an availed
 * credit with no loans, or the balance section with due payments and an offer link. Due payments
 * are gathered in a fixed status order and first shown as a trimmed preview; "show all" swaps in
 * the full list. The offer link opens a details bottom sheet, and tapping a payment follows a deep
 * link to its order.
 */
package com.velrerel.credit.platform.view.credit.balance

import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.credit.R
import com.velrerel.credit.databinding.FragmentCreditBinding
import com.velrerel.credit.platform.view.credit.balance.adapters.DuePaymentListener
import com.velrerel.credit.platform.view.credit.balance.adapters.DuePaymentsParentAdapter
import com.velrerel.talabatbase.core.models.CreditBalanceResponse
import com.velrerel.talabatbase.core.models.CreditDuePayments
import com.velrerel.talabatbase.core.models.Loan
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import app.util.FormatUtils
import directions.CreditNavActions

class CreditFragment : BaseFragment<CreditViewModel, FragmentCreditBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_credit


    override fun initViewModel() {
        // Scoping to requireActivity() means other fragments in the same activity get this same
        // instance, and it outlives this fragment's view.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            CreditViewModelFactory(requireContext())
        ).get(CreditViewModel::class.java)
    }

    fun onCloseClick(){
        activity?.onBackPressed()
    }

    /**
     * Observers are attached with viewLifecycleOwner, so they stop when the view is destroyed.
     * Because the view model is shared with the activity, a balance loaded earlier is delivered
     * again as soon as observation starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("open_credit_page", Bundle())
        observeViewModel()
        bindClickListeners()
        viewModel.loadCreditBalance(1)
    }

    /**
     * Hides the case A card and fills the amount section. The balance text is split at its first
     * '.', so a formatted "1250.50" shows "1250" as the integer part and ".50" (point included) as
     * the decimal part. The literal after ?: is the currency text used when the helper or its code
     * is null.
     */
    private fun bindCreditBalance(response: CreditBalanceResponse) {
        makeGone(mViewDataBinding.creditCaseA)
        show(mViewDataBinding.creditAmountSection)
        mViewDataBinding.creditAmountSection.maxCreditText.text = FormatUtils.formatPrice(response.maxCreditValue)
        mViewDataBinding.creditAmountSection.maxCurrencyText.text = sharedPrefHelper?.currencyCode()?: "ج.م"
        val balance = FormatUtils.formatPrice(response.balance!!.toDouble())
        val decimalPoint = balance.indexOf(".")
        mViewDataBinding.creditAmountSection.balanceIntegerText.text = balance.substring(0, decimalPoint)
        mViewDataBinding.creditAmountSection.balanceDecimalText.text = balance.substring(decimalPoint)
        mViewDataBinding.creditAmountSection.balanceCurrencyText.text = sharedPrefHelper?.currencyCode()?: "ج.م"
        bindDuePayments(response)
        bindOfferLink(response)
    }

    /**
     * The span runs from 0 to the string length plus one, so the '*' prefix is underlined too. For
     * a 10-character string, the text is 11 characters long and the span covers 0..11, the whole
     * text.
     */
    private fun bindOfferLink(response: CreditBalanceResponse) {
        show(mViewDataBinding.creditLinkTxt)
        show(mViewDataBinding.creditLinkVelrerelTxt)
        val offerText = "*" + getString(R.string.credit_details)
        val content: Spannable = SpannableString(offerText)
        content.setSpan(
            UnderlineSpan(),
            0, getString(R.string.credit_details)!!.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mViewDataBinding.creditLinkTxt.setText(content, TextView.BufferType.SPANNABLE)
        mViewDataBinding.creditLinkTxt.setOnClickListener { v: View? ->
            openOfferDetails(
                response,
                v
            )
        }
    }

    private fun openOfferDetails(response: CreditBalanceResponse, v: View?) {
        showCreditDetailsSheet(response)
    }

    /**
     * Hides every balance-related section before showing the summary card, so only one layout is
     * visible at a time.
     */
    private fun bindCreditCaseA(response: CreditBalanceResponse) {
        makeGone(mViewDataBinding.creditAmountSection)
        makeGone(mViewDataBinding.creditLinkTxt)
        makeGone(mViewDataBinding.creditLinkVelrerelTxt)
        makeGone(mViewDataBinding.creditDuePayments)
        show(mViewDataBinding.creditCaseA)
        mViewDataBinding.creditCaseA.footerText.setTextColor(resources.getColor(R.color.creditPrimary))
        // The gradient runs horizontally from x=0 to the measured width of the
        // credit_active_before_due string. CLAMP keeps text past that width in the end color. Once
        // the shader is set, it takes over from the plain color set just above.
        val textWidth = mViewDataBinding.creditCaseA.footerText.paint.measureText(getString(R.string.credit_active_before_due))
        val textShader: Shader = LinearGradient(
            0F, 0F, textWidth,
            mViewDataBinding.creditCaseA.footerText.textSize, resources.getColor(R.color.creditPrimary),
            resources.getColor(R.color.creditGradientEnd), Shader.TileMode.CLAMP
        )
        mViewDataBinding.creditCaseA.footerText.paint.shader = textShader
        mViewDataBinding.creditCaseA.subtitleText.text = FormatUtils.formatPrice(response.maxCreditValue) + " " + (sharedPrefHelper?.currencyCode()?: "ج.م")
        mViewDataBinding.creditCaseA.labelText.text = response.graceDaysMessage
        mViewDataBinding.creditCaseA.statusText.text = response.interestMessage
        // Fees are hidden unless shouldShowFees() returns exactly true, so a null helper also
        // hides them.
        if(sharedPrefHelper?.shouldShowFees() != true)
            makeGone(mViewDataBinding.creditCaseA.feesLayout)
    }

    /**
     * An empty list shows the no-loans layout. Otherwise the preview builder decides what is
     * listed.
     */
    private fun bindDuePayments(response: CreditBalanceResponse) {
        show(mViewDataBinding.creditDuePayments)
        val duePayments = collectDuePayments(response)
        if (duePayments.isNotEmpty()) {
            show(mViewDataBinding.creditDuePayments.loansLayout)
            makeGone(mViewDataBinding.creditDuePayments.noLoansLayout)
            groupDuePayments(duePayments)
        } else {
            makeGone(mViewDataBinding.creditDuePayments.loansLayout)
            show(mViewDataBinding.creditDuePayments.noLoansLayout)
        }
    }

    private fun bindClickListeners() {
        mViewDataBinding.creditAmountSection.creditHistoryButton.setOnClickListener {
            onCreditHistoryClick(it)
        }
        mViewDataBinding.iconImage.setOnClickListener {
            onCloseClick()
        }
    }

    private fun onCreditHistoryClick(it: View?) {
        logEvent("open_credit_history", Bundle())
        val directions = CreditNavActions.creditHistory()
        findNavController().navigate(directions)
    }

    /**
     * The sheet receives display-ready strings: the limit and minimum are formatted and have the
     * currency appended here, and the two messages are passed through unchanged.
     */
    private fun showCreditDetailsSheet(response: CreditBalanceResponse) {
        logEvent("credit_page_offer_details", Bundle())
        val bottomSheetDialog = CreditDetailsBottomSheet()
        val bundle = Bundle()
        bundle.putString("creditLimit", FormatUtils.formatPrice(response.maxCreditValue)+" "+ (sharedPrefHelper?.currencyCode()?: "ج.م"))
        bundle.putString(
            "paymentTimeRange",
            response.graceDaysMessage
        )
        bundle.putString("interestRate", response.interestMessage)

        bundle.putString("creditMinValue", FormatUtils.formatPrice(response.minCreditValue)+ " " + (sharedPrefHelper?.currencyCode()?: "ج.م"))

        bottomSheetDialog.arguments = bundle
        // The cast assumes the fragment's context is an AppCompatActivity.
        bottomSheetDialog.show(
            (requireContext() as AppCompatActivity).supportFragmentManager,
            bottomSheetDialog.tag
        )
    }

    /**
     * Groups are added in the order UNPAID, PENDING, PAID, CREATED, and absent groups are skipped.
     * The preview logic relies on that order. The status is written onto each group object taken
     * from the response, so the response itself is changed.
     */
    private fun collectDuePayments(
        credit: CreditBalanceResponse
    ): ArrayList<CreditDuePayments> {
        val duePayments = ArrayList<CreditDuePayments>()
        credit.loans?.unpaid?.let {
            it.status = "UNPAID"
            duePayments.add(it)
        }
        credit.loans?.pending?.let {
            it.status = "PENDING"
            duePayments.add(it)
        }
        credit.loans?.paid?.let {
            it.status = "PAID"
            duePayments.add(it)
        }
        credit.loans?.created?.let {
            it.status = "CREATED"
            duePayments.add(it)
        }
        return duePayments
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer(this::handleLoadingChanged))
        viewModel.balanceLiveData.observe(viewLifecycleOwner, Observer(this::handleCreditResponse))
    }

    private fun handleLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * A null response is ignored. For status "AVAILED", only hadLoans == false selects case A, so
     * true or null shows the balance. Any other status closes the screen.
     */
    private fun handleCreditResponse(response: CreditBalanceResponse?) {
        if (response != null) {
            when(response.creditStatus){
                "AVAILED" ->{
                    if(response.hadLoans == false)
                        bindCreditCaseA(response)
                    else
                        bindCreditBalance(response)
                }
                else ->{
                    onCloseClick()
                }
            }
        }
    }

    /**
     * A new adapter replaces the current one on every call. This is how the preview and the full
     * list swap places.
     */
    private fun showDuePaymentList(
        duePayments: ArrayList<CreditDuePayments>
    ) {
        val parentAdapter = DuePaymentsParentAdapter(duePayments, sharedPrefHelper?.currencyCode()?: "ج.م",
            object : DuePaymentListener {
                override fun onPaymentClicked(loan: Loan) {
                    val bundle = Bundle()
                    // The order id and status are logged as event parameters before the deep link
                    // to that order's details is followed.
                    bundle.putString("parent_order_id", loan.orderId.toString())
                    bundle.putString("payment_status", loan.status)
                    logEvent("check_due_payments", bundle)
                    navigateToDeepLink(
                        findNavController(),
                        Uri.parse(
                            "myApp://orderDetailsFragment/" + loan.orderId + "/credit/credit-due-payments"
                        )
                    )
                }
            })
        mViewDataBinding.creditDuePayments.paymentsList.setAdapter(parentAdapter)
    }

    // Shows a shortened preview of the due payments; the full list appears after tapping "show all".
    private fun groupDuePayments(
        duePayments: ArrayList<CreditDuePayments>
    ) {
        // The preview holds at most two payments. Example: [UNPAID with 3, PENDING with 1] gives
        // one UNPAID copy holding its first two payments, and the button is shown. [UNPAID with 1,
        // PAID with 3] gives the original UNPAID group plus a PAID copy holding one payment, and
        // the button is shown because PAID had at least 2.
        var showAllPayments = false
        val paymentList = ArrayList<CreditDuePayments>()
        if (duePayments.size > 1) {
            if (duePayments[0].payments!!
                    .size <= 2
            ) paymentList.add(duePayments[0]) else {
                // A trimmed copy is built so the original group keeps all its payments for the
                // full list.
                val payment = CreditDuePayments()
                payment.status = duePayments[0].status
                payment.message = duePayments[0].message
                payment.payments = ArrayList()
                payment.payments!!.add(duePayments[0].payments!![0])
                payment.payments!!.add(duePayments[0].payments!![1])
                paymentList.add(payment)
                showAllPayments = true
            }
            // This adds a second group only when the first group contributed a single payment, so
            // the preview never exceeds two payments.
            if (paymentList.size < 2 && paymentList[0].payments!!
                    .size < 2
            ) {
                val payment = CreditDuePayments()
                payment.payments = ArrayList()
                payment.status = duePayments[1].status
                payment.message = duePayments[1].message
                payment.payments!!.add(duePayments[1].payments!![0])
                paymentList.add(payment)
                if (duePayments[1].payments!!
                        .size >= 2
                ) showAllPayments = true
            }
            // A third group is never previewed, so having one always requires the button.
            if (duePayments.size > 2) {
                showAllPayments = true
            }
        } else {
            if (duePayments[0].payments!!
                    .size <= 2
            ) paymentList.add(duePayments[0]) else {
                val payment = CreditDuePayments()
                payment.status = duePayments[0].status
                payment.message = duePayments[0].message
                payment.payments = ArrayList()
                payment.payments!!.add(duePayments[0].payments!![0])
                payment.payments!!.add(duePayments[0].payments!![1])
                paymentList.add(payment)
                showAllPayments = true
            }
        }
        showDuePaymentList(paymentList)
        val allPaymentsText = mViewDataBinding.creditDuePayments.showAllPaymentsBtn
        if (showAllPayments) {
            show(allPaymentsText)
        } else makeGone(allPaymentsText)
        // The click handler captures the untrimmed list, so "show all" displays every group and
        // payment.
        mViewDataBinding.creditDuePayments.showAllPaymentsBtn.setOnClickListener {
            onShowAllPaymentsClick(
                duePayments, it
            )
        }
    }

    /**
     * The button is hidden before the full list replaces the preview, so it cannot be pressed
     * twice.
     */
    private fun onShowAllPaymentsClick(
        duePayments: ArrayList<CreditDuePayments>,
        it: View
    ) {
        val allPaymentsText = mViewDataBinding.creditDuePayments.showAllPaymentsBtn
        makeGone(allPaymentsText)
        showDuePaymentList(duePayments)
    }


}
