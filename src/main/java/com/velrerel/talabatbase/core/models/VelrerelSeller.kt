/*
 * Holds seller data (prices, order limits, delivery times, tags and discount tiers), with every
 * field nullable so that missing JSON keys stay null under Gson. writeToParcel writes the fields
 * in a fixed order and puts a 1 or 0 marker before each nullable number or list.
 * VelrerelSellerCreator reads the fields back in exactly that order, so the writer and the creator
 * must always be changed together.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class VelrerelSeller(

    @SerializedName("original_price") var originalPrice: Double? = null,

    @SerializedName("price") var price: Double? = null,

    @SerializedName("min_ticket_size") var minTicketSize: Double? = null,

    @SerializedName("sla") var sla: Int? = null,

    @SerializedName("maximum_sales_order") var maximumSalesOrder: Int? = null,

    @SerializedName("upcoming_price_at") var upcomingPriceAt: String? = null,

    @SerializedName("tags") val tags: List<Tag>? = null,

    @SerializedName("discounts_tiers") val discountsTiers: ArrayList<DiscountTier>? = null,

    @SerializedName("rank") val rank: Double? = null,

    @SerializedName("name") val name: String? = null,

    @SerializedName("logo") val logo: String? = null,

    @SerializedName("delivery_sla_min") val deliverySlaMin: Int? = null,

    @SerializedName("delivery_sla_max") val deliverySlaMax: Int? = null,

    ) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each nullable number is written as a presence marker: a null value writes only 0,
            // and a present value writes 1 and then the value. For example, a price of 12.5 writes
            // 1 then 12.5.
            if (originalPrice == null)
                writeInt(0)
            else {
                writeInt(1)
                writeDouble(originalPrice!!)
            }

            if (price == null)
                writeInt(0)
            else {
                writeInt(1)
                writeDouble(price!!)
            }

            if (minTicketSize == null)
                writeInt(0)
            else {
                writeInt(1)
                writeDouble(minTicketSize!!)
            }

            // Int fields follow the same marker scheme but write the value with writeInt, so the
            // matching read must use readInt, not readDouble.
            if (sla == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(sla!!)
            }

            if (maximumSalesOrder == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(maximumSalesOrder!!)
            }

            // Strings need no marker, because writeString accepts null and readString returns it.
            writeString(upcomingPriceAt)

            // Lists write a marker, then the count, then each element through its own
            // writeToParcel. Two tags write 1, 2, tag one, tag two. A null list writes just 0, and
            // an empty list writes 1, 0.
            if (tags != null) {
                dest.writeInt(1)
                dest.writeInt(tags.size)
                tags.forEach {
                    it.writeToParcel(dest, flags)
                }
            } else
                dest.writeInt(0)

            if (discountsTiers != null) {
                dest.writeInt(1)
                dest.writeInt(discountsTiers.size)
                discountsTiers.forEach {
                    it.writeToParcel(dest, flags)
                }
            } else
                dest.writeInt(0)

            if (rank == null)
                writeInt(0)
            else {
                writeInt(1)
                writeDouble(rank!!)
            }

            writeString(name)
            writeString(logo)

            if (deliverySlaMin == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(deliverySlaMin!!)
            }

            if (deliverySlaMax == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(deliverySlaMax!!)
            }
        }
    }


    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VelrerelSeller> = VelrerelSellerCreator()
    }

    class VelrerelSellerCreator : Parcelable.Creator<VelrerelSeller> {
        /**
         * Kotlin evaluates these named arguments in the order they are written, and that order
         * matches writeToParcel. Moving one argument or one field write shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel) = VelrerelSeller(

            originalPrice = if (parcel.readInt() == 0)  null else parcel.readDouble(),
            price = if (parcel.readInt() == 0)  null else parcel.readDouble(),
            minTicketSize = if (parcel.readInt() == 0)  null else parcel.readDouble(),
            sla = if (parcel.readInt() == 0)  null else parcel.readInt(),
            maximumSalesOrder = if (parcel.readInt() == 0)  null else parcel.readInt(),
            upcomingPriceAt = parcel.readString(),
            tags = if (parcel.readInt() == 0) null else mutableListOf<Tag>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(Tag.CREATOR.createFromParcel(parcel))
                }
            },
            discountsTiers = if (parcel.readInt() == 0) null else arrayListOf<DiscountTier>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    this.add(DiscountTier.CREATOR.createFromParcel(parcel))
                }
            },
            rank = if (parcel.readInt() == 0)  null else parcel.readDouble(),
            name = parcel.readString(),
            logo = parcel.readString(),
            deliverySlaMin = if (parcel.readInt() == 0)  null else parcel.readInt(),
            deliverySlaMax = if (parcel.readInt() == 0)  null else parcel.readInt(),
        )

        /**
         * Returns an array of the requested size holding only nulls.
         */
        override fun newArray(size: Int) = arrayOfNulls<VelrerelSeller>(size)
    }
}
