/*
 * Bottom sheet that asks for a product quantity and hands it to an AddMoreQuantityListener. The
 * input starts at 10, or at the "product_quantity" argument when arguments are present. The sheet
 * opens fully expanded, and the close icon dismisses it. The submit button and the keyboard Done
 * action both run submitQuantity, which checks the text, reports a valid value with sourceName and
 * then dismisses. The listener is also told when the view is destroyed.
 */
package com.velrerel.talabatbase.platform.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.res.LayoutIds
import app.res.ResourceIdTable
import app.res.StyleIds
import app.util.ToastUtil
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.basemodule.databinding.LayoutAddMoreQuantityDialogBinding

class AddingMoreQuantityBottomSheetDialog() : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutAddMoreQuantityDialogBinding
    private var listener: AddMoreQuantityListener? = null
    /**
     * Set only by the two-argument constructor and read when a quantity is submitted, so it must
     * be assigned before that.
     */
    lateinit var sourceName: String

    private var defaultQuantity = 10

    constructor(listener: AddMoreQuantityListener?, sourceName: String) : this() {
        this.listener = listener
        this.sourceName = sourceName
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.bottom_sheet_dialog_theme)

        // If the arguments lack the "product_quantity" key, the value also falls back to 10.
        arguments?.let {
            defaultQuantity = requireArguments().getInt("product_quantity", 10)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.layout_add_more_quantity_dialog, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        listener?.onDialogViewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    // The sheet is expanded when the dialog shows, so it opens at full height instead of its
    // default collapsed state.
    dialog!!.setOnShowListener { dialog ->
        expandBottomSheet(dialog)
    }
        binding.quantityInput.setText(defaultQuantity.toString())
        binding.quantityInput.requestFocus()

        binding.closeIcon.setOnClickListener { onCancelClicked(it) }
        binding.submitButton.setOnClickListener { onConfirmClicked(it) }
        // Returning true for Done consumes the action; any other action is left to default
        // handling.
        binding.quantityInput.setOnEditorActionListener { view, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitQuantity()
                handled = true
            }
            handled
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val d = dialogInterface as BottomSheetDialog
        // design_bottom_sheet is the Material container for the sheet content, and its behavior
        // controls the expanded state.
        val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheetInternal as FrameLayout)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onConfirmClicked(v: View){
        submitQuantity()
    }

    private fun submitQuantity() {
        val quantityInputText = binding.quantityInput.text.toString()
        if(quantityInputText.isEmpty()) {
            ToastUtil.showShort(requireContext(), getString(ResourceIdTable.please_enter_quantity_hint))
            return
        }
        // Non-numeric or out-of-range text becomes 0. For example, "abc" and "99999999999" both
        // give 0 and fail the check below. "-3" stays -3 and is rejected too.
        val quantity = if(quantityInputText.isNotEmpty()) quantityInputText.toIntOrNull() ?: 0 else 0
        if(quantity <= 0) {
            ToastUtil.showShort(requireContext(), getString(ResourceIdTable.quantity_should_be_greater_than_zero_hint))
            return
        }
        // At this point the text is known to parse to a positive Int, so "12" is sent as 12.
        listener?.onProductQuantityChanged(
            binding.quantityInput.text.toString().toInt(),
            0,
            true,
            sourceName
        )
        dismiss()
        return
    }
}
