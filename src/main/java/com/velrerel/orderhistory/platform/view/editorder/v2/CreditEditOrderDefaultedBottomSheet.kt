/*
 * Shows a bottom sheet with a call button and a dismiss button, and the user cannot cancel it.
 * onCreate reads the hotline number from the fragment arguments. onViewCreated appends that number
 * to the call label and wires both buttons. onCallClicked opens the dialer with the number, and
 * the dismiss button closes the sheet.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.orderhistory.databinding.LayoutEditOrderDefaultedDialogBinding
import app.res.DimenIds
import app.res.ResourceIdTable
import ui.LayoutRes

class CreditEditOrderDefaultedBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutEditOrderDefaultedDialogBinding
    /**
     * Stays empty when there are no arguments or no "hotLineNumber" key. The button then shows
     * only the label and a trailing space, and tapping it does nothing.
     */
    private var hotLineNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, DimenIds.BottomSheetDialogTheme)
        this.isCancelable = false
        if (arguments != null) {
            hotLineNumber = requireArguments().getString("hotLineNumber", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.layout_edit_order_defaulted_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.positiveButton.text =
            resources.getString(ResourceIdTable.call_label) + " " + hotLineNumber

        binding.positiveButton.setOnClickListener { onCallClicked(it) }
        binding.negativeButton.setOnClickListener { onDismissClicked(it) }
    }

    private fun onCallClicked(view: View) {
        if (hotLineNumber.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL)
            // For the number 19000 this builds the URI tel:19000. ACTION_DIAL only fills in the
            // dialer and does not place the call.
            intent.data = Uri.parse("tel:$hotLineNumber")
            // resolveActivity returns null when no app handles the dial intent. The tap is then
            // ignored, so startActivity cannot throw ActivityNotFoundException.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    companion object {
    }
}
