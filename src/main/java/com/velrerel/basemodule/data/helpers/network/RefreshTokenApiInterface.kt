/*
 * Retrofit GET to a caller-given URL, returning a Call of RefreshTokenResponse.
 */
package com.velrerel.basemodule.data.helpers.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RefreshTokenApiInterface {

    @GET
    fun refreshToken(@Url url: String): Call<RefreshTokenResponse>
}
