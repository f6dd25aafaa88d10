/*
 * Shows the loyalty onboarding dialog, which closes only through its two buttons, and each button
 * calls its listener method before dismissing. onCreateView inflates the layout and stores the
 * binding. onViewCreated then wires the buttons to that binding. onStart runs once the dialog
 * window exists and makes the window transparent and full width.
 */
package com.velrerel.homemodule.platform.view.loyalty

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.LayoutLoyaltyOnBoardingDialogBinding

class LoyaltyOnBoardingFragment(
    private val listener: LoyaltyOnBoardingListener
) : DialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before that point throws.
     */
    private lateinit var binding: LayoutLoyaltyOnBoardingDialogBinding

    /**
     * The framework recreates fragments through this no-argument constructor, so after recreation
     * the listener is a no-op and the buttons only dismiss.
     */
    constructor():this(object : LoyaltyOnBoardingListener {
        override fun onConfirmButtonClicked() {}
        override fun onCloseButtonClicked() {}
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With this off, the back button and taps outside the dialog no longer dismiss it.
        isCancelable = false

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_loyalty_on_boarding_dialog, container, false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Clearing the window background leaves only the inflated layout visible, and the layout
        // spans the full width at content height.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener {
            listener.onConfirmButtonClicked()
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            listener.onCloseButtonClicked()
            dismiss()
        }
    }
}
