/*
 * Holds one chosen filter and carries it through a Parcel. writeToParcel and the creator must
 * handle the fields in the same order. toCustomDate turns a chosen date filter into a request
 * value.
 */
package app.emoney.filter

import android.os.Parcel
import android.os.Parcelable
import com.velrerel.basemodule.models.emoney.request.CustomDate
import com.velrerel.basemodule.models.emoney.request.DateDuration

data class FilterUiResultDataModel(
    val filterType: FilterType,
    val groupPosition: Int = 0,
    val itemTitle: String,
    val itemId: Int,
    val dateDuration: DateDuration? = null
) : Parcelable {
    /**
     * An id of -1, the placeholder for a missing date-filter id, gives null.
     */
    fun toCustomDate() =
        if (itemId == -1) null else CustomDate(itemId, dateDuration)

    /**
     * The write order here is the read order in createFromParcel, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum's name is written and restored with valueOf, so renaming an entry breaks
        // parcels that were already written.
        parcel.writeString(filterType.name)
        parcel.writeInt(groupPosition)
        parcel.writeString(itemTitle)
        parcel.writeInt(itemId)
        parcel.writeParcelable(dateDuration, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterUiResultDataModel> {
            // A null string in the parcel makes the !! throw.
            override fun createFromParcel(parcel: Parcel) = FilterUiResultDataModel(
                FilterType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readParcelable(FilterUiResultDataModel::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<FilterUiResultDataModel?>(size)
        }
    }
}
