/*
 * Shows a bottom sheet that offers to call a hotline whose number comes from the "hotLineNumber"
 * fragment argument. The number is read in onCreate. onViewCreated then appends it to the primary
 * button's label, and the button uses it to open the phone dialer. The secondary button is the
 * only control that closes the sheet.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import layouts.LayoutIds
import app.res.ResourceIdTable
import app.res.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutDefaultedDialogBinding

class CreditDefaultedBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutDefaultedDialogBinding

    /**
     * Stays empty when there are no arguments or no "hotLineNumber" key, and then a tap on the
     * call button does nothing.
     */
    private var hotLineNumber = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.bottom_sheet_dialog_theme)
        // Back presses and outside taps cannot close the sheet, so the secondary button's
        // dismiss() must stay wired.
        isCancelable = false

        arguments?.let {
            hotLineNumber = it.getString("hotLineNumber", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.layout_defaulted_dialog, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.text = resources.getString(ResourceIdTable.call_hotline) + " " + hotLineNumber

        binding.primaryButton.setOnClickListener {
            if (hotLineNumber.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$hotLineNumber")
                // The dialer opens only if some activity can handle ACTION_DIAL, so on a device
                // without one the tap is silently ignored.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        binding.secondaryButton.setOnClickListener {
            dismiss()
        }
    }
}
