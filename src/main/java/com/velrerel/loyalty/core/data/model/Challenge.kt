/*
 * Gson-mapped challenge that works out its display amount and unit resource from whether it
 * multiplies points or awards a fixed count.
 */
package com.velrerel.loyalty.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.res.ResourceIdTable
import app.util.formatNumberString

@Keep
data class Challenge(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("points")
    val points: Int,
    @SerializedName("activeTo")
    val activeTo: String,
    @SerializedName("isMultiplier")
    var isMultiplier: Boolean,
    @SerializedName("multiplierValue")
    var multiplierValue: Double,
    @SerializedName("condition")
    val condition: Condition
) {

    /**
     * Multiplier challenges show the formatted multiplierValue with an "x" suffix, and the rest
     * show raw points; for example, points 50 gives "50".
     */
    val multiplyAmount: String get() =
        if (isMultiplier) multiplierValue.formatNumberString() + "x"
        else points.toString()

    /**
     * The multiplier flag wins over language; for example, 5 points is plural in both languages,
     * while 11 is plural only when isArabic is false.
     */
    fun getPointsUnitRes(isArabic: Boolean): Int {
        return if (isMultiplier) ResourceIdTable.multiplierUnit
               else {
            when {
                // Any count above 1 takes the plural, so 0, 1 and negative counts stay singular.
                !isArabic -> if (points > 1) ResourceIdTable.pointsUnitPlural else ResourceIdTable.pointsUnitSingular

                // Arabic takes the plural form only for counts from 3 to 10
                else -> if (points in 3..10) ResourceIdTable.pointsUnitPlural else ResourceIdTable.pointsUnitSingular
            }
        }
    }
}
