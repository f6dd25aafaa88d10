/*
 * Wraps the workflow type string read from the JSON key "workflowType", which defaults to empty.
 * The object is parceled as that single string.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Workflow(
    @SerializedName("workflowType")
    val type: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Workflow> {
        override fun createFromParcel(parcel: Parcel): Workflow {
            // The !! holds because writeToParcel always writes the non-null type. A parcel holding
            // null at this position would throw here.
            return Workflow(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Workflow?> {
            return arrayOfNulls(size)
        }


    }
}
