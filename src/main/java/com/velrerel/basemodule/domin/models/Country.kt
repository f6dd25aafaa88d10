/*
 * Holds one country's settings: name and image, currency labels in three languages, base URLs for
 * each service, and phone input rules.
 */
package com.velrerel.basemodule.domin.models

import androidx.annotation.Keep

@Keep
data class Country(
    var identifier: String? = null,
    var imageUrl: String? = null,
    var name: String?= null,
    var currencyAr: String? = null,
    var currencyFr: String? = null,
    var currencyEn: String? = null,
    var backendBaseUrl: String? = null,
    var appsMainSystemBaseUrl: String? = null,
    var offerEngineBaseUrl: String? = null,
    var kycBaseUrl: String? = null,
    var catalogBaseUrl: String?,
    var marketPlaceBaseUrl: String?,
    var loyaltyBaseUrl: String? = null,
    var profileBaseUrl: String? = null,
    var ssoBaseUrl: String? = null,
    val maxPhoneNumberDigits: Int? = 11,
    val enableMarketTypeSelection: Boolean? = null,
    val countryMobileCode: String? = null,

    )
