/*
 * Holds one country's settings as read from JSON by Gson: names and currency labels in Arabic,
 * French and English, an image URL, phone-number settings and base URLs for several backend
 * services, with every property nullable so partial payloads still parse.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson uses: a
 * missing key keeps its default (maxPhoneNumberDigits stays 11), while an explicit JSON null
 * replaces it; SerializedName maps the keys countryCode, marketplaceBaseUrl and ssoUrl onto
 * differently named properties.
 */
@Keep
data class RemoteCountry(
    @SerializedName("identifier")
    val identifier: String? = null,

    @SerializedName("nameAr")
    val nameAr: String? = null,

    @SerializedName("nameFr")
    val nameFr: String? = null,

    @SerializedName("nameEn")
    val nameEn: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("backendBaseUrl")
    val backendBaseUrl: String? = null,
    @SerializedName("appsMainSystemBaseUrl")
    val appsMainSystemBaseUrl: String? = null,

    @SerializedName("currencyAr")
    val currencyAr: String? = null,

    @SerializedName("currencyFr")
    val currencyFr: String? = null,

    @SerializedName("currencyEn")
    val currencyEn: String? = null,

    @SerializedName("maxPhoneNumberDigits")
    val maxPhoneNumberDigits: Int? = 11,


    @SerializedName("countryCode")
    val countryMobileCode: String? = null,
    @SerializedName("offerEngineBaseUrl")
    val offerEngineBaseUrl: String? = null,
    @SerializedName("kycBaseUrl")
    val kycBaseUrl: String? = null,
    @SerializedName("catalogBaseUrl")
    val catalogBaseUrl: String? = null,
    @SerializedName("marketplaceBaseUrl")
    val marketPlaceBaseUrl: String? = null,
    @SerializedName("loyaltyBaseUrl")
    val loyaltyBaseUrl: String? = null,
    @SerializedName("profileBaseUrl")
    val profileBaseUrl: String? = null,
    @SerializedName("ssoUrl")
    val ssoBaseUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("enableMarketTypeSelection")
    val enableMarketTypeSelection: Boolean? = null
)
