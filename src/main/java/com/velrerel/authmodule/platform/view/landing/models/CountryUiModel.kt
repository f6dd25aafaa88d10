/*
 * Carries one country's display data, per-language currency labels and service base URLs between
 * Android components as a Parcelable. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them. Nullable Int and Boolean fields go out as a presence flag followed by
 * the value. CREATOR is what Android calls to rebuild instances.
 */
package com.velrerel.authmodule.platform.view.landing.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CountryUiModel(
    var identifier: String? = null,
    var imageUrl: String? = null,
    var name: String? = null,
    var currencyAr: String? = null,
    var currencyFr: String? = null,
    var currencyEn: String? = null,
    var backendBaseUrl: String? = null,
    var appsMainSystemBaseUrl: String? = null,
    var offerEngineBaseUrl: String? = null,
    var kycBaseUrl: String? = null,
    var catalogBaseUrl: String?,
    var marketPlaceBaseUrl: String?,
    var loyaltyBaseUrl: String? = null,
    var profileBaseUrl: String? = null,
    var ssoBaseUrl: String? = null,
    val maxPhoneNumberDigits : Int? = 11,
    var selected: Boolean = false,
    var enableMarketTypeSelection : Boolean? = null,
    val countryCode : String? = null
) : Parcelable {

    /**
     * Fifteen strings come first, then the flagged and plain ints. Adding, removing or reordering
     * a field here without the same change in writeToParcel shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            // A flag of 0 means the value was null, so no second int follows. Any other flag means
            // the next int is the digit count.
            0 -> null
            else -> parcel.readInt()
        },
        parcel.readInt() != 0,
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()!=0
        },
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeString(currencyAr)
        parcel.writeString(currencyFr)
        parcel.writeString(currencyEn)
        parcel.writeString(backendBaseUrl)
        parcel.writeString(appsMainSystemBaseUrl)
        parcel.writeString(offerEngineBaseUrl)
        parcel.writeString(kycBaseUrl)
        parcel.writeString(catalogBaseUrl)
        parcel.writeString(marketPlaceBaseUrl)
        parcel.writeString(loyaltyBaseUrl)
        parcel.writeString(profileBaseUrl)
        parcel.writeString(ssoBaseUrl)
        // For example, 11 is written as 1 then 11, while null is written as a single 0.
        when (maxPhoneNumberDigits) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(maxPhoneNumberDigits)
            }
        }
        // selected cannot be null, so it is a single 1 or 0 with no presence flag.
        parcel.writeInt(if (selected) 1 else 0)
        // true is written as 1,1, false as 1,0 and null as 0 alone.
        when (enableMarketTypeSelection) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (enableMarketTypeSelection == true) 1 else 0)
            }
        }
        // This is the last field, matching the final readString in the constructor.
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryUiModel> {
            override fun createFromParcel(parcel: Parcel): CountryUiModel {
                return CountryUiModel(parcel)
            }

            override fun newArray(size: Int): Array<CountryUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
