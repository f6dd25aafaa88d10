/*
 * Shows a bottom sheet whose title and two button labels come from argument strings read in
 * onCreate and applied in onViewCreated, after onCreateView has inflated the binding. Each action
 * button calls the optional listener and then dismisses, while the close button only dismisses.
 * With a null listener every button just closes the sheet.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutOrderWarningDialogBinding

import app.res.StyleIds

import layouts.LayoutIds

class OrderWarningDialog(private var listener: OnOrderWarningListener? = null) : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutOrderWarningDialogBinding
    /**
     * All three texts default to empty, so missing arguments leave the title and buttons blank.
     */
    private var validOrders: String = ""
    private var notValidOrders: String = ""
    private var warningTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.bottom_sheet_dialog_theme)
        // Each getString call falls back to an empty string when its key is absent.
        if (arguments != null) {
            validOrders = requireArguments().getString("validOrdersString", "");
            notValidOrders = requireArguments().getString("notValidOrdersString", "");
            warningTitle = requireArguments().getString("warningTitleError", "");
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.layout_order_warning_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreate, so the strings already hold their argument values or empty
        // defaults.
        binding.warningTitleText.text = warningTitle
        binding.requestOrderButton.text = validOrders
        binding.addMoreProductsButton.text = notValidOrders
        binding.closeButton.setOnClickListener { dismiss() }
        // The listener is called before dismiss, so it handles the choice while the sheet is still
        // attached.
        binding.requestOrderButton.setOnClickListener {
            listener?.onRequestOrderClicked()
            dismiss()
        }
        binding.addMoreProductsButton.setOnClickListener {
            listener?.onAddMoreProductsClicked()
            dismiss()
        }
    }

    companion object
}
