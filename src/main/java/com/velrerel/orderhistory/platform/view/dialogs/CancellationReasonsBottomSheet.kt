/*
 * Shows a bottom sheet that lists cancellation reasons in a flexbox layout, lets the user pick at
 * most one, and reports the pick through doneListener. The sheet and CancelReasonsAdapter share
 * the caller's reasonsList. Taps come back through selectReason, which flips the selected flags in
 * place and hands the list to the adapter again. Submitting logs an analytics event for the chosen
 * reason id, calls doneListener and dismisses the sheet.
 */
package com.velrerel.orderhistory.platform.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.core.data.models.CancelReason
import com.velrerel.orderhistory.databinding.LayoutCancellationReasonsSheetBinding
import com.velrerel.orderhistory.platform.view.adapters.CancelReasonsAdapter
import com.velrerel.utility.extensions.createFlexboxLayoutManager
import app.settings3.ValidationAction
import app.res.DimenIds
import resources.LayoutRes

/**
 * cancelType is compared with ValidationAction codes only to choose the analytics event name.
 */
class CancellationReasonsBottomSheet(
    private val reasonsList: ArrayList<CancelReason>,
    private val cancelType: Int,
    private val doneListener: (reason: CancelReason?) -> Unit
) : BaseBottomSheetDialog() {

    private lateinit var reasonsAdapter: CancelReasonsAdapter
    private lateinit var binding: LayoutCancellationReasonsSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.bottom_sheet_dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.layout_cancellation_reasons_sheet,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // Clears selected flags left on the caller's CancelReason objects from an earlier showing,
        // so the sheet opens with nothing selected.
        reasonsList.forEach {
            it.selected = false
        }
        // Must run after onCreateView has set binding, because setupRecyclerView reads
        // binding.reasonsList.
        setupRecyclerView()
        binding.apply {
            closeIcon.setOnClickListener(::dismissOnCancelClick)
            submitButton.setOnClickListener(::onDoneClicked)
        }
    }

    /**
     * A null id (nothing selected) logs nothing, and so does a cancelType that matches neither
     * code.
     */
    private fun sendResult(id: Int?) {
        id?.let {
            val bundle = Bundle()
            bundle.putInt("reason id", it)
            if(cancelType == ValidationAction.CANCEL_PARENT.code)
                logEvent("choose_cancel_parent", bundle)
            else if(cancelType == ValidationAction.CANCEL_SHIPMENT.code)
                logEvent("choose_cancel_shipment", bundle)

        }

    }

    private fun dismissOnCancelClick(view: View) {
        dismiss()
    }

    private fun onDoneClicked(view: View) {
        // This is null when no reason was picked, and doneListener is still called with that null.
        val selectedReason = reasonsList.firstOrNull { it.selected }
        sendResult(selectedReason?.id)
        doneListener.invoke(selectedReason)
        dismiss()
    }

    private fun setupRecyclerView() {
        val context = requireContext()
        binding.reasonsList.layoutManager = context.createFlexboxLayoutManager()
        reasonsAdapter = CancelReasonsAdapter(::selectReason)
        binding.reasonsList.adapter = reasonsAdapter
        reasonsAdapter.setReasons(reasonsList)
    }

    // Only one reason can be selected at a time
    private fun selectReason(reason: CancelReason) {
        // For example, tapping the reason with id 3 sets selected true on it and false on every
        // other reason, including the one picked before.
        reasonsList.forEach { it.selected = (it.id == reason.id) }
        reasonsAdapter.setReasons(reasonsList)
    }
}
