/*
 * Holds one parent sales order as decoded by Gson from JSON. Each constructor property is bound to
 * its JSON key by @SerializedName instead of its Kotlin name, so is_canceled fills isCancelled and
 * status fills orderStatus. The order nests its shipments as Order items and its invoices as
 * Invoice items.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParentSalesOrder(
    @SerializedName("id") val id: Int,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("shipments") val shipments: List<Order>,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("delivery_date") val deliveryDate: String,
    @SerializedName("total_price") val totalPrice: Double? = 0.0,
    @SerializedName("is_canceled") val isCancelled: Boolean,
    @SerializedName("shipments_count") val shipmentsCount: Int,
    @SerializedName("delivered_count") val deliveredCount: Int,
    @SerializedName("status") val orderStatus: Status,
    @SerializedName("order_description") val orderDescription: String,
    @SerializedName("order_status_code") val orderStatusCode: Int,
    @SerializedName("can_cancel") val canCancel: Boolean,
    @SerializedName("can_edit") val canEdit: Boolean,
    @SerializedName("can_add_products") val canAddProducts: Boolean = false,
    @SerializedName("products_sla_changed_message") var productsSLAMessage: String,
    @SerializedName("invoice") val invoice: List<Invoice>,
    @SerializedName("is_credit") var is_credit: Boolean = false,
    @SerializedName("showChangePaymentToCreditButton") val showChangePaymentToCreditButton: Boolean
)
