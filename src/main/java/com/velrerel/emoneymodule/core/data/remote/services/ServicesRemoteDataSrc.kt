/*
 * Fetches service categories and service details without a host parameter, returning the same
 * types the API interface parses.
 */
package com.velrerel.emoneymodule.core.data.remote.services

import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory

import java.util.ArrayList

interface ServicesRemoteDataSrc{

    suspend fun getServices():ArrayList<ServiceCategory>

    suspend fun getAggregateServices():ArrayList<ServiceCategory>

    suspend fun getServiceInfo(serviceId: Int):EMoneyService
}
