/*
 * Describes one offer as Gson maps it from JSON. It combines Arabic and English names, reward,
 * status and progress values, and the goals that make up the offer. Every property is nullable, so
 * callers must handle null for any of them.
 */
package com.velrerel.basemodule.models.emoney.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key goals fills offerGoals, and each element is read as an OfferGoalEntity.
 */
@Keep
class OfferEntity(
    @SerializedName("id") val id: Int?,
    @SerializedName("offerType") val offerType: String?,
    @SerializedName("goalType") val goalType: String?,
    @SerializedName("arabicName") val arabicName: String?,
    @SerializedName("englishName") val englishName: String?,
    @SerializedName("reward") val reward: Double?,
    @SerializedName("rewardText") val rewardText: String?,
    @SerializedName("endDateText") val endDateText: String?,
    @SerializedName("amountLeftText") val amountLeftText: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("completionPercentage") val completionPercentage: Double?,
    @SerializedName("isSeen") val isSeen: Boolean?,
    @SerializedName("isNotified") val isNotified: Boolean?,
    @SerializedName("goals") val offerGoals: List<OfferGoalEntity>?,
    @SerializedName("redeemText") val redeemText: String?,
)
