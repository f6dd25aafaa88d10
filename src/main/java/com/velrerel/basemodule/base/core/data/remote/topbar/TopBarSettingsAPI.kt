/*
 * Declares the Retrofit call that fetches top navigation tabs as a Response wrapping a list of
 * TopBarItemEntity.
 */
package com.velrerel.basemodule.base.core.data.remote.topbar

import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig

interface TopBarSettingsAPI {
    /**
     * Both path values go into the full URL, and base_url defaults to AppConfig's alternate API
     * host.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/settings/navigation-tabs")
    suspend fun getTopNavigationTabs(
        @Path(value = "user-type") userType: String,
        @Path(value = "base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): Response<List<TopBarItemEntity>>
}
