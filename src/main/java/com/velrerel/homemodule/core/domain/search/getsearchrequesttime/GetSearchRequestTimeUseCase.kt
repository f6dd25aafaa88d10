/*
 * Declares a single synchronous getter that returns a search request time as a Long.
 */
package com.velrerel.homemodule.core.domain.search.getsearchrequesttime

interface GetSearchRequestTimeUseCase {

    fun getSearchRequestTime() : Long
}
