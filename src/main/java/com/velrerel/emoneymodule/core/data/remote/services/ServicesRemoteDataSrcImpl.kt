/*
 * Implements the services data source by passing each call directly to the Retrofit interface,
 * which supplies the default host, with no caching or error handling.
 */
package com.velrerel.emoneymodule.core.data.remote.services

import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory

import java.util.ArrayList

class ServicesRemoteDataSrcImpl(private val servicesApiInterface: ServicesApiInterface): ServicesRemoteDataSrc{

    override suspend fun getServices(): ArrayList<ServiceCategory> {
            return servicesApiInterface.getServices()
    }

    override suspend fun getAggregateServices(): ArrayList<ServiceCategory> {
            return servicesApiInterface.getAggregateServices()
    }

    override suspend fun getServiceInfo(serviceId: Int): EMoneyService {
        // serviceId must be named because base_url comes first, and a positional Int would be
        // matched to the String host and not compile.
        return servicesApiInterface.getServiceInfo(serviceId = serviceId)

    }
}
