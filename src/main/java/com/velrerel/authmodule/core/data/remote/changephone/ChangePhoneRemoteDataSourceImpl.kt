/*
 * Passes the params and device id to the Retrofit call on the default host; unlike the other
 * implementations here, it has no base data-source class.
 */
package com.velrerel.authmodule.core.data.remote.changephone

import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.basemodule.models.User

class ChangePhoneRemoteDataSourceImpl(private val changePhoneApiInterface: ChangePhoneApiInterface) :
    ChangePhoneRemoteDataSource {

    override suspend fun changePhoneNumber(
        deviceId: String,
        changePhoneNumberParams: ChangePhoneNumberParams
    ): User {
        return changePhoneApiInterface.changePhoneNumber(changePhoneNumberParams, deviceId = deviceId)

    }
}
