/*
 * Wraps a cart response parsed by Gson: a list of SalesCart objects plus totals, coupon state and
 * warnings, delivery fees, invoices and credit data. Carts arrive under "sales_carts" or
 * "shipments", and both keys land in salesCarts. Parcelling keeps none of these values, so an
 * unparcelled response holds only its initial values.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
class SalesCartResponse : Parcelable {
    @SerializedName("old_total_price")
    var oldTotalPrice: Double? = null
        private set
    @SerializedName("has_discount")
    val hasDiscount: Boolean? = false
    @SerializedName("can_order")
    val canOrder: Boolean? = true
    @SerializedName("warning")
    var couponWarning: String? = null
    @SerializedName("delivery_fees")
    var deliveryFees: DeliveryFees? = null
        private set
    @SerializedName("offer_name")
    var couponOfferName: String? = null
        private set
    @SerializedName(value = "sales_carts", alternate = ["shipments"])
    var salesCarts: ArrayList<SalesCart>? = null
    @SerializedName("coupon_id")
    var selectedCouponId: Int? = null
        private set
    @SerializedName("discount")
    var offerDiscount: Double? = null
        private set
    @SerializedName("show_discount_message")
    var showDiscountMessage: Boolean = false
        private set
    @SerializedName("warning_details")
    var couponWarningDetails: String? = null
        private set
    @SerializedName("total_price_before_coupon")
    var totalPriceBeforeCoupon: Double? = null
        private set
    @SerializedName("invoice")
    var invoice: ArrayList<Invoice>? = null
        private set
    @SerializedName("validation_errors")
    var validationErrors: ArrayList<String>? = null
        private set
    /**
     * The total arrives as a String here, while SalesCart keeps its total as a Double.
     */
    @SerializedName("total_price")
    var totalPrice: String? = null
        private set
    @SerializedName("credit_version")
    var creditResponse: CreditResponse? = null
        private set
    @SerializedName("should_show_parent_error")
    var shouldShowParentError: Boolean = false
        private set
    @SerializedName("is_coupon_change_allowed")
    var isCouponChangeAllowed: Boolean? = null
        private set

    // Only a marker is parcelled; the fields are not carried across.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalesCartResponse> {
        override fun createFromParcel(parcel: Parcel): SalesCartResponse {
            // Consumes the marker written by writeToParcel to keep the parcel position aligned,
            // then returns a default instance.
            parcel.readInt()
            return SalesCartResponse()
        }

        override fun newArray(size: Int): Array<SalesCartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
