/*
 * Holds one search history entry read by Gson; an absent id or keyword key leaves that field null.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchHistoryItem (

    @SerializedName("id"      ) var id      : Int?    = null,
    @SerializedName("keyword" ) var keyword : String? = null

)
