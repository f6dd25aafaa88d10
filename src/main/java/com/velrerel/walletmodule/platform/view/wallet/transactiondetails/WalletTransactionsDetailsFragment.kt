/*
 * Shows the details of one wallet transaction whose id comes from the fragment arguments. onCreate
 * reads the id. onViewCreated attaches observers and then asks the activity-scoped view model to
 * load it. Each emitted transaction goes through bindTransaction, and the loading flag toggles the
 * base fragment's loading indicator. The sign of the amount picks the labels and colors, and a
 * linked sale order reveals extra views with a deep-link button. Closing hands off to the
 * activity's back press.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactiondetails

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import res.ColorRes
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.util.FormatUtils
import app.util.formatFullDate
import app.util.formatTimeWithPeriod
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.walletmodule.core.data.models.WalletTransaction
import com.velrerel.walletmodule.databinding.FragmentWalletTransactionsDetailsBinding
import layouts.LayoutResources
import kotlin.math.absoluteValue

class WalletTransactionsDetailsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Stays 0 until onCreate copies it from the arguments; onViewCreated passes it to
     * loadTransaction.
     */
    private var transactionId: Int = 0

    override fun getLayoutId() = LayoutResources.fragmentWalletTransactionsDetails

    override fun initViewModel() {
        // The view model is scoped to the activity, not to this fragment, so it outlives this view
        // and can still hold a transaction from an earlier load, which LiveData delivers again
        // when observation starts.
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                WalletTransactionsDetailsViewModelFactory(requireContext())
            ).get(WalletTransactionsDetailsViewModel::class.java)
        )
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and are
     * attached afresh on each onViewCreated.
     */
    private fun observeViewModel() {
        (viewModel as WalletTransactionsDetailsViewModel).transaction.observe(viewLifecycleOwner,
            Observer {
                onTransactionChanged(this, it)
            })
        (viewModel as WalletTransactionsDetailsViewModel).loading().observe(viewLifecycleOwner,
            Observer {
                onLoadingChanged(this, it)
            })

        binder<FragmentWalletTransactionsDetailsBinding>().closeButton.setOnClickListener {
            this@WalletTransactionsDetailsFragment.handleCloseClick(
                this@WalletTransactionsDetailsFragment,
                it
            )
        }
    }

    private fun onTransactionChanged(
        walletTransactionsDetailsFragment: WalletTransactionsDetailsFragment,
        walletTransaction: WalletTransaction
    ) {
        walletTransactionsDetailsFragment.bindTransaction(walletTransaction)
    }

    /**
     * Both branches return Unit; true shows the base fragment's loader and false hides it.
     */
    private fun onLoadingChanged(
        walletTransactionsDetailsFragment: WalletTransactionsDetailsFragment,
        loading: Boolean
    ) =
        if (loading) walletTransactionsDetailsFragment.showLoading() else walletTransactionsDetailsFragment.hideLoading()

    private fun handleCloseClick(
        walletTransactionsDetailsFragment: WalletTransactionsDetailsFragment,
        it: View
    ) = walletTransactionsDetailsFragment.onCloseClick()

    fun onCloseClick() {
        activity?.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment has no arguments at all; if the bundle exists but lacks
        // the key, getInt yields 0 and that id is loaded.
        transactionId = arguments?.getInt("transactionId")!!
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder<FragmentWalletTransactionsDetailsBinding>().lifecycleOwner = this
        // Observers go in before loadTransaction so the loading flag and the result it posts reach
        // the views.
        observeViewModel()
        (viewModel as WalletTransactionsDetailsViewModel).loadTransaction(transactionId)
    }

    private fun bindTransaction(transaction: WalletTransaction) {
        binder<FragmentWalletTransactionsDetailsBinding>().titleText.text = transaction.reasonName
        // The sign is dropped here, so -25.5 is formatted from 25.5; debit or credit is shown by
        // the labels and colors below. amount must be non-null, because the !! checks further down
        // throw on null.
        binder<FragmentWalletTransactionsDetailsBinding>().amountText.text =
            transaction.amount?.let {
                FormatUtils.formatPrice(
                    it.absoluteValue
                )
            }
        // Falls back to the fixed literal when appPreferences() is null or returns no currency.
        binder<FragmentWalletTransactionsDetailsBinding>().currencyText.text =
            appPreferences()?.getCurrency() ?: "\u062c.\u0645"

        binder<FragmentWalletTransactionsDetailsBinding>().reasonText.text = transaction.reasonName
        binder<FragmentWalletTransactionsDetailsBinding>().transactionIdText.text = transaction.id.toString()
        // Only a negative amount is labelled debit; zero and positive amounts count as credit. For
        // example, -10 gives debitLabel and 0 gives creditLabel.
        binder<FragmentWalletTransactionsDetailsBinding>().transactionTypeText.text =
            getString(if (transaction.amount!! < 0) ResourceIdTable.debitLabel else ResourceIdTable.creditLabel)
        // createdAt is parsed as an ISO-8601 UTC timestamp with milliseconds, and the date and the
        // time are each formatted in the app language before being slotted into createdAtFormat.
        binder<FragmentWalletTransactionsDetailsBinding>().dateText.text =
            getString(
                ResourceIdTable.createdAtFormat,
                formatFullDate(
                    transaction.createdAt,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    AppConfig.instance.getLanguage()
                ),
                formatTimeWithPeriod(transaction.createdAt, AppConfig.instance.getLanguage())
            )
        // Uses the same split as the type label above, so an amount of 0 gets creditTypeLabel and
        // the positive color.
        binder<FragmentWalletTransactionsDetailsBinding>().amountTypeText.text =
            resources.getString(if (transaction.amount!! >= 0) ResourceIdTable.creditTypeLabel else ResourceIdTable.debitTypeLabel)
        binder<FragmentWalletTransactionsDetailsBinding>().amountTypeText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (transaction.amount!! < 0) ColorRes.negative else ColorRes.positive
            )
        )
        binder<FragmentWalletTransactionsDetailsBinding>().amountText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (transaction.amount!! < 0) ColorRes.negative else ColorRes.positive
            )
        )
        binder<FragmentWalletTransactionsDetailsBinding>().currencyText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (transaction.amount!! < 0) ColorRes.negative else ColorRes.positive
            )
        )

        // Collects analytics parameters; order_id is added only when there is a sale order.
        val bundle = Bundle()
        // Both branches set visibility on all three order views, so rebinding a transaction
        // without an order hides views left visible by an earlier one.
        if (transaction.saleOrderId != null) {
            binder<FragmentWalletTransactionsDetailsBinding>().orderIdText.text =
                transaction.saleOrderId
            binder<FragmentWalletTransactionsDetailsBinding>().orderDetailsButton.setOnClickListener {
                openOrderDetails(transaction, this, it)
            }
            binder<FragmentWalletTransactionsDetailsBinding>().orderIdLabel.visibility =
                View.VISIBLE
            binder<FragmentWalletTransactionsDetailsBinding>().orderIdText.visibility =
                View.VISIBLE
            binder<FragmentWalletTransactionsDetailsBinding>().orderDetailsButton.visibility =
                View.VISIBLE
            bundle.putString("order_id", transaction.saleOrderId)
        } else {
            binder<FragmentWalletTransactionsDetailsBinding>().orderIdLabel.visibility =
                View.GONE
            binder<FragmentWalletTransactionsDetailsBinding>().orderIdText.visibility =
                View.GONE
            binder<FragmentWalletTransactionsDetailsBinding>().orderDetailsButton.visibility =
                View.GONE
        }
        // reason_id carries the transaction id, not the reason name.
        bundle.putString("reason_id", transaction.id.toString())
        trackEvent("open_wallet_transaction_details", bundle)
    }

    private fun openOrderDetails(
        transaction: WalletTransaction,
        walletTransactionsDetailsFragment: WalletTransactionsDetailsFragment,
        it: View?
    ) {
        // The deep link is built straight from saleOrderId; this click listener is only set in the
        // branch where it is non-null.
        val action: Uri =
            Uri.parse("myApp://orderDetailsFragment/" + transaction.saleOrderId)
        walletTransactionsDetailsFragment.navigateUri(
            walletTransactionsDetailsFragment.findNavController(),
            action
        )
    }
}
