/*
 * Gson picks a section kind by matching the JSON value to a constant's SerializedName string, so
 * "3" becomes SECTIONS. type repeats that number for use in code.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class HomeSectionType(val type: Int) {
    @SerializedName("1")PROMOTIONAL_BANNERS(1),
    @SerializedName("2")FINTECH_ENTRY_POINT(2),
    @SerializedName("3")SECTIONS(3),
    @SerializedName("4")DYNAMIC_RECOMMENDED_SKUS(4),
    @SerializedName("5")EASY_ACCESS(5),
    @SerializedName("6")RECOMMENDED_BUTTONS(6),
    @SerializedName("7")OFFERS_BANNER(7),
    @SerializedName("8")RECOMMENDED_SKUS(8),
    @SerializedName("9")SPLIT_BANNERS(9),
    @SerializedName("10")ORDER_TRACKING(10);

    companion object {

    }
}
