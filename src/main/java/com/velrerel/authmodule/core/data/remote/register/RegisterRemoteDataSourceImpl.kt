/*
 * Implements the registration data source by forwarding each call to RegisterApiInterface, which
 * also goes to the base class constructor. No method catches or transforms anything, so Retrofit
 * exceptions and wrappers reach the caller as they are, and every host comes from the interface
 * defaults.
 */
package com.velrerel.authmodule.core.data.remote.register

import retrofit2.Response

import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.models.auth.District
import com.velrerel.authmodule.core.data.models.auth.Player
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User
import com.velrerel.talabatbase.core.models.Section

class RegisterRemoteDataSourceImpl(private val registerApiInterface: RegisterApiInterface) : BaseRemoteDataSourceImpl(registerApiInterface),
    RegisterRemoteDataSource {
    /**
     * Maps the capitalized Register onto the API's register, passing deviceId as the device-id
     * header; a failed request throws rather than returning a User.
     */
    override suspend fun Register(registerParams: RegisterParams, deviceId: String): User {
        return registerApiInterface.register(registerParams,deviceId)
    }

    /**
     * The pickup address is posted as given; callers must check the Response status, since an
     * error reply does not throw.
     */
    override suspend fun updateLocation(address: Address): Response<Unit> {
        return registerApiInterface.updateLocation(address)
    }

    override suspend fun assignSections(assignSectionsParams: AssignSectionsParams, deviceId: String): Response<Unit> {
        return registerApiInterface.assignSections(assignSectionsParams)
    }

    override suspend fun sections(): List<Section> {
        return registerApiInterface.sections()
    }

    override suspend fun getDistricts(): com.velrerel.basemodule.models.ApiResponse<List<District>> {
        return registerApiInterface.getDistricts()
    }

    override suspend fun installPlayerId(player: Player): com.velrerel.basemodule.models.ApiResponse<Unit> {
        return registerApiInterface.installPlayerId(player)
    }
}
