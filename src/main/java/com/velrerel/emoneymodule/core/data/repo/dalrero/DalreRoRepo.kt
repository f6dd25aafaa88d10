/*
 * Declares suspending lookups for selling schemes: a most-frequent list, one scheme's details by
 * id, and a list filtered by service, brand and an optional sub-service.
 */
package com.velrerel.emoneymodule.core.data.repo.dalrero

import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse

interface DalreRoRepo {

    suspend fun getMostFrequentSellingSchemes(): List<FrequentScheme>
    suspend fun getDalreRoDetails(dalreRoId: Int): DalreRoDetailsResponse
    suspend fun getSellingSchemes(
        serviceId: Int,
        brandId: Int,
        subServiceId: Int?
    ): List<DalreRo>
}
