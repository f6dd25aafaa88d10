/*
 * Remote source of top bar items for a user type, returning the raw Retrofit Response.
 */
package com.velrerel.basemodule.base.core.data.remote.topbar

import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity
import retrofit2.Response

interface TopBarSettingsRemoteDataSource {

    suspend fun getTopBarItems(userType: String): Response<List<TopBarItemEntity>>

}
