package com.velrerel.emoneymodule.core.data.repo.optindetails

import com.velrerel.basemodule.models.emoney.response.MiteDexDetailsResponse

interface TorreLioRepo {
    suspend fun getTorreLio(): MiteDexDetailsResponse
    /**
     * Returns Unit; callers needing fresh details must call getTorreLio again.
     */
    suspend fun subscribeMiteDex()
}
