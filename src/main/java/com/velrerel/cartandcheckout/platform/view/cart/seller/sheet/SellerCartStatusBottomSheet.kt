/*
 * Shows a seller's cart status in a bottom sheet drawn by a Compose component, with the status
 * read from navigation arguments. The Compose sheet gets three callbacks: a plain dismiss, a move
 * to all carts, and a request to be notified. Analytics events fire when the view is created and
 * on the cart and notify actions, and each event name depends on whether the status is closed or
 * busy. The notify action closes the sheet and hands the status type back to the caller as a
 * fragment result. Lifecycle order matters: the style is set in onCreate, the dialog is made
 * cancelable on outside touch, the binding is inflated, and only then is the Compose content
 * attached.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.res.DimenIds
import app.resources.ViewIds
import app.ui.cashin.SellerCartStatusSheet
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.cart.isInBackStack
import com.velrerel.cartandcheckout.databinding.SellerCartStatusBottomSheetBinding

class SellerCartStatusBottomSheet : BaseBottomSheetDialog() {


    // ============================= Property ==============================

    private lateinit var binding: SellerCartStatusBottomSheetBinding
    /**
     * The navArgs delegate builds this from the fragment's arguments through
     * SellerCartStatusBottomSheetArgs.fromBundle on first access, and throws if the arguments are
     * absent.
     */
    private val args: SellerCartStatusBottomSheetArgs by navArgs()

    // ============================= Functions ==============================


    private fun handleNavigationToCartSummary() {
        // The tracking event is logged before any navigation, so it is recorded even if the
        // navigation call throws.
        navigateToOtherCarts()

        // When isInBackStack reports the cart summary destination, the parent's controller pops
        // back to it with inclusive false, leaving that destination on top instead of pushing
        // another copy. requireParentFragment throws IllegalStateException if this sheet has no
        // parent fragment.
        if (isInBackStack(ViewIds.cartSummaryFragment)) {
            requireParentFragment().findNavController().
                    popBackStack(ViewIds.cartSummaryFragment, false)
        } else {
            // Otherwise the cart summary action from CartSheetDirections is navigated through
            // safeNavigate on the parent fragment's controller.
            safeNavigate(
                navController = requireParentFragment().findNavController(),
                action = CartSheetDirections.createDirections(),
            )
        }
    }

    // Tracking
    private fun navigateToOtherCarts() {
        // Closed is checked before busy, so a status reporting both logs "closed_go_other_carts".
        // A status that is neither returns early and logs nothing.
        val event = if (args.sellerStatus.isClosed()) "closed_go_other_carts" else
            if (args.sellerStatus.isBusy()) "busy_go_other_carts" else return



        logEvent(
            eventName = event,
            bundle = bundleOf(
                "seller_id" to args.sellerStatus.sellerId,
                "seller_name" to args.sellerStatus.sellerName,
            )
        )
    }

    // Tracking
    private fun notifySeller() {
        // Runs once per view creation from onViewCreated, so a recreated view logs the event
        // again. Only the seller id is attached here.
        val event = if (args.sellerStatus.isClosed()) "closed_seller" else
            if (args.sellerStatus.isBusy()) "busy_seller" else return
        logEvent(
            eventName = event,
            bundle = bundleOf(
                "seller_id" to args.sellerStatus.sellerId
            )
        )
    }

    // Tracking
    private fun notifyWhenAvailable() {
        // The event names use different letter casing for the two statuses, and the bundle also
        // carries "checkout" as the source.
        val event = if (args.sellerStatus.isClosed()) "Closed_seller_reminder" else
            if (args.sellerStatus.isBusy()) "Busy_Notify_When_Available" else return

        logEvent(
            eventName = event,
            bundle = bundleOf(
                "seller_id" to args.sellerStatus.sellerId,
                "seller_name" to args.sellerStatus.sellerName,
                "source" to "checkout"
            )
        )
    }

    /**
     * Order is log, then dismiss, then post the result. setFragmentResult goes through the parent
     * fragment manager, so a listener registered there for "request_notify" receives the seller's
     * status type.
     */
    private fun onNotifyMeClicked() {
        notifyWhenAvailable()
        dismiss()
        setFragmentResult("request_notify", bundleOf("seller_status_type" to args.sellerStatus.statusType))
    }

    private fun setOutsideTouchCancelable(dialog: Dialog) {
        // Lets a tap outside the sheet cancel it, just like the explicit dismiss callback.
        dialog.setCanceledOnTouchOutside(true)
    }


    // ============================= Setup UI ==============================

    /**
     *  0. Setting the content for the composable view ( Jetpack Compose UI )
     */
    private fun setupComposeContent() {
        // Ties the composition to the fragment's view lifecycle, so it is disposed with the view
        // rather than outliving it.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            // The sheet's buttons map to plain dismiss, cart navigation with tracking, and the
            // notify flow.
            SellerCartStatusSheet(
                sellerCartStatusUIModel = args.sellerStatus,
                dismissSheet = { dismiss() },
                moveToAllCarts = ::handleNavigationToCartSummary,
                onNotifyMeClicked = ::onNotifyMeClicked
            )
        }
    }

    // ============================= Life Cycle ==============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL. The theme must be set here because setStyle only
        // takes effect before onCreateDialog builds the dialog.
        setStyle(0, DimenIds.bottomSheetStyle)    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setOutsideTouchCancelable(dialog)
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container. setupComposeContent reads this lateinit binding, so
        // it must run only after this method, which onViewCreated guarantees.
        binding = SellerCartStatusBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
        // Logged after the content is set, so each shown sheet records its closed or busy status
        // once.
        notifySeller()
    }

    companion object

}
