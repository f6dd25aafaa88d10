package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.MessageResponse

@Keep
class SuggestBalanceResponseError(
    @SerializedName("extraData")
    val extraData: String = ""
) : MessageResponse() {
    /**
     * Null when extraData is empty or not numeric, e.g. "12.5" gives 12.5.
     */
    fun getSuggestedAmount(): Double? {
        return extraData.toDoubleOrNull()
    }

    // Falls back to a single item when extraData is not a whole number
    fun getSuggestedCount(): Int {
        // For example "3" gives 3, while "2.5" or "" gives 1.
        return extraData.toIntOrNull() ?: 1
    }
}
