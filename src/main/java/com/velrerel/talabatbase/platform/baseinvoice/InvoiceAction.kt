/*
 * Defines the actions that invoice fragments pass to the view model's dispatchRefreshAction,
 * including coupon changes, same-day delivery toggling, state reset and the digital payment
 * dialog's result.
 */
package com.velrerel.talabatbase.platform.baseinvoice

import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.basemodule.models.ui.CouponUiModel

sealed class InvoiceAction {
    data class ApplyCoupon(val couponUiModel: CouponUiModel) : InvoiceAction()
    object RemoveCoupon : InvoiceAction()
    data class ChangeSameDayDelivery(val isSameDayDeliveryEnabled: Boolean) : InvoiceAction()
    object ResetState : InvoiceAction()
    data class DigitalPayment(
        val paymentDetailsRequest: PaymentDetailsRequest,
        val paymentMethodId: String,
        val workflowId: Int,
        val isChangeWalletNumber: Boolean
    ) : InvoiceAction()
}
