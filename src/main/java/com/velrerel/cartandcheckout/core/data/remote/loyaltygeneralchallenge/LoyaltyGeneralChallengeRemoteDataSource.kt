/*
 * Defines how to fetch the loyalty general challenge configuration for cart products, taking
 * domain Product objects instead of the request model.
 */
package com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.talabatbase.core.models.Product

interface LoyaltyGeneralChallengeRemoteDataSource: BaseRemoteDataSource {
    suspend fun getLoyaltyGeneralChallengeConfig(products: List<Product>) : LoyaltyGeneralChallengeConfig
}
