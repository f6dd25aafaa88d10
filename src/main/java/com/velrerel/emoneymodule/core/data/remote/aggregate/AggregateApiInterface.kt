/*
 * Retrofit endpoints for aggregate reports: fetching a report, marking report onboarding done, and
 * requesting a printable report. Each uses an absolute URL whose host defaults to
 * `AppConfig.apiHostAlt` through the `base_url` path value.
 */
package com.velrerel.emoneymodule.core.data.remote.aggregate

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse

interface AggregateApiInterface {


    /**
     * A POST that carries the report filters in the body and returns the parsed report; a non-2xx
     * reply throws.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/aggregate-reports")
    suspend fun  getAggregatorReport(
        @Body aggregateReportRequest: AggregateReportRequest,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    ): AggregateReportResponse


    /**
     * A PUT with no body or parameters besides the host; the request itself records the onboarding
     * state, and nothing is read from the reply.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/aggregate-reports-onboarding")
    suspend fun  updateAggregatorOnBoardingStatus(
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    )

    /**
     * Returns a `Printing` built from the request body. This is a separate POST to the `/print`
     * path, not a reuse of the report endpoint.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/aggregate-reports/print")
    suspend fun  printAggregatorReport(
        @Body aggregateReportPrintRequest: AggregateReportPrintRequest,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    ): Printing


}
