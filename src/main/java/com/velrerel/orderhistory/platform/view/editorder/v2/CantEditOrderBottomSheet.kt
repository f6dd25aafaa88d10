/*
 * Shows a bottom sheet telling the user the order can't be edited, and the user cannot cancel it.
 * onCreate applies the theme and turns off cancelling. onCreateView inflates the data-binding
 * layout into the binding field. onViewCreated wires the confirm button to onCloseClicked, which
 * pops the navigation stack and then dismisses the sheet.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutCanNotEditOrderDialogBinding
import app.res.DimenIds
import ui.LayoutRes
import ui.ViewIds

class CantEditOrderBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutCanNotEditOrderDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.BottomSheetDialogTheme)
        // With cancelling off, back presses and taps outside do not close the sheet, so the
        // confirm button is its only exit.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.layout_can_not_edit_order_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {  onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // Pops back to and including the cart screen
        findNavController().popBackStack(ViewIds.cartFragment, true)
        dismiss()
    }
}
