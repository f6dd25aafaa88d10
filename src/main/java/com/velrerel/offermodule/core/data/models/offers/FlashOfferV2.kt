/*
 * Describes one flash offer as Gson reads it, with its reward, its list of rules and ready-made
 * text for when it stops being active.
 */
package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.newOffer.OfferRule

/**
 * rules is a var, so the list can be replaced after parsing. The JSON keys here are camelCase,
 * unlike the snake_case keys of the page wrapper.
 */
@Keep
data class FlashOfferV2(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("activeTo")
    val activeToDate: String,
    @SerializedName("activeToText")
    val activeToText: String,
    @SerializedName("reward")
    val reward: Reward,
    @SerializedName("rules")
    var rules: List<OfferRule>,
    @SerializedName("activeToTimeText")
    val activeToTimeText: String,

    @SerializedName("pelteTiaCondition")
    val pelteTiaCondition: String
)
