/*
 * Describes one order as Gson reads it from JSON: identity and dates, current status and status
 * history, price and fees, products and invoices, seller and review. Gson skips fields without
 * @Expose only when it is built with excludeFieldsWithoutExposeAnnotation, and in that case
 * sellerInfo and shipmentSkus stay at their defaults.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.SellerInfo

@Keep
class Order {

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("date")
    var date: String? = ""

    @Expose
    @SerializedName("date_message")
    var dateMessage = ""

    @Expose
    @SerializedName("status")
    var status: Status? = null

    @Expose
    @SerializedName("status_list")
    var statusList: ArrayList<Status>? = null

    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null

    @Expose
    @SerializedName("total_price")
    var totalPrice = 0.0

    @Expose
    @SerializedName("can_cancel")
    var canCancel = false

    @Expose
    @SerializedName("is_credit")
    var is_credit = false

    @Expose
    @SerializedName("product_images")
    var productImages: ArrayList<String>? = null

    @Expose
    @SerializedName("purchased_items_count")
    var purchasedItemsCount: Int? = null

    @Expose
    @SerializedName("delivery_fees")
    var deliveryFees: DeliveryFees? = null

    @Expose
    @SerializedName("products")
    var products: ArrayList<Product>? = null

    @Expose
    @SerializedName("invoice")
    var invoice: List<Invoice>? = null

    @SerializedName("sellerInfo")
    var sellerInfo: SellerInfo? = null

    @Expose
    @SerializedName("review")
    var ratingResponse: RatingResponse? = null

    /**
     * Has no serialized name, so Gson can match it only by the field name shipmentSkus; it starts
     * as an empty list, not null.
     */
    var shipmentSkus: ArrayList<DeliveredSku> = arrayListOf()
}
