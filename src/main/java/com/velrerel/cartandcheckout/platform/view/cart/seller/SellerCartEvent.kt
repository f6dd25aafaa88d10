package com.velrerel.cartandcheckout.platform.view.cart.seller

import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel

/** What a seller cart's check before checkout ends in: a validation sheet to show, or nothing to show. */
sealed class SellerCartEvent {
    data class ValidationRequested(val validation: SellerValidationUIModel) : SellerCartEvent()

    object Dismissed : SellerCartEvent()
}
