/*
 * Contract for fetching date filters by filtration page type as a suspending call.
 */
package com.velrerel.emoneymodule.core.data.remote.dateFilter

import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse

interface DateFiltersListRemoteDataSrc {
    suspend fun getDateFiltersList(type: String): List<AggregateDateFilterResponse>
}
