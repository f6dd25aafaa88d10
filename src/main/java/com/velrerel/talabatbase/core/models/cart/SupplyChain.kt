/*
 * Models one supply chain entry of a cart as read by Gson. It also holds client-side fields for
 * its footer, cart products and seller status, and moves itself into and out of an Android Parcel.
 * The check methods read mainly from the footer and the cart product list. The minimum-ticket
 * check feeds both validity results, which differ in whether they add the maximum-ticket check or
 * the distinct-product minimum. writeToParcel and CREATOR.createFromParcel share one field order
 * and one presence-flag scheme, so a change to either side must be made to both.
 */
package com.velrerel.talabatbase.core.models.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.settings3.ParcelableOption
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.core.models.responses.SellerStatus

/**
 * The last three properties have no SerializedName, so Gson matches them by their own names;
 * marketPlaceSeller has no default and must always be passed to the constructor.
 */
@Keep
@StabilityInferred(parameters = 0)
data class SupplyChain(
    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("name")
    val nameAr: String? = "",

    @SerializedName("min_ticket_size")
    val minTicketSize: Double = 0.0,

    @SerializedName("original_min_ticket_size")
    val originalminTicketSize: Double = 0.0,

    @SerializedName("image")
    val image: String? = "",

    @SerializedName("products")
    val productsId: ArrayList<Int>? = ArrayList(),

    @SerializedName("dynamic_bundles")
    val elreTo: ArrayList<Int>? = ArrayList(),

    @SerializedName("is_matching_ticket_size_rule")
    val isMatchingTicketSizeRule: Boolean? = false,

    @SerializedName("sellerInfo")
    val marketPlaceSeller: Seller?,

    @SerializedName("max_ticket_size_percentage")
    val maxTicketSizePercentage: Double? = 0.0,

    var supplyChainFooter: SupplyChainFooter? = SupplyChainFooter(),

    var cartProducts: ArrayList<CartProduct>? = ArrayList(),

    var sellerStatus: SellerStatus? = null,

    ) : Parcelable {

    /**
     * Counts distinct ids among products that are not out of stock, so ids 5, 5 and 7 with 7 out
     * of stock give a count of 1, which fails a footer minimum of 2. A null product list gives
     * false even when the minimum is 0, while a null footer makes the minimum 0.
     */
    private fun isMinQuantityPerOrderAchieved(): Boolean {
        val minQuantityPerOrder = supplyChainFooter?.minQuantityPerOrder ?: 0
        val uniqueNotOutOfStockProductCount =
            cartProducts?.filter { it.isOutOfStock.not() }?.distinctBy { it.id }?.size
        return uniqueNotOutOfStockProductCount != null && uniqueNotOutOfStockProductCount >= minQuantityPerOrder
    }

    /**
     * Sums quantities over all entries, out-of-stock ones included, so two entries with quantities
     * 2 and 3 give 5; a null list gives 0.
     */
    fun getTotalProductCount(): Int {
        return cartProducts?.sumOf { it.quantity } ?: 0
    }

    /**
     * Counts list entries rather than distinct ids, so two entries sharing an id count as 2.
     */
    fun getUniqueProductCount(): Int {
        return cartProducts?.size ?: 0
    }

    /**
     * A null percentage and a zero percentage both mean no maximum applies.
     */
    fun hasMaxTicketSize(): Boolean {
        return maxTicketSizePercentage != null && maxTicketSizePercentage != 0.0
    }

    /**
     * When a maximum applies, any warning type other than OptionD (no warning) counts as an error,
     * and that includes a null footer.
     */
    fun hasMaxTicketSizeError(): Boolean {
        if (hasMaxTicketSize()) {
            return supplyChainFooter?.maxTicketSizeWarningType != ParcelableOption.OptionD
        }
        return false
    }

    /**
     * Compares the footer's own total and minimum, not the minTicketSize property. A total of 40
     * against a minimum of 50 returns true, and a null footer gives 0 < 0, so no error.
     */
    fun hasMinTicketSizeError(): Boolean {
        val totalPrice = supplyChainFooter?.totalPrice ?: 0.0
        val minTicketSize = supplyChainFooter?.minTicketSize ?: 0.0
        return totalPrice < minTicketSize
    }

    /**
     * True only when the footer total reaches its minimum and no maximum-ticket warning applies.
     */
    fun isValidForVelrerel(): Boolean {
        return !hasMinTicketSizeError() && !hasMaxTicketSizeError()
    }

    /**
     * Swaps the maximum check for the distinct in-stock product minimum, so it can be false while
     * isValidForVelrerel is true.
     */
    fun isValidForSeller(): Boolean {
        return !hasMinTicketSizeError() && isMinQuantityPerOrderAchieved()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable value except the two strings is preceded by an int flag, 0 for null and 1 for
     * present, because writeString carries null itself. Lists write their size and then each
     * element, so the reader must consume the flag, the size and then that many elements.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(nameAr)
            writeDouble(minTicketSize)
            writeDouble(originalminTicketSize)
            writeString(image)
            if (productsId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(productsId.size) // Write the size of the list
                productsId.forEach {
                    writeInt(it)
                }
            }
            if (elreTo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(elreTo.size) // Write the size of the list
                elreTo.forEach {
                    writeInt(it)
                }
            }

            if (isMatchingTicketSizeRule == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Boolean travels as a second int, 1 for true and 0 for false.
                writeInt(if (isMatchingTicketSizeRule) 1 else 0)
            }
            if (marketPlaceSeller == null) {
                writeInt(0)
            } else {
                writeInt(1)
                marketPlaceSeller.writeToParcel(this, flags)
            }
            if (maxTicketSizePercentage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(maxTicketSizePercentage)
            }
            if (supplyChainFooter == null) {
                writeInt(0)
            } else {
                writeInt(1)
                supplyChainFooter?.writeToParcel(this, flags)
            }

            if (cartProducts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // cartProducts is a var, so Kotlin cannot smart-cast it after the null check, and
                // the safe calls remain inside this branch.
                writeInt(cartProducts?.size ?: 0) // Write the size of the list
                cartProducts?.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (sellerStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                sellerStatus?.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SupplyChain> {
        /**
         * Reads every value in exactly the order writeToParcel wrote it, consuming each flag
         * first; reading one step out of order shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): SupplyChain {

            val id = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val nameAr = parcel.readString()
            val minTicketSize = parcel.readDouble()
            val originalFinTicketSize = parcel.readDouble()
            val image = parcel.readString()
            val productsId: ArrayList<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt() // Read the size of the list
                // The size read from the parcel sets both the initial capacity and the number of
                // ints read.
                ArrayList<Int>(size).apply {
                    repeat(size) { add(parcel.readInt()) }
                }
            }
            val elreTo: ArrayList<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt() // Read the size of the list
                ArrayList<Int>(size).apply {
                    repeat(size) { add(parcel.readInt()) }
                }
            }
            val isMatchingTicketSizeRule: Boolean? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val marketPlaceSeller: Seller? = if (parcel.readInt() == 0) {
                null
            } else {
                Seller.CREATOR.createFromParcel(parcel)
            }
            val maxTicketSizePercentage: Double? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }
            val supplyChainFooter: SupplyChainFooter? = if (parcel.readInt() == 0) {
                null
            } else {
                SupplyChainFooter.CREATOR.createFromParcel(parcel)
            }
            val cartProducts: ArrayList<CartProduct>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt() // Read the size of the list
                ArrayList<CartProduct>(size).apply {
                    for (i in 0 until size) add(CartProduct.CREATOR.createFromParcel(parcel))
                }
            }
            val sellerStatus: SellerStatus? = if (parcel.readInt() == 0) {
                null
            } else {
                SellerStatus.CREATOR.createFromParcel(parcel)
            }

            // Arguments are positional, so they must follow the constructor's declaration order.
            return SupplyChain(
                id,
                nameAr,
                minTicketSize,
                originalFinTicketSize,
                image,
                productsId,
                elreTo,
                isMatchingTicketSizeRule,
                marketPlaceSeller,
                maxTicketSizePercentage,
                supplyChainFooter,
                cartProducts,
                sellerStatus
            )
        }

        override fun newArray(size: Int): Array<SupplyChain?> {
            return arrayOfNulls(size)
        }
    }
}
