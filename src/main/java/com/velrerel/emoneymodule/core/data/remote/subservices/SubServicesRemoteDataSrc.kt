/*
 * Hides the sub-services network call behind a suspend method keyed only by service id.
 */
package com.velrerel.emoneymodule.core.data.remote.subservices

import com.velrerel.basemodule.models.emoney.SubService

interface SubServicesRemoteDataSrc {

    suspend fun getSubServices(serviceId: Int): List<SubService>

}
