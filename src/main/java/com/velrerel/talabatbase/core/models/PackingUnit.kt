/*
 * Holds one packing unit of a product, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them, since a Parcel has no field names. Each nullable value is written as
 * an int flag (1 present, 0 null), followed by the value only when it is present. Nested objects
 * write their own fields inline and are read back through their CREATORs at the same position in
 * the stream.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.responses.Seller

/**
 * Several keys have alternates: name/name_ar, item_price/price, original_price/originalPrice and
 * discounts_tiers/pricing_tier, so either spelling fills the same property. The
 * country_based_sub_unit_* fields and the child_unit_* fields are stored separately.
 */
@Keep
@StabilityInferred(parameters = 0)
data class PackingUnit(
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName(value = "name", alternate = ["name_ar"])
    var name: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("stock")
    var stock: Stock? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("sales_price")
    var salesPrice: Double = 0.0,
    @SerializedName("item_price", alternate = ["price"])
    var itemPrice: Double? = null,
    @SerializedName("old_price")
    var itemOldPrice: Double? = null,
    @SerializedName("purchased_items")
    var purchasedItemCount: Int = 0,
    @SerializedName("maximum_sales_order")
    var maximumAvailableQuantity: Int = 0,
    @SerializedName(value = "original_price", alternate = ["originalPrice"])
    var originalPrice: Double? = null,
    @SerializedName("country_based_sub_unit_name")
    var childUnitName: String? = null,
    @SerializedName("country_based_sub_unit_count")
    var childUnitCount: Int? = 0,
    @SerializedName("country_based_sub_unit_price")
    var childUnitPrice: Double? = 0.0,
    @SerializedName("child_unit_name")
    var actualChildUnitName: String? = null,
    @SerializedName("child_unit_count")
    var actualChildUnitCount: Int? = 0,
    @SerializedName("tag")
    var tag: Tag? = null,
    @SerializedName("tags")
    var tags: List<Tag>? = null,
    @SerializedName("upcoming_price_at")
    var upcomingPriceAt: String? = null,
    @SerializedName("discounts_tiers", alternate = ["pricing_tier"])
    var discountsTiers: ArrayList<DiscountTier> = arrayListOf(),
    @SerializedName("velrerel")
    var velrerelSeller: VelrerelSeller? = null,
    @SerializedName("sellers")
    var sellers: List<Seller>? = null,
    @SerializedName("is_default")
    val isDefault: Boolean? = null,

    var isEditNewAdded: Boolean = false,

) : Parcelable {

    // Falls back to the single tag when the tag list is missing or empty
    val displayedTags: List<Tag>
        get() = tags.orEmpty().ifEmpty {
            // For example, tags = null and tag = T gives [T]. An empty tags list with tag = null
            // gives an empty list.
            listOfNotNull(tag)
        }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PackingUnit> = object : Parcelable.Creator<PackingUnit> {
            override fun createFromParcel(source: Parcel): PackingUnit = PackingUnit(source)
            // Returns an array filled with nulls; the platform fills the slots itself.
            override fun newArray(size: Int): Array<PackingUnit?> = arrayOfNulls(size)
        }
    }

    // Each presence flag is read before its value, so a 0 flag consumes nothing more. For example,
    // id written as 1,42 reads back as 42, while 0 reads back as null. This is why an id of 0
    // survives a round trip as 0 rather than becoming null.
    private constructor(
        source: Parcel
    ) : this(
        source.readInt().let { if (it == 0) null else source.readInt() }, // id
        source.readString(), // name
        source.readString(), // createdAt
        source.readString(), // updatedAt
        source.readInt()
            .let { _stock -> if (_stock == 0) null else Stock.CREATOR.createFromParcel(source) }, // nullable stock
        source.readString(), // description
        source.readDouble(), // salesPrice
        source.readInt()
            .let { if (it == 0) null else source.readDouble() }, // itemPrice
        source.readInt()
            .let { if (it == 0) null else source.readDouble() }, // itemOldPrice
        source.readInt(), // purchasedItemCount
        source.readInt(), // maximumAvailableQuantity
        source.readInt()
            .let { if (it == 0) null else source.readDouble() }, // originalPrice
        source.readString(), // childUnitName
        source.readInt()
            .let { if (it == 0) null else source.readInt() }, // childUnitCount
        source.readInt()
            .let { if (it == 0) null else source.readDouble() }, // childUnitPrice
        source.readString(), // actualChildUnitName
        source.readInt()
            .let { if (it == 0) null else source.readInt() }, // actualChildUnitCount
        source.readInt()
            .let { if (it == 0) null else Tag.CREATOR.createFromParcel(source) }, // nullable tag
        source.readInt().let {
            // The tags block is a flag, then a count, then each Tag in turn. An empty list is
            // written as 1,0, so it comes back as an empty list and not as null.
            if (it == 0) null else arrayListOf<Tag>().also { list ->
                val size = source.readInt()
                repeat(size) {
                    list.add(Tag.CREATOR.createFromParcel(source))
                }
            }
        },
        source.readString(), // upcomingPriceAt
        arrayListOf<DiscountTier>().also { list ->
            val size = source.readInt()
            // discountsTiers is non-null, so it has no presence flag. Only the size comes first,
            // and a size of 0 yields an empty list.
            repeat(size) {
                list.add(DiscountTier.CREATOR.createFromParcel(source))
            }
        }, // discountsTiers
        source.readInt()
            .let { if (it == 0) null else VelrerelSeller.CREATOR.createFromParcel(source) }, // VelrerelSeller
        source.readInt().let {
            // Sellers are always rebuilt as an ArrayList, whatever List type was written.
            if (it == 0) null else arrayListOf<Seller>().also { list ->
                val size = source.readInt()
                repeat(size) {
                    list.add(Seller.CREATOR.createFromParcel(source))
                }
            }
        },
        source.readInt().let { if (it == 0) null else source.readInt() != 0 }, // isDefault nullable
        source.readInt() != 0, // isEditNewAdded

        )

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // Any field added to the class must be written here and read in the constructor at the same
    // position, or every later field will be read from the wrong bytes.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(if (id != null) 1 else 0) // Handle nullable id
        id?.let { dest.writeInt(it) } // Write id if not null
        dest.writeString(name)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeInt(if (stock != null) 1 else 0) // Handle nullable stock
        // Stock appends its fields right after the flag, so the reader must call Stock.CREATOR at
        // exactly this point.
        stock?.writeToParcel(dest, flags) // Write stock fields if not null
        dest.writeString(description)
        dest.writeDouble(salesPrice)
        dest.writeInt(if (itemPrice != null) 1 else 0) // Handle nullable itemPrice
        itemPrice?.let { dest.writeDouble(it) } // Write itemPrice if not null
        dest.writeInt(if (itemOldPrice != null) 1 else 0) // Handle nullable itemOldPrice
        itemOldPrice?.let { dest.writeDouble(it) } // Write itemOldPrice if not null
        dest.writeInt(purchasedItemCount)
        dest.writeInt(maximumAvailableQuantity)
        dest.writeInt(if (originalPrice != null) 1 else 0)
        originalPrice?.let { dest.writeDouble(it) } // Write originalPrice if not null
        dest.writeString(childUnitName)
        dest.writeInt(if (childUnitCount != null) 1 else 0) // Handle nullable childUnitCount
        childUnitCount?.let { dest.writeInt(it) } // Write childUnitCount if not null
        dest.writeInt(if (childUnitPrice != null) 1 else 0) // Handle nullable childUnitPrice
        childUnitPrice?.let { dest.writeDouble(it) } // Write childUnitPrice if not null
        dest.writeString(actualChildUnitName)
        dest.writeInt(if (actualChildUnitCount != null) 1 else 0) // Handle nullable actualChildUnitCount
        actualChildUnitCount?.let { dest.writeInt(it) } // Write actualChildUnitCount if not null
        dest.writeInt(if (tag != null) 1 else 0) // Handle nullable tag
        tag?.writeToParcel(dest, flags) // Write tag fields if not null
        dest.writeInt(if (tags != null) 1 else 0) // Handle nullable tags
        tags?.let {
            dest.writeInt(it.size)
            // Each Tag writes its own fields one after another, and the constructor reads exactly
            // the number given by the size written above.
            it.forEach { it.writeToParcel(dest, flags) }
        } // Write tags if not null
        dest.writeString(upcomingPriceAt) // Write upcomingPriceAt
        // A size is always written here, even for an empty list, to match the unconditional read
        // in the constructor.
        dest.writeInt(discountsTiers.size) // Write size of list
        discountsTiers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (velrerelSeller != null) 1 else 0)
        velrerelSeller?.writeToParcel(dest, flags)
        dest.writeInt(if (sellers != null) 1 else 0)
        sellers?.let {
            dest.writeInt(it.size)
            it.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (isDefault != null) 1 else 0)
        // isDefault takes two ints when present, so false is written as 1,0 and true as 1,1. Null
        // is written as a single 0.
        isDefault?.let { dest.writeInt(if (it) 1 else 0) }
        // This last value is written as a plain 1 or 0 with no presence flag, matching the
        // non-null Boolean read at the end of the constructor.
        dest.writeInt(if (isEditNewAdded) 1 else 0)
    }
}
