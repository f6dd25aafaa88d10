/*
 * Holds an error payload that Gson fills from JSON through the SerializedName keys and that
 * travels between screens as a Parcelable.
 */
package com.velrerel.emoneymodule.platform.view.electricity.readingerror

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from renaming or removing the class, which the reflective JSON mapping
 * relies on.
 */
@Keep
@Parcelize
data class ReadingErrorDetails(
    @SerializedName("message")
    val message: String?,
    @SerializedName("details")
    val detailsMessage: String?,
    @SerializedName("isFail")
    val isFail: Boolean?,
    @SerializedName("action")
    private val action: String?,
    // Excluded from JSON, but still written to the parcel
    @Transient
    val isClientSide: Boolean = false,
    @SerializedName("errorCode")
    val errorCode: Int? = null,
) : Parcelable, BaseModel {
    /**
     * Recomputed on each access from the private raw action, so null or unrecognised text reads as
     * OPEN_HOME_PAGE.
     */
    val actionType: ErrorActionType2 get() = ErrorActionType2.fromValue(action)
}
