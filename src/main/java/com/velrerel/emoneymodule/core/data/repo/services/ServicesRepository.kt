/*
 * Suspending contract returning service categories, either the plain set or the aggregate set, as
 * mutable ArrayLists, plus the info for one service by id.
 */
package com.velrerel.emoneymodule.core.data.repo.services

import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory

interface ServicesRepository {

    suspend fun getServices(): ArrayList<ServiceCategory>
    suspend fun getAggregateServices(): ArrayList<ServiceCategory>
    suspend fun getServiceInfo(serviceId: Int): EMoneyService

}
