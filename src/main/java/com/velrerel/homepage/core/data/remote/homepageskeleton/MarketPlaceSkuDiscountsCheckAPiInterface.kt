package com.velrerel.homepage.core.data.remote.homepageskeleton

import Rj.f_2
import Rj.s_2

import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse

import app.settings3.AppConfig

/**
 * Kept apart from HomePageApiInterface because it targets catalogUrl.
 */
interface MarketPlaceSkuDiscountsCheckAPiInterface {
    /**
     * base_url is marked encoded, so catalogUrl is inserted into the URL without escaping.
     */
    @f_2("https://{base_url}/api/{user-type}/v2/sku-discounts/marketplace/banner")
    suspend fun checkIfHaveMarketPlaceCytaVia(
        @s_2(value = "base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl,
        @s_2(value = "user-type") userType: String,
    ): CytaViaBannerResponse
}
