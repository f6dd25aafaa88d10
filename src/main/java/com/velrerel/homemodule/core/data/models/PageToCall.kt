/*
 * Lists the pages a button can open. Gson maps JSON values by SerializedName, and findByPageNo
 * maps plain integers in code.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class PageToCall(val pageNo: Int) {
    @SerializedName("1")OFFERS(1),
    @SerializedName("2")BUNDLES(2),
    @SerializedName("3")NEW_ARRIVALS(3),
    @SerializedName("4")TARGETS(4),
    @SerializedName("5")REORDER(5),
    @SerializedName("6")LOYALTY(6),
    @SerializedName("7")DISCOUNT_COUPONS(7);
    companion object {
        /**
         * Scans every constant in declaration order and returns the one whose pageNo matches, so 5
         * gives REORDER and any number outside 1 to 7 gives null.
         */
        fun findByPageNo(pageNo: Int): PageToCall? {
            for (callType in PageToCall.values()) {
                if (callType.pageNo == pageNo) {
                    return callType
                }
            }
            return null
        }
    }
}
