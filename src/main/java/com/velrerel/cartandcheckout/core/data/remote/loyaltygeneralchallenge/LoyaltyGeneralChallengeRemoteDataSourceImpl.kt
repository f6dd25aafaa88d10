/*
 * Turns domain products into the loyalty challenge request model and posts it through the Retrofit
 * interface, which is also handed to the shared base data source.
 */
package com.velrerel.cartandcheckout.core.data.remote.loyaltygeneralchallenge

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.cartandcheckout.core.data.models.GeneralChallengeProduct
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeRequest
import com.velrerel.talabatbase.core.models.Product

internal class LoyaltyGeneralChallengeRemoteDataSourceImpl(
        private val loyaltyGeneralChallengeApiInterface: LoyaltyGeneralChallengeApiInterface
    ) : BaseRemoteDataSourceImpl(loyaltyGeneralChallengeApiInterface), LoyaltyGeneralChallengeRemoteDataSource {
    override suspend fun getLoyaltyGeneralChallengeConfig(products: List<Product>): LoyaltyGeneralChallengeConfig {
        // Products with a null id are dropped, so three products where one lacks an id give a
        // request with two entries, and an empty list still sends a request with an empty product
        // list.
        val convertedProducts = products.mapNotNull {
            it.id?.let { generalChallengeProduct ->
                GeneralChallengeProduct(
                    productId = generalChallengeProduct,
                    isBundle = it.isBundle,
                    bundleType = it.bundleType
                )
            }
        }

        // The filtered list is wrapped as a MutableList for the request, and the host comes from
        // the interface default.
        return loyaltyGeneralChallengeApiInterface.getLoyaltyGeneralChallengeConfig(LoyaltyGeneralChallengeRequest(convertedProducts.toMutableList()))
    }

}
