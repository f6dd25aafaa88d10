/*
 * Carries the server reply for created orders, and Gson fills the annotated properties. As a
 * Parcelable, its parcel form is one int: writeToParcel writes it, and the creator reads it back
 * and then returns an instance from the no-arg constructor.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class CreatedOrdersProductsResponse : Parcelable {
    @SerializedName(value = "event_info")
    var eventInfo: ArrayList<EventInfo>? = null

    @SerializedName(value = "added_price")
    var addedPrice: Double? = null

    @SerializedName("showPelneRexOnboarding")
    var showPelneRexOnboarding: Boolean = false

    @SerializedName("credit_message")
    var creditMessage: String = ""

    @SerializedName(value = "parent_sales_order_id")
    var parentSalesOrderId: Int? = null

    @SerializedName(value = "created_orders_product_ids")
    var createdOrdersProductIds: ArrayList<CreatedProduct>? = null

    @SerializedName("orders_info")
    var ordersInfo: ArrayList<OrderInfo>? = null

    @SerializedName("same_day_delivery")
    var shipmentOnSameDay: ShipmentOnSameDayEntity? = null
        /**
         * The private setter lets outside code only read this value; Gson still fills it because
         * it sets fields by reflection.
         */
        private set

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)

    }

    class CreatedOrdersProductsResponseCreator : Parcelable.Creator<CreatedOrdersProductsResponse> {
        override fun createFromParcel(parcel: Parcel): CreatedOrdersProductsResponse {
            // Consumes the single int that writeToParcel wrote, which keeps the parcel position in
            // step with the write side.
            parcel.readInt()
            return CreatedOrdersProductsResponse()
        }

        override fun newArray(size: Int): Array<CreatedOrdersProductsResponse?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by that
         * name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreatedOrdersProductsResponse> = CreatedOrdersProductsResponseCreator()

    }
}
