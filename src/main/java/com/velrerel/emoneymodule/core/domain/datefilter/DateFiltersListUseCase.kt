/*
 * Declares a fetch of date filters for a given type, with the outcome passed to a callback.
 */
package com.velrerel.emoneymodule.core.domain.datefilter

import app.result2.CoroutinesHelpers

interface DateFiltersListUseCase {

    fun getDateFiltersList(type: String, callback: Function1<CoroutinesHelpers, Unit>)

}
