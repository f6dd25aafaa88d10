/*
 * Declares one suspending lookup that returns the list of aggregate date filters for a given type
 * string.
 */
package com.velrerel.emoneymodule.core.data.repo.datefilter

import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse

interface DateFiltersListRepo {
    suspend fun getDateFiltersList(type: String): List<AggregateDateFilterResponse>
}
