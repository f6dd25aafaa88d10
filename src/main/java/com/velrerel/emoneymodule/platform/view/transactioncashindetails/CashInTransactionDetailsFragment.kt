/*
 * Shows one cash-in transaction in a bottom-sheet dialog, using the response passed through the
 * navigation arguments. onCreateView inflates the binding. onViewCreated then fills the amount,
 * currency, detail list, icon, title and subtitle, wires the close icon to pop the back stack and
 * logs an analytics event. Every helper reads mViewDataBinding, so none of them may run before
 * onCreateView has assigned it.
 */
package com.velrerel.emoneymodule.platform.view.transactioncashindetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.LayoutCashInTransactionDetailsBinding
import com.velrerel.emoneymodule.platform.view.adapters.InfoAdapter

import app.util.FormatUtils
import app.util.ImageLoader
import app.util.setGone
import app.util.setVisible

class CashInTransactionDetailsFragment : BaseEMoneyBottomSheetDialog() {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewDataBinding:LayoutCashInTransactionDetailsBinding
    private val args : CashInTransactionDetailsFragmentArgs by navArgs()
    /**
     * The title goes into dateText and the subtitle into feeText. The subtitle icon is loaded and
     * made visible only when its path is non-empty.
     */
    private fun bindDetails(){
        val imageFullPath = args.cashInDetails.icon
        ImageLoader.loadImage(imageFullPath, mViewDataBinding.ivCashInDetails)
        mViewDataBinding.dateText.text = args.cashInDetails.title
        mViewDataBinding.feeText.text = args.cashInDetails.subTitle
        if (!args.cashInDetails.subIcon.isNullOrEmpty()){
            mViewDataBinding.imgSubtitleIcon.setVisible()
            ImageLoader.loadImage(args.cashInDetails.subIcon, mViewDataBinding.imgSubtitleIcon)
        }
        // Hide the subtitle row when there is neither an icon nor a text to show
        if (args.cashInDetails.subIcon.isNullOrEmpty() && args.cashInDetails.subTitle.isNullOrEmpty()){
            mViewDataBinding.linearSubTitle.setGone()
        }

    }

    override fun getTheme(): Int {
        return R.style.CustomDialogStyle
    }
    /**
     * Sends the transaction's status, final amount and payment method with the fixed source
     * "history", marking the details page as shown.
     */
    private fun logFinalPageDisplayed(){
        logAnalyticsEvent(
            eventName = "cashin_final_page_displayed",
            bundle = bundleOf(
                "status" to args.cashInDetails.status,
                "amount" to args.cashInDetails.finalAmount,
                "source" to "history",
                "payment_method" to args.cashInDetails.paymentMethod,
                "status" to args.cashInDetails.status
            )
        )
    }
    private fun setupCloseButton(){
        mViewDataBinding.closeIcon.setOnClickListener {
            findNavController().popBackStack()
        }
    }
    private fun populateViews(){
       // Read once and shared by the header label and the adapter, so the total and the detail
       // rows show the same currency.
       val currency = getPreferences().getCurrency()

        mViewDataBinding.currencyTxv.text = currency
        mViewDataBinding.transactionList.adapter = InfoAdapter(args.cashInDetails.details, currency)
        // With an amount, the formatted number appears next to the currency. With a null amount,
        // the currency label is hidden and "-" is shown instead.
        if (args.cashInDetails.finalAmount!=null) {
            mViewDataBinding.referenceText.text = FormatUtils.formatNumber(args.cashInDetails.finalAmount)
        }else{
            mViewDataBinding.currencyTxv.setGone()
            mViewDataBinding.referenceText.text = "-"
        }
        bindDetails()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, and its root becomes the dialog's content.
        mViewDataBinding = LayoutCashInTransactionDetailsBinding.inflate(inflater)

        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            // A tap outside the sheet dismisses it. The dialog may be null, so the call is skipped
            // then.
            it.setCanceledOnTouchOutside(true)

        }
        // Runs after super and after onCreateView, so the binding is set. The analytics event is
        // logged only after the views are filled.
        populateViews()
        setupCloseButton()
        logFinalPageDisplayed()
    }
}
