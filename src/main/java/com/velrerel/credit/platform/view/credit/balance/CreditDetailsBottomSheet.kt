/*
 * Shows a bottom sheet that displays four preformatted credit terms received as string arguments.
 * onCreate copies the arguments into fields, onCreateView inflates the data-bound layout, and
 * onViewCreated fills the text views, paints the title with a gradient, hides the fees row when
 * the currency configuration says to, and wires the close button. When the dialog is shown, the
 * sheet is forced open to its expanded state.
 */
package com.velrerel.credit.platform.view.credit.balance

import android.content.DialogInterface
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
import com.velrerel.credit.databinding.LayoutCreditDetailsDialogBinding
import com.velrerel.utility.makeGone
import designsystem.ColorRes
import designsystem.StringRes
import designsystem.StyleRes
import creditui.LayoutRes
import prefs.CurrencyConfig

class CreditDetailsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutCreditDetailsDialogBinding
    /**
     * Each term defaults to an empty string, so a missing argument leaves its text view blank.
     */
    private var creditLimit: String = ""
    private var paymentTimeRange: String = ""
    private var interestRate: String = ""
    private var creditMinValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleRes.BottomSheetDialogTheme)
        // Back presses and outside taps do not dismiss the sheet, so the close button's dismiss
        // call is the way out.
        isCancelable = false

        if (arguments != null) {
            // getString with a default returns an empty string when the key is absent.
            creditLimit = requireArguments().getString("creditLimit", "")
            paymentTimeRange = requireArguments().getString("paymentTimeRange", "")
            interestRate = requireArguments().getString("interestRate", "")
            creditMinValue = requireArguments().getString("creditMinValue", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, LayoutRes.layout_credit_details_dialog,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand bottom sheet when it starts
        dialog!!.setOnShowListener { dialog: DialogInterface? ->
            expandBottomSheet(
                dialog
            )
        }
        // The solid start color is set first, and the shader assigned below then controls how the
        // glyphs are filled.
        binding.creditTitleTv.setTextColor(resources.getColor(ColorRes.gradientStart))
        // The gradient runs from the top-left corner to the measured width of the title string and
        // the text size, so its colors span the text. CLAMP repeats the end colors beyond those
        // bounds.
        val textWidth = binding.creditTitleTv.paint.measureText(getString(StringRes.creditTitle))
        val textSize = binding.creditTitleTv.textSize
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            textWidth,
            textSize,
            resources.getColor(ColorRes.gradientStart),
            resources.getColor(ColorRes.gradientEnd),
            Shader.TileMode.CLAMP
        )
        binding.creditTitleTv.paint.shader = textShader

        // Values are shown exactly as received, with no formatting here.
        binding.creditLimitValueTv.text = creditLimit
        binding.paymentTimeRangeValueTv.text = paymentTimeRange
        binding.feesValueTv.text = interestRate
        binding.creditMinValueTv.text = creditMinValue

        // The fees value is still set above, but when fees should not be shown, its icon, value
        // and title are all hidden.
        if (!CurrencyConfig(requireContext()).shouldShowFees()) {
            binding.feesIv.makeGone()
            binding.feesValueTv.makeGone()
            binding.feesTitleTv.makeGone()
        }

        // Bottom sheet close click handler
        binding.closeBtn.setOnClickListener { dismiss() }
    }

    /**
     * The dialog is cast to the BottomSheetDialog that BottomSheetDialogFragment creates, and its
     * Material design_bottom_sheet container supplies the BottomSheetBehavior.
     */
    private fun expandBottomSheet(dialog: DialogInterface?) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: View = bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from<View>(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED // Ensure bottom sheet starts in expanded state
    }

    companion object
}
