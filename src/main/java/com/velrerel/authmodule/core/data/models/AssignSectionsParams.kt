package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of the section assignment at registration: the ids of the sections the retailer sells. */
@Keep
data class AssignSectionsParams(
    @SerializedName("sections") val sections: List<Int>,
)
