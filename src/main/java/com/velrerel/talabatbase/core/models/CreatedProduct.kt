/*
 * Models one created order item, an id and a bundle flag, read from JSON by Gson. It is parcelled
 * the same way as CreatedOrdersProductsResponse: one int goes out, and a no-arg instance comes
 * back.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class CreatedProduct : Parcelable {
    @SerializedName(value = "id")
    var id: Int = 0

    /**
     * The property keeps the JSON key's snake_case name, and its false default applies whenever
     * the key is absent, since instances start from the no-arg constructor.
     */
    @SerializedName(value = "is_bundle")
    var is_bundle = false

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class CreatedProductCreator : Parcelable.Creator<CreatedProduct> {
        override fun createFromParcel(parcel: Parcel): CreatedProduct {
            parcel.readInt()
            return CreatedProduct()
        }

        override fun newArray(size: Int): Array<CreatedProduct?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatedProduct> = CreatedProductCreator()
    }
}
