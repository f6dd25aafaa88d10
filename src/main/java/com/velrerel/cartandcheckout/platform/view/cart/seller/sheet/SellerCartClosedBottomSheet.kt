/*
 * Shows a bottom sheet telling the user a seller is closed, with Compose content built from the
 * navigation argument. The composable gets three callbacks. Dismiss closes the sheet. The cart
 * summary callback pops back to the summary, or navigates to it, through the parent fragment's nav
 * controller. Notify-me logs an analytics event, dismisses the sheet and posts the seller id as a
 * fragment result under "request_notify".
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.cart.isInBackStack
import com.velrerel.cartandcheckout.databinding.SellerCartClosedBottomSheetBinding

import navigation.NavIds

import sellerclosed.SellerClosedSheet

import theme.Styles

class SellerCartClosedBottomSheet : BaseBottomSheetDialog() {

    private lateinit var binding: SellerCartClosedBottomSheetBinding
    private val args: SellerCartClosedBottomSheetArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet dialog theme here because setStyle only takes effect if called
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, Styles.bottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets a tap outside the sheet cancel it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SellerCartClosedBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so the
            // composable does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SellerClosedSheet(
                    sellerClosed = args.sellerClosed,
                    onDismiss = {
                        dismiss()
                    },
                    onNavigateToCartSummary = ::handleNavigationToCartSummary,
                    onNotifyMe = ::onNotifyMeClicked
                )
            }
        }
    }

    // Pops back to the cart summary when it is already in the back stack, otherwise navigates to it.
    private fun handleNavigationToCartSummary() {
        if (isInBackStack(NavIds.cartSummary)) {
            // Passing false keeps the cart summary entry on the stack and removes only the entries
            // above it.
            NavHostFragment.findNavController(requireParentFragment()).popBackStack(NavIds.cartSummary, false)
        } else {
            safeNavigate(
                NavHostFragment.findNavController(requireParentFragment()),
                CartSheetDirections.createDirections()
            )
        }
    }

    private fun onNotifyMeClicked() {
        val sellerClosed = args.sellerClosed
        val params = bundleOf(
            "seller_id" to sellerClosed.sellerId,
            "seller_name" to sellerClosed.sellerName,
            "source" to "checkout"
        )
        logEvent("Closed_seller_reminder", params)
        dismiss()
        // Any listener registered under "request_notify" receives the seller id as an Int after
        // the sheet is dismissed.
        setFragmentResult(
            "request_notify",
            bundleOf("request_notify" to sellerClosed.sellerId)
        )
    }

    companion object
}
