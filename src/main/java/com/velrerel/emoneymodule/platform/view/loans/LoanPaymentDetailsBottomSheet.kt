/*
 * Shows the payments of one credit loan in a bottom sheet that opens fully expanded and closes on
 * an outside tap or its action button. The loan arrives as a navigation argument and feeds a
 * LoanPaymentsAdapter list. The currency code is read from a LoansViewModel. onCreateDialog sets
 * up the dialog, onCreateView inflates and stores the binding, and onViewCreated then uses that
 * binding to set up the list and the button.
 */
package com.velrerel.emoneymodule.platform.view.loans

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.res.DimenIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.FragmentLoanPaidDetailsBinding
import com.velrerel.emoneymodule.platform.view.loans.adapters.LoanPaymentsAdapter

class LoanPaymentDetailsBottomSheet : BaseEMoneyBottomSheetDialog() {
    /**
     * Read lazily from the fragment arguments on first use, which throws if creditLoan is missing
     * or null.
     */
    private val args by navArgs<LoanPaymentDetailsBottomSheetArgs>()
    private lateinit var binding: FragmentLoanPaidDetailsBinding

    /** The loans page's view model, built as BaseLoansFragment builds it. */
    private fun viewModel() = ViewModelProvider(this, LoansViewModelFactory(requireContext())).get(LoansViewModel::class.java)

    private fun setupRecyclerView() {
        // viewModel() passes this sheet as the owner, so the view model it returns is held in this
        // sheet's own store, and each call returns that same stored instance.
        val adapter = LoanPaymentsAdapter(viewModel().currencyCode)
        binding.itemsList.adapter = adapter
        // The rows come only from the navigation argument's loan, not from the view model.
        adapter.submitList(args.creditLoan.loanPayments)
    }

    private fun configureDialog(dialog: Dialog) {
        dialog.apply {
            setCanceledOnTouchOutside(true)
            // Expanding on show makes the sheet open at full height instead of stopping at its
            // collapsed position.
            setOnShowListener { di ->
                expandBottomSheet(di)
            }
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        // A dialog that is not a BottomSheetDialog is left alone without an error.
        val bottomSheetDialog = di as? BottomSheetDialog ?: return
        bottomSheetDialog.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupCloseButton() {
        binding.actionButton.setOnClickListener {
            // Dismissing only while the dialog exists and is showing avoids acting on an already
            // closed or missing dialog.
            if (dialog?.isShowing == true) {
                dismiss()
            }
        }
    }

    override fun getTheme(): Int {
        return DimenIds.bottomSheetTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            configureDialog(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must be set here, because onViewCreated's setup methods read the lateinit
        // field and would throw if it were unset.
        binding = FragmentLoanPaidDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupCloseButton()
    }
}
