/*
 * Models a seller product with its packing units, counts its distinct out-of-stock and in-stock
 * sellers across all units, and parcels itself. Each count merges the units' sellers lists,
 * deduplicated by id, and adds one for the optional velrerelSeller. For parcelling, the three ids
 * and two strings go first, then the unit count, then each unit through SellerPackingUnitUiModel's
 * own writer and CREATOR.
 */
package com.velrerel.marketplace.platform.view.core.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SellerProductUiModel(
    val productId: Int = 0,
    val categoryId: Int = 0,
    val brandId: Int = 0,
    val productName: String = "",
    val productImage: String = "",
    val packingUnits: List<SellerPackingUnitUiModel> = emptyList()
) : Parcelable {
    /**
     * A seller listed under several packing units is counted once, by id. velrerelSeller is not in
     * sellers and is counted separately.
     */
    private fun countUniqueSellersWithOutOfStock(): Int =
        packingUnits
    .flatMap { it.sellers }
    .filter { it.isSellerPackingUnitOutOfStock }
    .distinctBy { it.id }
    .size

    /**
     * The stock flag belongs to each unit's seller entry, so one seller id can be in stock in one
     * unit and out in another, and it is then counted in both totals.
     */
    private fun getUniqueSellersWithoutOutOfStock(): List<PeltaVoModel> =
        packingUnits
            .flatMap { it.sellers }
            .filter { !it.isSellerPackingUnitOutOfStock }
            .distinctBy { it.id }
    /**
     * Units whose velrerelSeller is null are dropped by mapNotNull before the check.
     */
    private fun hasVelrerelSellerWithOutOfStock(): Boolean =
        packingUnits
            .mapNotNull { it.velrerelSeller }
            .any { it.isSellerPackingUnitOutOfStock }

    /**
     * This and hasVelrerelSellerWithOutOfStock can both be true at once, so velrerelSeller can add
     * 1 to both counts.
     */
    private fun hasVelrerelSellerWithoutOutOfStock(): Boolean =
        packingUnits
            .mapNotNull { it.velrerelSeller }
            .any { !it.isSellerPackingUnitOutOfStock }

    /**
     * velrerelSeller adds at most 1, however many packing units carry it. For example, sellers 1 and
     * 2 out of stock plus any out-of-stock velrerelSeller gives 3.
     */
    fun countSellersWithOutOfStock() : Int = countUniqueSellersWithOutOfStock() +
            (if (hasVelrerelSellerWithOutOfStock()) 1 else 0)

    /**
     * Example: unit A has sellers 1 (in stock) and 2 (out), unit B has 1 and 3 (both in), and A's
     * velrerelSeller is in stock; distinct in-stock ids {1, 3} give 2, plus 1 gives 3.
     */
    fun countSellersWithoutOutOfStock() : Int = getUniqueSellersWithoutOutOfStock().size +
            (if (hasVelrerelSellerWithoutOutOfStock()) 1 else 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(productId)
        dest.writeInt(categoryId)
        dest.writeInt(brandId)
        dest.writeString(productName)
        dest.writeString(productImage)
        // The unit count goes first so that the creator knows how many nested units to read.
        dest.writeInt(packingUnits.size)
        for (unit in packingUnits) {
            unit.writeToParcel(dest, flags)
        }
    }

    class SellerProductUiModelCreator : Parcelable.Creator<SellerProductUiModel> {
        override fun createFromParcel(parcel: Parcel): SellerProductUiModel {
            val productId = parcel.readInt()
            val categoryId = parcel.readInt()
            val brandId = parcel.readInt()
            val productName = parcel.readString()
            val productImage = parcel.readString()
            val size = parcel.readInt()
            val units: MutableList<SellerPackingUnitUiModel> = ArrayList(size)
            for (i in 0 until size) {
                // Each unit's CREATOR reads exactly that unit's fields, leaving the parcel
                // positioned at the start of the next unit.
                units.add(SellerPackingUnitUiModel.CREATOR.createFromParcel(parcel))
            }
            // productName and productImage are written from non-null values, so the !! holds for
            // parcels made by writeToParcel.
            return SellerProductUiModel(
                productId = productId,
                categoryId = categoryId,
                brandId = brandId,
                productName = productName!!,
                productImage = productImage!!,
                packingUnits = units,
            )
        }

        override fun newArray(size: Int): Array<SellerProductUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SellerProductUiModel> = SellerProductUiModelCreator()
    }
}
