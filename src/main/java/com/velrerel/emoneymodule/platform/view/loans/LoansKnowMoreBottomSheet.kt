/*
 * Shows loan information in a bottom sheet that opens fully expanded and can be dismissed by
 * tapping outside it, by its action button or by its close icon. The dialog is set up in
 * onCreateDialog, and the layout is inflated and its clicks are wired in the view callbacks.
 */
package com.velrerel.emoneymodule.platform.view.loans

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.DimenIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseEMoneyBottomSheetDialog
import com.velrerel.emoneymodule.databinding.FragmentLoansKnowMoreBinding

class LoansKnowMoreBottomSheet : BaseEMoneyBottomSheetDialog() {

    override fun getTheme(): Int = DimenIds.bottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setupDialog(dialog)
        return dialog
    }

    private fun setupDialog(dialog: Dialog) {
        dialog.apply {
            setCanceledOnTouchOutside(true)
            // Expanding is done on show, once the dialog is displayed, rather than at creation
            // time.
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        // If the dialog is not a BottomSheetDialog, the safe cast yields null and the sheet keeps
        // its default state.
        val bottomSheet = di as? BottomSheetDialog
        bottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLoansKnowMoreBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    /**
     * Assigned in onCreateView; any access before then throws.
     */
    lateinit var binding: FragmentLoansKnowMoreBinding

    private fun setupClickListeners() {
        binding.apply {
            // Both buttons only dismiss the sheet, and neither sends any result back to the
            // caller.
            actionButton.setOnClickListener { handleCloseClick() }
            closeIcon.setOnClickListener { handleDismissClick() }
        }
    }

    private fun handleCloseClick() {
        dismiss()
    }

    private fun handleDismissClick() {
        dismiss()
    }
}
