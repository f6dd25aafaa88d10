/*
 * Passes brand lookups to the Retrofit interface after turning a sub-service id of -1 into null.
 */
package com.velrerel.emoneymodule.core.data.remote.renrotra

import com.velrerel.basemodule.models.emoney.response.RenroTraResponse

class RenroTraRemoteDataSrcImpl(
    private val renroTraApiInterface: RenroTraApiInterface
): RenroTraRemoteDataSrc{
    override suspend fun getRenroTra(serviceId:Int,subServiceId:Int?): RenroTraResponse {

        // A sub-service id of -1 is sent as no sub-service filter
        val subServiceIdFiltered = if(subServiceId != null && subServiceId == -1){
             null
        }else subServiceId

        // A null id, whether passed in or mapped from -1, drops subServiceId from the request, so
        // (4, -1) and (4, null) send the same query.
        return renroTraApiInterface.getRenroTra(serviceId = serviceId, subServiceId = subServiceIdFiltered)
    }
}
