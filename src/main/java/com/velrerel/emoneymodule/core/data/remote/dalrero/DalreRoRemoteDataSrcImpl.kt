/*
 * Implements the selling-scheme data source by passing each call straight to the Retrofit
 * interface, which supplies its default host. There is no caching, mapping or error handling, so
 * network and parsing exceptions reach the caller.
 */
package com.velrerel.emoneymodule.core.data.remote.dalrero

import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse

class DalreRoRemoteDataSrcImpl(private val dalreRoApiInterface: DalreRoApiInterface): DalreRoRemoteDataSrc{
    override suspend fun getSellingSchemes(serviceId:Int,brandId: Int,subServiceId:Int?): List<DalreRo> {

            // brandId is positional and the rest are named because base_url sits between them in
            // the API signature and must keep its default.
            return dalreRoApiInterface.getBrandSellingSchemes(brandId, serviceId = serviceId,subServiceId = subServiceId)

    }

    override suspend fun getMostFrequentSellingSchemes(): List<FrequentScheme> {
        return dalreRoApiInterface.getMostFrequentSellingSchemes()

    }

    override suspend fun getDalreRoDetails(dalreRoId: Int): DalreRoDetailsResponse {
        return dalreRoApiInterface.getDalreRoDetails(dalreRoId)

    }
}
