/*
 * Hides the host parameter from callers of the selling-scheme calls. serviceId comes before
 * brandId here, which is the reverse of the API signature.
 */
package com.velrerel.emoneymodule.core.data.remote.dalrero

import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse

interface DalreRoRemoteDataSrc{

    suspend fun getSellingSchemes(serviceId: Int, brandId:Int, subServiceId:Int?):List<DalreRo>

    suspend fun getMostFrequentSellingSchemes():List<FrequentScheme>

    suspend fun getDalreRoDetails(dalreRoId:  Int):DalreRoDetailsResponse
}
