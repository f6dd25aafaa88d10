/*
 * Presents a non-cancellable credit introduction sheet that shows a credit limit, a payment time
 * range and an interest rate passed as string arguments. onCreate reads the arguments.
 * onViewCreated makes the sheet open fully expanded, records in AppPreferences that the intro was
 * seen and hides the fees row when fees are disabled. It also paints the title with a gradient and
 * fills in the values. The close button calls the dismiss() override, which then notifies the
 * optional dismiss listener.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.cartandcheckout.databinding.LayoutCreditIntroDialogBinding
import app.prefs.AppPreferences
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.res.StyleIds
import app.util.setGone
import m5.LayoutIds

class CreditIntroBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutCreditIntroDialogBinding

    /**
     * Each value defaults to an empty string when the arguments or the key are absent, which
     * leaves its text view blank.
     */
    private var creditLimit = ""
    private var paymentTimeRange = ""
    private var interestRate = ""

    /**
     * Called from dismiss() after the superclass has dismissed the sheet. Nothing is notified
     * while it is null.
     */
    private var dismissListener: OnDismissListener? = null

    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDialogDismissed()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.bottom_sheet_dialog_theme)
        isCancelable = false

        arguments?.let {
            creditLimit = it.getString("creditLimit", "")
            paymentTimeRange = it.getString("paymentTimeRange", "")
            interestRate = it.getString("interestRate", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.layout_credit_intro_dialog, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Open the sheet fully expanded once it is shown
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the container that Material's BottomSheetDialog wraps the
            // content in, and its BottomSheetBehavior controls whether the sheet is collapsed or
            // expanded.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The seen flag is written each time the view is created, not when the user closes the
        // sheet.
        AppPreferences(requireContext()).setCreditIntro(true)

        val shouldShowFees = AppPreferences(requireContext()).isCreditFeesEnabled()

        // The three fees views are hidden together, while feesValueTv is still given the interest
        // rate further down.
        if (shouldShowFees.not()) {
            binding.feesIv.setGone()
            binding.feesValueTv.setGone()
            binding.feesTitleTv.setGone()
        }

        // Paint the title with a colour gradient across its text width
        binding.titleTv.setTextColor(resources.getColor(ColorRes2.gradient_start))
        // The shader runs from x=0 to the measured width of the title string and from y=0 to the
        // text size, so the text blends from gradient_start to gradient_end. CLAMP holds the end
        // colours beyond that range, for example when the view is wider than the text.
        val width = binding.titleTv.paint.measureText(getString(ResourceIdTable.credit_intro_title))
        val textShader: Shader = LinearGradient(
            0f, 0f, width, binding.titleTv.textSize,
            resources.getColor(ColorRes2.gradient_start),
            resources.getColor(ColorRes2.gradient_end),
            Shader.TileMode.CLAMP
        )
        binding.titleTv.paint.shader = textShader

        binding.creditLimitValueTv.text = creditLimit
        binding.paymentTimeValueTv.text = paymentTimeRange
        binding.feesValueTv.text = interestRate

        binding.closeBtn.setOnClickListener {
            dismiss()
        }
    }
}
