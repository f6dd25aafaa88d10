/*
 * Passes the current-phone change to the Retrofit interface unchanged.
 */
package com.velrerel.authmodule.core.data.remote.changecurrentphone

import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.DummyObject

class ChangeCurrentPhoneRemoteDataSourceImpl(private val apiInterface: ChangeCurrentPhoneApiInterface) :
    BaseRemoteDataSourceImpl(apiInterface), ChangeCurrentPhoneRemoteDataSource {
    override suspend fun changeCurrentPhoneNumber(
        deviceId: String,
        profileChangePhoneNumberParams: ProfileChangePhoneNumberParams,
        userType: String
    ): DummyObject {
        // userType and the params go by position and deviceId by name; baseUrl is left out, so the
        // default host from AppConfig is used, and any exception from the call reaches the caller.
        return apiInterface.changeCurrentPhoneNumber(userType, profileChangePhoneNumberParams, deviceId = deviceId)

    }
}
