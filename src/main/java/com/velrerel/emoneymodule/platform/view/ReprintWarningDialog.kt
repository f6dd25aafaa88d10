/*
 * Shows a bottom sheet asking the user to confirm printing, viewing or sharing a receipt, and
 * returns the answer to its caller through the fragment result API. The receipt action comes from
 * the navigation arguments and picks both the title and the confirm label. The binding must be
 * inflated in onCreateView before onViewCreated sets the texts and listeners. Callers listen on
 * REQUEST_KEY_REPRINT and read a Boolean under KEY_CONFIRM.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.emoneymodule.databinding.LayoutReprintWarningBinding
import com.velrerel.emoneymodule.platform.view.workflowresult.ReceiptAction
import app.ids.LayoutIds
import app.res.ResourceIdTable

class ReprintWarningDialog : BottomSheetDialogFragment() {

    private val args: ReprintWarningDialogArgs by navArgs()

    /**
     * Set in onCreateView; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mViewDataBinding: LayoutReprintWarningBinding

    private fun bindTexts() {
        // This when has no else branch, so adding a ReceiptAction value stops compilation until a
        // title is chosen for it.
        mViewDataBinding.tvTitle.text = when (args.receiptAction) {
            ReceiptAction.PRINT -> getString(ResourceIdTable.reprintWarningPrintTitle)
            ReceiptAction.VIEW -> getString(ResourceIdTable.reprintWarningViewTitle)
            ReceiptAction.SHARE -> getString(ResourceIdTable.reprintWarningShareTitle)
        }

        mViewDataBinding.btnConfirm.text = when (args.receiptAction) {
            ReceiptAction.PRINT -> getString(ResourceIdTable.reprintWarningPrintConfirm)
            ReceiptAction.VIEW -> getString(ResourceIdTable.reprintWarningViewConfirm)
            ReceiptAction.SHARE -> getString(ResourceIdTable.reprintWarningShareConfirm)
        }
    }

    private fun bindClickListeners() {
        // Confirm closes the sheet by navigating up, then posts true under KEY_CONFIRM.
        mViewDataBinding.btnConfirm.setOnClickListener {
            findNavController().navigateUp()
            setFragmentResult(REQUEST_KEY_REPRINT, bundleOf(KEY_CONFIRM to true))
        }
        mViewDataBinding.btnCancel.setOnClickListener {
            // Cancel posts false before dismissing, so the listener can tell a refusal from a
            // confirmation.
            setFragmentResult(REQUEST_KEY_REPRINT, bundleOf(KEY_CONFIRM to false))
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewDataBinding = DataBindingUtil.inflate(inflater, LayoutIds.layout_reprint_warning, container, false)
        // Using the view lifecycle stops bound observers once the view is destroyed, even if the
        // fragment object remains.
        mViewDataBinding.lifecycleOwner = viewLifecycleOwner
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned mViewDataBinding, which both helpers need.
        bindTexts()
        bindClickListeners()
    }

    companion object {
        const val REQUEST_KEY_REPRINT = "request_key_reprint_warning"
        const val KEY_CONFIRM = "key_confirm"
    }
}
