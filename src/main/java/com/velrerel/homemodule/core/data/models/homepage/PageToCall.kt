/*
 * Lists the pages a dynamic button can open, with each Gson name matching its pageNo.
 */
package com.velrerel.homemodule.core.data.models.homepage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class PageToCall(val pageNo: Int) {
    @SerializedName("1") OFFERS(1),
    @SerializedName("2") BUNDLES(2),
    @SerializedName("3") NEW_ARRIVALS(3),
    @SerializedName("4") TARGETS(4),
    @SerializedName("5") REORDER(5),
    @SerializedName("6") LOYALTY(6),
    @SerializedName("7") DISCOUNT_COUPONS(7);

    companion object {
        /**
         * Scans every constant in order, so findByPageNo(5) returns REORDER, while 0 or 8 returns
         * null.
         */
        fun findByPageNo(pageNo: Int): PageToCall? =
            values().firstOrNull { it.pageNo == pageNo }
    }
}
