/*
 * Suspending contract listing the sub-services that belong to one service id.
 */
package com.velrerel.emoneymodule.core.data.repo.subservices

import com.velrerel.basemodule.models.emoney.SubService

interface SubServicesRepo {
    suspend fun getSubServices(serviceId: Int): List<SubService>

}
