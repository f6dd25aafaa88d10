/*
 * Shows a dialog whose body is the Compose CouponDialog, built from two navigation arguments, and
 * logs a message_displayed analytics event each time its view is created. The open-coupons
 * callback builds a deep link carrying isMarketplace and passes it to navigateToUri. The close
 * callback dismisses the dialog.
 */
package com.velrerel.homemodule.platform.view.coupon

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.homemodule.databinding.DialogCouponRedemptionStateBinding
import app.coupon.ui.CouponDialog
import resources.LayoutIds

class CouponRedemptionStateDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Read on first access from the fragment arguments through
     * CouponRedemptionStateDialogArgs.fromBundle, which throws if either argument is missing.
     */
    private val navArgs by navArgs<CouponRedemptionStateDialogArgs>()

    private fun openDiscountCoupon() {
        navigateToRefundNotification()
    }

    private fun trackMessageDisplayed() {
        logEvent(
            "message_displayed",
            bundleOf(
                "message_type" to "pop_up",
                "message_name" to "coupon_removed",
            )
        )

    }

    private fun navigateToRefundNotification() {
        "myApp://discountCouponFragment/refund_notification/${navArgs.isMarketplace}"
            .toUri().also {
                navigateToUri(
                    findNavController(), it, null
                )
            }
    }

    override fun getLayoutId() = LayoutIds.dialogCouponRedemptionState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = getBinding<DialogCouponRedemptionStateBinding>()

        binding.composeView.apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, not
            // when the fragment itself is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                CouponDialog(
                    couponAmount = navArgs.couponAmount,
                    isActive = navArgs.isMarketplace, onOpenCouponsClicked = { openDiscountCoupon() },
                    onCloseClicked = { dismiss() })
            }
        }

        // Runs on every view creation, so a recreated view logs the event again.
        trackMessageDisplayed()
    }

    override fun initViewModel() {
        setViewModel(ViewModelProvider(this).get(EmptyViewModel::class.java))
    }
}
