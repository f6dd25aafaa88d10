/*
 * Fetches brands for a service, optionally narrowed by a sub-service id.
 */
package com.velrerel.emoneymodule.core.data.remote.renrotra

import com.velrerel.basemodule.models.emoney.response.RenroTraResponse

interface RenroTraRemoteDataSrc{
    suspend fun getRenroTra(serviceId:Int,subServiceId:Int?):RenroTraResponse

}
