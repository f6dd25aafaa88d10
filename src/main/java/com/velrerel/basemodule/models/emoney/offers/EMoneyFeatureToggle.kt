/*
 * Decides whether the e-money feature is on for a retailer ID, using an allow-all flag and an ID
 * list read as either an include or an exclude list.
 */
package com.velrerel.basemodule.models.emoney.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.BaseModel

@Keep
class EMoneyFeatureToggle(
    @SerializedName("allowAll") val allowAll: Boolean? = false,
    @SerializedName("retailerMainSystemIds") val retailersMainSystemIds: List<Int?>?,
    @SerializedName("is_include_ids") val isIncludeIds: Boolean? = true

): BaseModel {
    fun isEMoneyFeatureEnableForRetailer(retailerMainSystemId: Int): Boolean {
        if(allowAll == true) return true
        // IDs below 1 are rejected before the list is checked, even in exclude mode.
        if(retailerMainSystemId < 1) return false
        // The result is true when exclude mode and absence from the list agree. With IDs [5, 7]
        // and include mode, 5 is enabled and 9 is not; with isIncludeIds false, 9 is enabled. A
        // null or empty list enables no one in include mode and everyone in exclude mode.
        val isRetailerNoExist = retailersMainSystemIds.isNullOrEmpty() || !retailersMainSystemIds.any { it == retailerMainSystemId}
        // isIncludeIds == false treats the list as excluded retailers, otherwise as included ones
        return !((isIncludeIds == false || isRetailerNoExist) && (isIncludeIds != false || !isRetailerNoExist))
    }
}
