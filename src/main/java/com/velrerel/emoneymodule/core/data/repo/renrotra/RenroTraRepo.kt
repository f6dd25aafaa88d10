package com.velrerel.emoneymodule.core.data.repo.renrotra

import com.velrerel.basemodule.models.emoney.response.RenroTraResponse

interface RenroTraRepo {
    /**
     * subServiceId may be null, matching DalreRoRepo.getSellingSchemes, which takes the same
     * ids.
     */
    suspend fun getRenroTra(serviceId: Int, subServiceId: Int?): RenroTraResponse
}
