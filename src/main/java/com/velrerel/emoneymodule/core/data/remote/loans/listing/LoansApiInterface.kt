/*
 * Declares the Retrofit endpoints for listing a retailer's credit loans and their paid
 * notifications. The host defaults to AppConfig.instance.apiHostAlt on each call.
 */
package com.velrerel.emoneymodule.core.data.remote.loans.listing

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.credit.loans.LoansDetailsResponse
import com.velrerel.basemodule.models.emoney.credit.loans.LoansPaidNotificationResponse

import app.settings3.AppConfig

interface LoansApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/credit-loans")
    suspend fun getActiveLoans(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): LoansDetailsResponse

    /**
     * Uses the same path as getActiveLoans except for v2, and parses into the same
     * LoansDetailsResponse type.
     */
    @GET("https://{base_url}/emoney/api/retailers/v2/retailers/credit-loans")
    suspend fun getActiveLoansV2(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): LoansDetailsResponse

    /**
     * The destination path segment picks which service answers, so this one method reaches
     * different backends.
     */
    @GET("https://{base_url}/{destination}/api/retailers/v1/loan-payments/notifications")
    suspend fun getLoansPaidNotification(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path("destination") destination: String
    ): LoansPaidNotificationResponse
}
