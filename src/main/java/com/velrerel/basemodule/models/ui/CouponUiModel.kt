/*
 * Carries the display state of one coupon (value, currency, selection, tags, expiry, invoice rank
 * and branded details) and flattens it into a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must list fields in the same order with the same flag scheme, because a
 * Parcel holds no field names and one skipped or extra read shifts every later value. Nested
 * CouponTag and BrandedCouponDetails objects are written inline through their own writers and read
 * back through their own CREATORs.
 */
package com.velrerel.basemodule.models.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails

@Keep
data class CouponUiModel(
    val id: Int = 0,
    val title: String = "",
    val value: String = "",
    val currency: String? = null,
    val isSelected: Boolean = false,
    var tag: CouponTag? = null,
    var moreTag: CouponTag? = null,
    val isMaxValue: Boolean = false,
    val expiresInDays: Int?,
    val date: String? = null,
    val invoiceRank: Int? = null,
    val isExpired: Boolean = false,
    val isNearestExpiry: Boolean = false,
    val brandedCouponDetails: BrandedCouponDetails? = null,
    val marketType: String = "",
    val isCouponChangeAllowed: Boolean = true,
) : Parcelable {

    val isBrandedCoupon get() = brandedCouponDetails != null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 and are read back as nonzero, so any nonzero int means true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(value)
        dest.writeString(currency)
        dest.writeInt(if (isSelected) 1 else 0)

        // A nullable nested object gets a 1/0 presence flag; with a flag of 1, the tag's own
        // fields follow inline, so a title-only tag writes 1, the title, then 0, 0, 0.
        if (tag != null) {
            dest.writeInt(1)
            tag?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (moreTag != null) {
            dest.writeInt(1)
            moreTag?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (isMaxValue) 1 else 0)

        if (expiresInDays != null) {
            dest.writeInt(1)
            dest.writeInt(expiresInDays)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(date)

        if (invoiceRank != null) {
            dest.writeInt(1)
            dest.writeInt(invoiceRank)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (isExpired) 1 else 0)
        dest.writeInt(if (isNearestExpiry) 1 else 0)

        // brandedCouponDetails is a val, so a smart cast allows a direct call here, unlike the var
        // tags above, which need safe calls.
        if(brandedCouponDetails != null) {
            dest.writeInt(1)
            brandedCouponDetails.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(marketType)
        dest.writeInt(if (isCouponChangeAllowed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponUiModel> =
            object : Parcelable.Creator<CouponUiModel> {
                override fun createFromParcel(parcel: Parcel): CouponUiModel {
                    // Reads follow writeToParcel order; title, value and marketType are asserted
                    // non-null because their non-null Strings are always written.
                    return CouponUiModel(
                        id = parcel.readInt(),
                        title = parcel.readString()!!,
                        value = parcel.readString()!!,
                        currency = parcel.readString(),
                        isSelected = (parcel.readInt()) != 0,
                        tag = if (parcel.readInt() == 0) null else CouponTag.CREATOR.createFromParcel(
                            parcel
                        ),
                        moreTag = if (parcel.readInt() == 0) null else CouponTag.CREATOR.createFromParcel(
                            parcel
                        ),
                        isMaxValue = parcel.readInt() != 0,
                        expiresInDays = if (parcel.readInt() == 0) null else parcel.readInt(),
                        date = parcel.readString(),
                        invoiceRank = if (parcel.readInt() == 0) null else parcel.readInt(),
                        isExpired = parcel.readInt() != 0,
                        isNearestExpiry = parcel.readInt() != 0,
                        brandedCouponDetails = if(parcel.readInt() != 0) BrandedCouponDetails.CREATOR.createFromParcel(parcel) else null,
                        marketType = parcel.readString()!!,
                        isCouponChangeAllowed = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CouponUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
