/*
 * Bottom sheet for a receipt action, titled with that action's name and offering close and
 * call-center buttons. The action comes from navigation arguments. Each button dismisses the sheet
 * and then posts a fragment result under REQUEST_KEY_REPRINT_BLOCK. The result holds KEY_ACTION,
 * set to KEY_CLOSE or KEY_CALL_CENTER, and KEY_RECEIPT_ACTION, set to the action, so a listener
 * can tell which button was pressed for which action. Only these two handlers set a result.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.emoneymodule.databinding.LayoutReprintBlockBinding
import com.velrerel.emoneymodule.platform.view.workflowresult.ReceiptAction
import app.ids.LayoutIds
import app.res.ResourceIdTable

class ReprintBlockDialog: BottomSheetDialogFragment() {

    private val args: ReprintWarningDialogArgs by navArgs()

    lateinit var mViewDataBinding: LayoutReprintBlockBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewDataBinding = DataBindingUtil.inflate(inflater, LayoutIds.layout_reprint_block, container, false)
        // Ties LiveData observed by the layout to the view's lifecycle, so updates stop when the
        // view is destroyed.
        mViewDataBinding.lifecycleOwner = viewLifecycleOwner

        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionText()

        mViewDataBinding.closeButton.setOnClickListener(::onCloseClick)
        mViewDataBinding.callCenter.setOnClickListener(::onCallCenterClick)
    }

    private fun setActionText() {
        // The when has no else branch, so each ReceiptAction value needs its own string here.
        val actionText =
            when (args.receiptAction) {
                ReceiptAction.PRINT -> getString(ResourceIdTable.print_short)
                ReceiptAction.VIEW -> getString(ResourceIdTable.view)
                ReceiptAction.SHARE -> getString(ResourceIdTable.share)
            }

        mViewDataBinding.title.text = actionText
    }

    private fun onCloseClick(view: View) {
        // dismiss() commits the removal instead of running it at once, so the fragment is still
        // attached when setFragmentResult reaches its parent fragment manager.
        dismiss()
        setFragmentResult(REQUEST_KEY_REPRINT_BLOCK, bundleOf(
            KEY_ACTION to KEY_CLOSE,
            KEY_RECEIPT_ACTION to args.receiptAction,
        ))
    }

    private fun onCallCenterClick(view: View) {
        dismiss()
        setFragmentResult(REQUEST_KEY_REPRINT_BLOCK, bundleOf(
            KEY_ACTION to KEY_CALL_CENTER,
            KEY_RECEIPT_ACTION to args.receiptAction,
        ))
    }

    companion object {
        /**
         * These strings are shared with the result listener, so changing one breaks the match
         * there.
         */
        const val REQUEST_KEY_REPRINT_BLOCK = "request_key_reprint_block"
        const val KEY_CLOSE = "KEY_CLOSE"
        const val KEY_CALL_CENTER = "KEY_CALL_CENTER"
        const val KEY_ACTION = "KEY_ACTION"
        const val KEY_RECEIPT_ACTION = "KEY_RECEIPT_ACTION"
    }
}
