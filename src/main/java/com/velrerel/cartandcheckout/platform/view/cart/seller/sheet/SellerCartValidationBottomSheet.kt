/*
 * Shows a seller cart validation result in a bottom sheet drawn by Compose, with the model taken
 * from navigation arguments. Unlike the status sheet, it offers only a dismiss callback and logs
 * no events and posts no fragment results. The lifecycle sets the style, makes the dialog cancel
 * on outside touch, inflates the binding, and then attaches the Compose content.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import app.res.DimenIds
import app.ui.cashin.SellerValidationSheet
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.cartandcheckout.databinding.SellerCartValidationBottomSheetBinding

class SellerCartValidationBottomSheet : BaseBottomSheetDialog() {

    // ============================= Property ==============================

    private val args: SellerCartValidationBottomSheetArgs by navArgs()


    /**
     * Assigned in onCreateView and read in setupComposeContent. Reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SellerCartValidationBottomSheetBinding

    // ============================= Functions ==============================

    private fun setOutsideTouchCancelable(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
    }

    // ============================= Setup UI ==============================

    /**
     *  0. Setting the content for the composable view ( Jetpack Compose UI )
     */
    private fun setupComposeContent() {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so the UI is
        // rebuilt cleanly when the view is recreated.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            SellerValidationSheet(
                sellerValidationUIModel = args.sellerCartValidation,
                dismissSheet = { dismiss() }
            )
        }
    }

    // ============================= Life Cycle ==============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL, and the bottom sheet theme must be applied before
        // onCreateDialog runs.
        setStyle(0, DimenIds.bottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // An outside tap cancels the sheet, and the same happens through the Compose dismiss
        // callback.
        setOutsideTouchCancelable(dialog)
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no container. The Compose content is attached only later, in
        // onViewCreated.
        binding = SellerCartValidationBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
    }

}
