/*
 * Enumerates the home page section kinds, each carrying an integer type equal to the string Gson
 * maps to it.
 */
package com.velrerel.homemodule.core.data.models.homepage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class HomeSectionType(val type:Int){
    /**
     * Gson matches these string names, not the type field, so changing a type number alone doesn't
     * change parsing.
     */
    @SerializedName("1")
    PROMOTIONAL_BANNERS(1),
    @SerializedName("2")
    FINTECH_ENTRY_POINT(2),
    @SerializedName("3")
    SECTIONS(3),
    @SerializedName("4")
    DYNAMIC_RECOMMENDED_SKUS(4),
    @SerializedName("5")
    EASY_ACCESS(5),
    @SerializedName("6")
    RECOMMENDED_BUTTONS(6),
    @SerializedName("7")
    OFFERS_BANNER(7),
    @SerializedName("8")
    RECOMMENDED_SKUS(8),
    @SerializedName("9")
    SPLIT_BANNERS(9),
    @SerializedName("10")
    ORDER_TRACKING(10),
    @SerializedName("11")
    LOYALTY_BANNER(11);

    /**
     * The empty companion object lets extension functions be called on HomeSectionType itself.
     */
    companion object
}
