/*
 * Contract for changing the current phone number; it takes the device id, the change params and
 * the user type that selects the URL path.
 */
package com.velrerel.authmodule.core.data.remote.changecurrentphone

import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.DummyObject

interface ChangeCurrentPhoneRemoteDataSource: BaseRemoteDataSource {

    suspend fun changeCurrentPhoneNumber(deviceId: String, profileChangePhoneNumberParams: ProfileChangePhoneNumberParams, userType: String): DummyObject

}
