/*
 * Describes a version-three cart response as an immutable Gson model: shipments, payment methods,
 * coupon details, cart ids, and same-day or preferred delivery options. Every property defaults to
 * null except hasDiscount, which defaults to false.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SalesCartResponseEntityV3(
    @SerializedName("shipments")
    val shipments: List<ShipmentEntity>? = null,
    @SerializedName("can_order")
    val canOrder: Boolean? = null,
    @SerializedName("show_discount_message")
    val showDiscountMessage: Boolean? = null,
    @SerializedName("payment_methods")
    val paymentMethods: List<PaymentMethodEntity>? = null,
    @SerializedName("coupon_info")
    val couponsInfo: CouponsInfoEntity? = null,
    @SerializedName("sales_carts_ids")
    val salesCartsIds: List<Int>? = null,
    @SerializedName("offer_id")
    val offerId: String? = null,
    @SerializedName("discount")
    val discount: String? = null,
    @SerializedName("show_shipments_onboarding")
    val showShipmentsOnboarding: Boolean? = null,
    @SerializedName("has_discount")
    val hasDiscount: Boolean? = false,
    @SerializedName("seller_id")
    val sellerId: Int? = null,
    @SerializedName("same_day_delivery")
    val shipmentOnSameDay: ShipmentOnSameDayEntity? = null,
    @SerializedName("preferred_delivery_date")
    val preferredDeliveryDate: PreferredDeliveryDateEntity? = null
)
