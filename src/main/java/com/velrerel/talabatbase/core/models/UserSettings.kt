package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The retailer's settings (user settings and user geo calls): account state and the feature flags
 * the app stores in its preferences.
 */
@Keep
data class UserSettings(
    @SerializedName("activation") val activation: Boolean = false,
    @SerializedName("canActive") val canActive: Boolean = false,
    @SerializedName("hasOnGoingSalesOrder") val hasOnGoingSalesOrder: Boolean = false,
    @SerializedName("isOutOfService") val isOutOfService: Boolean = false,
    @SerializedName("enableSupplyChainExperience") val enableSupplyChainExperience: Boolean = false,
    @SerializedName("showContactMore") val showContactMore: Boolean = false,
    @SerializedName("storeImage") val storeImage: String? = null,
    @SerializedName("retailerStatusId") val statusId: Int? = null,
    @SerializedName("isFirstOrder") val isFirstOrder: Boolean? = null,
    @SerializedName("isAcquisitionOrder") val isAcquisitionOrder: Boolean? = null,
    @SerializedName("isShowSectionBraleBexEnabled") val isShowSectionBraleBexEnabled: Boolean? = null,
    @SerializedName("isSuperAppEnabled") val isSuperAppEnabled: Boolean? = null,
    @SerializedName("isSummarizedCategoriesEnabled") val isSummarizedCategoriesEnabled: Boolean? = null,
    @SerializedName("isMarketPlaceEnabled") val isMarketPlaceEnabled: Boolean? = null,
    @SerializedName("isInStockEnabled") val isInStockEnabled: Boolean? = null,
    @SerializedName("isOutOfStockNewExperianceEnabled") val isOutOfStockNewExperianceEnabled: Boolean? = null,
    @SerializedName("isInaccurateLocation") val isInaccurateLocation: Boolean? = null,
    @SerializedName("ratingSalesOrderId") val ratingSalesOrderId: Int? = null,
)
