/*
 * Holds one sales cart as parsed by Gson: ids, prices, promo and offer codes, invoices, stock and
 * validation data. Most setters are private, so values come from deserialization, and
 * promoCodeMessage is the one field outside code can set. Parcelling carries no data, so a cart
 * read back from a Parcel holds only its initial values.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
class SalesCart : Parcelable {
    @SerializedName(value = "sales_cart_id", alternate = ["id"])
    var id: Int? = null
        private set
    @SerializedName ("discount")
    var discount: Double = 0.0
        private set
    var promoCodeMessage: String? = null
    @SerializedName("total_price")
    var totalPrice: Double = 0.0
        private set
    @SerializedName("offer_code")
    var offerCode: String? = null
        private set
    @SerializedName("promo_code")
    var promoCode: String? = null
        private set
    @SerializedName("modified")
    var modified: Boolean = false
        private set
    @SerializedName("outOfStock")
    var outOfStock: OutOfStock? = null
        private set
    @SerializedName("invoice")
    var invoice: ArrayList<Invoice>? = null
        private set
    @SerializedName("products_count")
    var productsCount: String? = null
        private set
    @SerializedName("delivery_date")
    var deliveryDate: String? = null
        private set
    @SerializedName("ordering_status")
    var orderingStatus: String? = null
        private set
    var cartName: String? = null
        private set
    @SerializedName("validation_errors")
    var validationErrors: ArrayList<String>? = null
        private set

    // Only a marker is parcelled; the fields are not carried across.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalesCart> {
        override fun createFromParcel(parcel: Parcel): SalesCart {
            // Reads the marker int so the parcel position moves past it, then returns a fresh
            // instance, for example with id null and totalPrice 0.0.
            parcel.readInt()
            return SalesCart()
        }

        override fun newArray(size: Int): Array<SalesCart?> {
            return arrayOfNulls(size)
        }
    }
}
