/*
 * Implements the sub-services source by handing the id straight to the Retrofit interface, which
 * leaves the host at its AppConfig default.
 */
package com.velrerel.emoneymodule.core.data.remote.subservices

import com.velrerel.basemodule.models.emoney.SubService

internal class SubServicesRemoteDataSrcImpl(
    private val subServicesApiInterface: SubServicesApiInterface
) : SubServicesRemoteDataSrc {

    override suspend fun getSubServices(serviceId: Int): List<SubService> {
        return subServicesApiInterface.getSubServices(serviceId)
    }

}
