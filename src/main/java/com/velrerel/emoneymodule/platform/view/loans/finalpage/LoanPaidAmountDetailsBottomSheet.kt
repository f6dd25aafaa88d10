/*
 * Shows a bottom sheet listing the paid amounts passed in its navigation arguments. The dialog is
 * configured when it is created, so it opens fully expanded and closes on an outside touch. Once
 * the view exists, the list adapter is filled and the close button is wired.
 */
package com.velrerel.emoneymodule.platform.view.loans.finalpage

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.FragmentLoanPaidAmountDetailsBinding

import app.res.StyleIds

/**
 * Bottom sheet dialog fragment to show list of paid amount.
 */
class LoanPaidAmountDetailsBottomSheet : BaseEMoneyBottomSheetDialog() {

    private val args: LoanPaidAmountDetailsBottomSheetArgs by navArgs()

    private lateinit var binding: FragmentLoanPaidAmountDetailsBinding

    override fun getTheme() = StyleIds.bottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is configured here, before it is shown, so the show listener is in place for
        // its first display.
        val dialog = super.onCreateDialog(savedInstanceState)
        setupDialog(dialog)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against a container.
        binding = FragmentLoanPaidAmountDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupCloseButton()
    }

    private fun setupAdapter() {
        val adapter = LoanPaidAmountAdapter(getPreferences().getCurrency())
        binding.list.adapter = adapter
        // The argument array is copied into a list because submitList takes a List.
        adapter.submitList(args.loansPaidAmounts.toList())
    }

    private fun setupDialog(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnShowListener { di -> expandSheet(di) }
    }

    private fun expandSheet(di: DialogInterface) {
        // If the dialog is not a BottomSheetDialog, the safe cast gives null and the sheet keeps
        // its default state.
        val sheetDialog = di as? BottomSheetDialog
        sheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupCloseButton() {
        binding.actionButton.setOnClickListener {
            // Taps made while the dialog is not showing do nothing.
            if (dialog?.isShowing == true) {
                dismiss()
            }
        }
    }
}
