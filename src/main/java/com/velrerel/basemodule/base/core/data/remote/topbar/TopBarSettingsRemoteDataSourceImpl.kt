/*
 * Implements the remote source by delegating to TopBarSettingsAPI.
 */
package com.velrerel.basemodule.base.core.data.remote.topbar

import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity
import retrofit2.Response

class TopBarSettingsRemoteDataSourceImpl(private val api: TopBarSettingsAPI) :
    TopBarSettingsRemoteDataSource {

    override suspend fun getTopBarItems(userType: String): Response<List<TopBarItemEntity>> {
        // Only userType is passed, so the API's default host applies, and the Response is returned
        // without any status check.
        return api.getTopNavigationTabs(userType)
    }

}
