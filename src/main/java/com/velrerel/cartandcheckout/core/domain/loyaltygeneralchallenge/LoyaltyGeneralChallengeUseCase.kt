/*
 * Fetches the loyalty challenge config through a callback. It also computes multiplier and general
 * challenge points synchronously from cart products and that config.
 */
package com.velrerel.cartandcheckout.core.domain.loyaltygeneralchallenge

import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.Product

interface LoyaltyGeneralChallengeUseCase {
    fun getLoyaltyGeneralChallengeConfig(products: List<Product>, callback: (response: Any) -> Unit)
    /**
     * Takes the config as an argument, so the caller must already hold one, such as the value
     * delivered by getLoyaltyGeneralChallengeConfig.
     */
    fun getMultiplierChallengePoints(allCartProducts: List<CartProduct>, loyaltyGeneralChallengeConfig: LoyaltyGeneralChallengeConfig): Double
    fun getGeneralChallengePoints(allCartProducts: List<CartProduct>, loyaltyGeneralChallengeConfig: LoyaltyGeneralChallengeConfig): Double
}
